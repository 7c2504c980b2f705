package app.layout.extras;

/**
 * A port bound to its owner: the owner (an edge label layout) and what it carries.
 */
public class MouseEventHandler {
  private final Object owner;
  private final Object payload;

  /**
   * Both values are stored as given, and either may be null.
   */
  public MouseEventHandler(Object owner, Object payload) {
    this.owner = owner;
    this.payload = payload;
  }

  public Object getOwner() { return owner; }
  public Object getPayload() { return payload; }
}
