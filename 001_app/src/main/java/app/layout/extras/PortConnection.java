package app.layout.extras;

/**
 * Which ends of an edge a port candidate can connect: source, target, both.
 */
public class PortConnection {
  private boolean source;
  private boolean target;
  private final boolean both;

  /** Neither end yet. */
  public PortConnection() {
    this(false, false, false);
  }

  public PortConnection(boolean source, boolean target, boolean both) {
    this.source = source;
    this.target = target;
    this.both = both;
  }

  public static boolean isSource(PortConnection c) { return c.source; }
  public static boolean isTarget(PortConnection c) { return c.target; }
  public static void setSource(PortConnection c, boolean b) { c.source = b; }
  public static void setTarget(PortConnection c, boolean b) { c.target = b; }
  public boolean isBoth() { return both; }
}
