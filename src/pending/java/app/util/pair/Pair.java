/*
 * Immutable pair of two values, either of which may be null, with value-based equality and a hash
 * code built from both parts.
 */
package app.util.pair;

public final class Pair<A, B> {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public boolean equals(Object obj) {
        // When obj is the same object, the class check is skipped; otherwise only an object whose
        // class is exactly Pair passes, so null and other types return false.
        if(this != obj) {
            if(obj == null) {
                return false;
            }

            Class objClass = obj.getClass();
            if(Pair.class != objClass) {
                return false;
            }
        }

        Pair other = (Pair)obj;
        // Each part is compared with equals, and two null parts count as equal.
        if(this.first == null) {
            if(other.first != null) {
                return false;
            }
        } else if(!this.first.equals(other.first)) {
            return false;
        }

        if(this.second == null) {
            if(other.second != null) {
                return false;
            }
        } else if(!this.second.equals(other.second)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int prime = 31;
        A firstValue = this.first;
        B secondValue = this.second;
        int secondHash = 0;
        int firstHash = firstValue == null ? 0 : firstValue.hashCode();
        if(secondValue != null) {
            secondHash = secondValue.hashCode();
        }

        // This works out to 961 + 31*firstHash + secondHash. For example, part hashes 1 and 2 give
        // 31*32+2 = 994, and two null parts give 961, which matches equals treating nulls as
        // equal.
        return prime * (prime + firstHash) + secondHash;
    }
}
