// Stand-in for the graph library's absent core: the clear-area layouter (its settings; lays out nothing)
package app.chart.labels;

import app.reflect.LayoutNode;
import app.router.RouterSession;

import app.layout.extras.LayoutGraph2;

public class ReferenceHolder implements app.layout.extras.Layout {
  private long stamp;

  private LayoutNode endNode;

  private double offset;

  private boolean enabled;

  private boolean policy;

  private boolean selection;

  private byte mode;

  private RouterSession session;

  private boolean mirrored;

  private byte routingStyle;

  private byte layoutOrientation;

  private boolean considerEdgeLabels;

  private boolean considerNodeLabels;

  private double gridSpacing;

  private double spacing;

  private boolean fixPorts;

  public static final Object COMPONENT_ID_KEY = "app.chart.labels.ReferenceHolder.COMPONENT_ID_KEY";

  public static final Object AREA_NODES_KEY = "app.chart.labels.ReferenceHolder.AREA_NODES_KEY";

  public static final Object STATE_KEY = "app.chart.labels.ReferenceHolder.STATE_KEY";

  public boolean isFixPorts() {
    return fixPorts;
  }

  public double getSpacing() {
    return spacing;
  }

  public double getGridSpacing() {
    return gridSpacing;
  }

  public boolean isConsiderNodeLabels() {
    return considerNodeLabels;
  }

  public boolean isConsiderEdgeLabels() {
    return considerEdgeLabels;
  }

  public void setLayoutOrientation(byte a0) {
    this.layoutOrientation = a0;
  }

  public void setRoutingStyle(byte a0) {
    this.routingStyle = a0;
  }

  public void setComponentAssignmentStrategy(byte a0) {
  }

  public void setClearAreaStrategy(byte a0) {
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

  private Object excluded;
  private app.reflect.ValueReader baseMap;
  private Object target;

  public static Object getExcluded(ReferenceHolder a0) {
    return a0.excluded;
  }

  public static app.reflect.ValueReader getBaseMap(ReferenceHolder a0) {
    return a0.baseMap;
  }

  public static Object targetOf(ReferenceHolder a0) {
    return a0.target;
  }

  /** Lays out nothing. */
  public static void performLayout(ReferenceHolder a0, LayoutGraph2 a1) {
  }

  public void setSpacing(double a0) {
    this.spacing = a0;
  }

  public void setGridSpacing(double a0) {
    this.gridSpacing = a0;
  }

  public void setConsiderNodeLabels(boolean a0) {
    this.considerNodeLabels = a0;
  }

  public void setConsiderEdgeLabels(boolean a0) {
    this.considerEdgeLabels = a0;
  }

  public void setFixPorts(boolean a0) {
    this.fixPorts = a0;
  }

  private long maximalDuration;

  public void setMaximalDuration(long a0) {
    this.maximalDuration = a0;
  }

  public boolean canLayout(LayoutGraph2 graph) { return true; }

  /** Lays out nothing. */
  public void doLayout(LayoutGraph2 graph) { }

  /** The layout of the routing stage that ran last. */
  public void setStatus(app.layout.extras.Layout layout) { }
}
