/*
 * Named payload holder whose constructor keeps only the name.
 */
package app.util.pair;

import java.util.Map;

public class Payload {
    public final String name;

    public Payload(String name, Map<String, String> entries) {
        this.name = name;
    }
}
