package graph.routing;

/**
 * A bus: the edges routed as one bus share it (grouped by a key).
 */
public class BusGroup {
  private final java.util.List<Object> members = new java.util.ArrayList<>();

  /**
   * Returns the live list; members are added through it.
   */
  public java.util.List<Object> getMembers() {
    return members;
  }
}
