package layout.grouping;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;

public class AbstractGroupLayout {
  private BoundsSpec boundsSpec;

  private boolean fixedOnly;

  private Layout coreLayout;

  private NodeBoundsProvider layouter;

  public static Object doLayout(LayoutGraph2 a0) {
    return null;
  }

  public void doLayout(LayoutGraph2 a0) {
  }

  public NodeBoundsProvider getLayouter() {
    return layouter;
  }

  public void setLayouter(NodeBoundsProvider a0) {
    this.layouter = a0;
  }

  public Layout getCoreLayout() {
    return coreLayout;
  }

  public void setCoreLayout(Layout a0) {
    this.coreLayout = a0;
  }

  public static boolean isFixed(AbstractGroupLayout a0, LayoutNode a1) {
    return false;
  }

  public static boolean isGroupNode(AbstractGroupLayout a0, LayoutNode a1, LayoutTransaction a2) {
    return false;
  }

  public static boolean getSelection(AbstractGroupLayout a0) {
    return false;
  }

  public void setFixedOnly(boolean a0) {
    this.fixedOnly = a0;
  }

  public boolean isFixedOnly() {
    return fixedOnly;
  }

  public void setBoundsSpec(BoundsSpec a0) {
    this.boundsSpec = a0;
  }

  public BoundsSpec getBoundsSpec() {
    return boundsSpec;
  }
}
