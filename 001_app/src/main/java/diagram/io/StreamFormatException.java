package diagram.io;

/** A stream holds data in a format (or format version) the reader does not know. */
public class StreamFormatException extends java.io.IOException {
    /**
     * Without a message, getMessage() returns null.
     */
    public StreamFormatException() {
    }

    public StreamFormatException(final String message) {
        super(message);
    }
}
