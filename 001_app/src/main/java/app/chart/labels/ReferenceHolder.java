package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutNode;
import app.router.RouterSession;

import app.layout.extras.LayoutGraph2;

public class ReferenceHolder {
  private long stamp;

  private LayoutNode endNode;

  private double offset;

  private boolean enabled;

  private boolean policy;

  private boolean selection;

  private byte mode;

  private RouterSession session;

  private boolean mirrored;

  private byte clearAreaStrategy;

  private byte componentAssignmentStrategy;

  private byte routingStyle;

  private byte layoutOrientation;

  private Object considerEdgeLabels;

  private Object considerNodeLabels;

  private double gridSpacing;

  private double spacing;

  private Object fixPorts;

  public static final Object COMPONENT_ID_KEY = "app.chart.labels.ReferenceHolder.COMPONENT_ID_KEY";

  public static final Object AREA_NODES_KEY = "app.chart.labels.ReferenceHolder.AREA_NODES_KEY";

  public static final Object STATE_KEY = "app.chart.labels.ReferenceHolder.STATE_KEY";

  public Object isFixPorts() {
    return fixPorts;
  }

  public double getSpacing() {
    return spacing;
  }

  public double getGridSpacing() {
    return gridSpacing;
  }

  public Object isConsiderNodeLabels() {
    return considerNodeLabels;
  }

  public Object isConsiderEdgeLabels() {
    return considerEdgeLabels;
  }

  public void setLayoutOrientation(byte a0) {
    this.layoutOrientation = a0;
  }

  public void setRoutingStyle(byte a0) {
    this.routingStyle = a0;
  }

  public void setComponentAssignmentStrategy(byte a0) {
    this.componentAssignmentStrategy = a0;
  }

  public void setClearAreaStrategy(byte a0) {
    this.clearAreaStrategy = a0;
  }

  public boolean isMirrored() {
    return mirrored;
  }

  public RouterSession getSession() {
    return session;
  }

  public byte getMode() {
    return mode;
  }

  public boolean getSelection() {
    return selection;
  }

  public boolean getPolicy() {
    return policy;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public double getOffset() {
    return offset;
  }

  public LayoutNode getEndNode() {
    return endNode;
  }

  public long getStamp() {
    return stamp;
  }

  public static Object getExcluded(ReferenceHolder a0) {
    return 0;
  }

  public static Object getBaseMap(ReferenceHolder a0) {
    return false;
  }

  public static Object targetOf(ReferenceHolder a0) {
    return 0;
  }

  public static void performLayout(ReferenceHolder a0, LayoutGraph2 a1) {
  }
}
