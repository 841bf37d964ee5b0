package app.settings;

import java.io.Serializable;

/**
 * Serializable pair of two mutable strings; either field may be null.
 */
public
class StringPair
implements Serializable {
    public String first;
    public String second;

    public StringPair(String str, String str2) {
        this.first = str;
        this.second = str2;
    }
}
