// Stand-in for the graph library's absent core: the organic layouter (its settings and data keys; computes no layout)
package layout.organic.cage;

import app.graph.RandomSource;
import app.layout.extras.LayoutDataHolder;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.ValueReader;

public class OrganicLayouter {
  public static final Object ANGLE_KEY = "layout.organic.cage.OrganicLayouter.ANGLE_KEY";
  public static final Object MOVABLE_KEY = "layout.organic.cage.OrganicLayouter.MOVABLE_KEY";
  public static final Object EDGE_WEIGHT_KEY = "layout.organic.cage.OrganicLayouter.EDGE_WEIGHT_KEY";
  public static final Object PREFERRED_LENGTH_KEY = "layout.organic.cage.OrganicLayouter.PREFERRED_LENGTH_KEY";
  public static final Object EDGE_WEIGHTS = "layout.organic.cage.OrganicLayouter.EDGE_WEIGHTS";
  public static final Object GROUP_KEY = "layout.organic.cage.OrganicLayouter.GROUP_KEY";
  public static final Object FIXED_KEY = "layout.organic.cage.OrganicLayouter.FIXED_KEY";
  public static final Object FIXED_NODES_KEY = "layout.organic.cage.OrganicLayouter.FIXED_NODES_KEY";
  public static boolean guardFlag;
  public static final boolean DEBUG_FLAG = false;
  public static final boolean SINGLE_PASS = false;

  private boolean deterministic;
  private byte strategy;
  private byte layoutStyle;
  private byte bundleFlag;
  private byte stripFlag;
  private byte childFlag;
  private byte chainFlag;
  private byte mode;
  private double spacing;
  private int minGroupSize;
  private byte style;
  private RandomSource randomSource = new RandomSource(0);
  private Mapping groupMap;
  private LayoutDataHolder lastGraph;

  public byte getStyle() { return style; }
  public int getMinGroupSize() { return minGroupSize; }
  public double getSpacing() { return spacing; }
  public void setSpacing(double spacing) { this.spacing = spacing; }
  public byte getMode() { return mode; }
  public void setMode(byte mode) { this.mode = mode; }
  public byte getChainFlag() { return chainFlag; }
  public byte getChildFlag() { return childFlag; }
  public byte getStripFlag() { return stripFlag; }
  public byte getBundleFlag() { return bundleFlag; }
  public byte getLayoutStyle() { return layoutStyle; }
  public byte getStrategy() { return strategy; }
  public void setDeterministic(boolean b) { deterministic = b; }

  /** Whether the node is in the graph and flagged as a group member. */
  public static boolean isGroupMemberInGraph(OrganicLayouter l, LayoutNode node, ValueReader flags, LayoutGraph2 graph) {
    return flags != null && node.getGraph() == graph && flags.getBool(node);
  }

  /** Whether the node is flagged as a group member. */
  public static boolean isGroupMember(OrganicLayouter l, LayoutNode node, ValueReader flags) {
    return flags != null && flags.getBool(node);
  }

  public static RandomSource getRandomSource(OrganicLayouter l) { return l.randomSource; }

  public static Mapping getGroupMap(OrganicLayouter l) { return l.groupMap; }

  /** Records the graph; lays nothing out. */
  public void doLayout(LayoutDataHolder graph) { lastGraph = graph; }

  private boolean hierarchical;
  private boolean directed;
  public boolean isHierarchical() { return hierarchical; }
  public boolean isDirected() { return directed; }
}
