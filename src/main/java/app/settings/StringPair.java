/*
 * Holds two mutable strings as one serializable pair, so they can be stored or passed together.
 */
package app.settings;

import java.io.Serializable;

public
class StringPair
implements Serializable {
    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
