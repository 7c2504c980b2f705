package diagram.io;

/**
 * It is an IOException, so code that catches IOException also catches this.
 */
public class BadDataException extends java.io.IOException {
}
