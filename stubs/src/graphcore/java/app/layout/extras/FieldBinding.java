// Stand-in for the graph library's absent core: the graph partitioner (records its call)
package app.layout.extras;

public class FieldBinding {
  private static Object[] lastCall;

  /** Records the call: graph, peer, flag, minimum and maximum partitions, and the extra data. */
  public static void apply(LayoutGraph2 graph, Object peer, boolean flag, int min, int max, Object extra) {
    lastCall = new Object[] {graph, peer, flag, min, max, extra};
  }
}
