package diagram.view;

/**
 * Interface for operations that are applied to a node.
 */
public interface NodeOperation {
  /**
   * Callback method that will be invoked for a node.
   * @param fg the node to process.
   */
  public void apply(BaseShape fg);
}
