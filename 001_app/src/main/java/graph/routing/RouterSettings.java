package graph.routing;
// h26b draft: members from their callers; bodies still to write.

import layout.organic.force.RestrictionContext;

import app.geom.hull.LineSegment;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutEdge;

public class RouterSettings {
  private boolean pending;

  private byte type;

  private Object keyB;

  private Object keyA;

  private boolean keyType;

  private GraphModel graphModel;

  private long stamp;

  private PolylineSettings defaultEdgeSettings;

  private int minimalNodeToEdgeDistance;

  private String selectionKey;

  private byte mode;

  private RestrictionContext root;

  private long maximumDuration;

  private Object reroutingEnabled;

  private boolean considerEdgeLabels;

  private boolean considerNodeLabels;

  private Object minimumNodeToEdgeDistance;

  private byte scope;

  private GridInfo grid;

  private PolylineSettings defaultSettings;

  public static final Object BUS_KEY = "graph.routing.RouterSettings.BUS_KEY";

  public PolylineSettings getDefaultSettings() {
    return defaultSettings;
  }

  public GridInfo getGrid() {
    return grid;
  }

  public byte getScope() {
    return scope;
  }

  public Object getMinimumNodeToEdgeDistance() {
    return minimumNodeToEdgeDistance;
  }

  public Object isConsiderNodeLabels() {
    return considerNodeLabels;
  }

  public Object isConsiderEdgeLabels() {
    return considerEdgeLabels;
  }

  public Object isReroutingEnabled() {
    return reroutingEnabled;
  }

  public void setScope(byte a0) {
    this.scope = a0;
  }

  public void setGrid(GridInfo a0) {
    this.grid = a0;
  }

  public void setGrid(Object a0) {
    this.grid = a0;
  }

  public void setMaximumDuration(long a0) {
    this.maximumDuration = a0;
  }

  public RestrictionContext getRoot() {
    return root;
  }

  public void setRoot(Object a0) {
    this.root = a0;
  }

  public void setMode(byte a0) {
    this.mode = a0;
  }

  public void doLayout(LayoutGraph2 a0) {
  }

  public void setSelectionKey(String a0) {
    this.selectionKey = a0;
  }

  public void setMinimalNodeToEdgeDistance(int a0) {
    this.minimalNodeToEdgeDistance = a0;
  }

  public PolylineSettings getDefaultEdgeSettings() {
    return defaultEdgeSettings;
  }

  public void setStamp(long a0) {
    this.stamp = a0;
  }

  public void setSelectionKey(Object a0) {
    this.selectionKey = a0;
  }

  public void setConsiderNodeLabels(boolean a0) {
    this.considerNodeLabels = a0;
  }

  public void setConsiderEdgeLabels(boolean a0) {
    this.considerEdgeLabels = a0;
  }

  public double getMaximumDuration() {
    return maximumDuration;
  }

  public GraphModel getGraphModel() {
    return graphModel;
  }

  public static boolean isVertical(LineSegment a0) {
    return false;
  }

  public static LineSegment isHorizontal(LineSegment a0) {
    return false;
  }

  public static double forEdge(LayoutEdge a0) {
    return 0;
  }

  public static Object minGap() {
    return false;
  }

  public boolean getKeyType() {
    return keyType;
  }

  public Object getKeyA() {
    return keyA;
  }

  public Object getKeyB() {
    return keyB;
  }

  public void setType(byte a0) {
    this.type = a0;
  }

  public boolean getPending() {
    return pending;
  }
}
