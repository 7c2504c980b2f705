package graph.routing;

/**
 * A link to a port: the port's key.
 */
public class PortLink {
  private final Object port;

  public PortLink(Object port) {
    this.port = port;
  }

  /**
   * Throws NullPointerException when link is null.
   */
  public static Object portOf(PortLink link) {
    return link.port;
  }
}
