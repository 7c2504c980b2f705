package app.layout.routing.context;

/**
 * A layer of the routing context; layers are linked to the next one.
 */
public class Layer {
  private final Layer next;

  /**
   * The last layer has a null next. The link is fixed at construction.
   */
  public Layer(Layer next) {
    this.next = next;
  }

  public Layer next() { return next; }
}
