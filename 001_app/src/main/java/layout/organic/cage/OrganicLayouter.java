package layout.organic.cage;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutDataHolder;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.ValueReader;

public class OrganicLayouter {
  private boolean deterministic;

  private boolean strategy;

  private Object layoutStyle;

  private boolean bundleFlag;

  private boolean stripFlag;

  private boolean childFlag;

  private boolean chainFlag;

  private byte mode;

  private double spacing;

  private Object minGroupSize;

  private Object style;

  public static final Object ANGLE_KEY = "layout.organic.cage.OrganicLayouter.ANGLE_KEY";

  public static final Object MOVABLE_KEY = "layout.organic.cage.OrganicLayouter.MOVABLE_KEY";

  public static final Object EDGE_WEIGHT_KEY = "layout.organic.cage.OrganicLayouter.EDGE_WEIGHT_KEY";

  public static final Object PREFERRED_LENGTH_KEY = "layout.organic.cage.OrganicLayouter.PREFERRED_LENGTH_KEY";

  public static final Object EDGE_WEIGHTS = "layout.organic.cage.OrganicLayouter.EDGE_WEIGHTS";

  public static boolean guardFlag;

  public static final Object GROUP_KEY = "layout.organic.cage.OrganicLayouter.GROUP_KEY";

  public static final Object FIXED_KEY = "layout.organic.cage.OrganicLayouter.FIXED_KEY";

  public static final boolean DEBUG_FLAG = false;

  public static final Object FIXED_NODES_KEY = "layout.organic.cage.OrganicLayouter.FIXED_NODES_KEY";

  public static final boolean SINGLE_PASS = false;

  public Object getStyle() {
    return style;
  }

  public Object getMinGroupSize() {
    return minGroupSize;
  }

  public double getSpacing() {
    return spacing;
  }

  public byte getMode() {
    return mode;
  }

  public boolean getChainFlag() {
    return chainFlag;
  }

  public boolean getChildFlag() {
    return childFlag;
  }

  public boolean getStripFlag() {
    return stripFlag;
  }

  public boolean getBundleFlag() {
    return bundleFlag;
  }

  public Object getLayoutStyle() {
    return layoutStyle;
  }

  public static Object isGroupMemberInGraph(OrganicLayouter a0, LayoutNode a1, ValueReader a2, LayoutGraph2 a3) {
    return 0;
  }

  public static boolean isGroupMember(OrganicLayouter a0, LayoutNode a1, ValueReader a2) {
    return false;
  }

  public boolean getStrategy() {
    return strategy;
  }

  public static Object getRandomSource(OrganicLayouter a0) {
    return 0;
  }

  public static Object getGroupMap(OrganicLayouter a0) {
    return null;
  }

  public void setDeterministic(boolean a0) {
    this.deterministic = a0;
  }

  public void setMode(byte a0) {
    this.mode = a0;
  }

  public void setSpacing(double a0) {
    this.spacing = a0;
  }

  public void doLayout(LayoutDataHolder a0) {
  }
}
