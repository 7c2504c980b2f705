// Stand-in for the graph library's absent core: the constraint chains of a force layout (nodes in x and y order with their spacings)
package layout.organic.force;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChainLayout {
  /** A node's place in one order. */
  public static final class Slot {
    private final int index;

    Slot(int index) {
      this.index = index;
    }

    public int index() {
      return index;
    }
  }

  /** A chain entry: its places in both orders. */
  public static final class Entry {
    private final Slot x;
    private final Slot y;

    Entry(int x, int y) {
      this.x = new Slot(x);
      this.y = new Slot(y);
    }

    public Slot xLink() {
      return x;
    }

    public Slot yLink() {
      return y;
    }
  }

  /** A chain member as the orders hold it. */
  public static final class Member {
    private final double position;

    public Member(double position) {
      this.position = position;
    }

    public double position() {
      return position;
    }
  }

  private final Map<NodePosition, Entry> entries = new HashMap<>();
  private final Member[] xNodes;
  private final Member[] yNodes;
  private final double[] xSpacing;
  private final double[] ySpacing;

  public ChainLayout(List<NodePosition> xOrder, List<NodePosition> yOrder, double[] xSpacing, double[] ySpacing) {
    xNodes = new Member[xOrder.size()];
    yNodes = new Member[yOrder.size()];
    for (int i = 0; i < xNodes.length; i++) {
      xNodes[i] = new Member(xOrder.get(i).getX());
    }
    for (int i = 0; i < yNodes.length; i++) {
      yNodes[i] = new Member(yOrder.get(i).getY());
    }
    for (NodePosition p : xOrder) {
      entries.put(p, new Entry(xOrder.indexOf(p), yOrder.indexOf(p)));
    }
    this.xSpacing = xSpacing;
    this.ySpacing = ySpacing;
  }

  public Entry nodeOf(NodePosition p) {
    return entries.get(p);
  }

  public static double xSpacing(ChainLayout c, int i) {
    return c.xSpacing[i];
  }

  public static Member[] xNodes(ChainLayout c) {
    return c.xNodes;
  }

  public static double ySpacing(ChainLayout c, int i) {
    return c.ySpacing[i];
  }

  public static Member[] yNodes(ChainLayout c) {
    return c.yNodes;
  }
}
