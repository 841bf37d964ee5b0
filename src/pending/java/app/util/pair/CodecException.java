/*
 * Checked exception that carries only a message string.
 */
package app.util.pair;

public class CodecException extends Exception {
    public CodecException(String message) {
        super(message);
    }
}
