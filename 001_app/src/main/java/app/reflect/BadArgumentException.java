/*
 * Unchecked IllegalArgumentException subtype that carries only a message.
 */
package app.reflect;

public class BadArgumentException extends IllegalArgumentException {

  public BadArgumentException(String message) {
    super(message);
  }

}
