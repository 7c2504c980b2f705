package diagram.view;

/**
 * Interface for objects that handle Throwables.
 */
public interface ThrowableHandler {
  /**
   * Receives the throwable to be handled by this handler.
   */
  public void handle(Throwable t);
}
