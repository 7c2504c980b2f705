package app.layout.extras.routing;

/**
 * Base of the endpoint and range descriptors: the kind of descriptor.
 */
public class Descriptor {
  /**
   * Fixed at construction. What each byte value means is left to the users.
   */
  private final byte kind;

  public Descriptor(byte kind) {
    this.kind = kind;
  }

  public byte getKind() {
    return kind;
  }
}
