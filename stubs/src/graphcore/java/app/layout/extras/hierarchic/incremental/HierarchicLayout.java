// Stand-in for the graph library's absent core: the core behind HierarchicLayouterImpl (called members only; holds what it is given, computes nothing).
package app.layout.extras.hierarchic.incremental;

public class HierarchicLayout {
  private boolean componentLayouterEnabled;
  private long maximalDuration;
  private Object /*?(UpdateTask) GraphBase.unwrap(_layerer,(UpdateTask.class))*/ layerer;
  private Object /*?(SelectTool) GraphBase.unwrap(_sequencer,(SelectTool.class))*/ sequencer;
  private Object /*?(EdgeChangeEvent) GraphBase.unwrap(_nodePlacer,(EdgeChangeEvent.class))*/ nodePlacer;
  private Object /*?(PortAllocation) GraphBase.unwrap(_portAllocator,(PortAllocation.class))*/ portAllocator;
  private Object /*?(PortOptimization) GraphBase.unwrap(_portConstraintOptimizer,(PortOptimization.class))*/ portConstraintOptimizer;
  private Object /*?(DrawingDistance) GraphBase.unwrap(_drawingDistanceCalculator,(DrawingDistance.class))*/ drawingDistanceCalculator;
  private double gridSpacing;

  public void setComponentLayouterEnabled(boolean p0) { this.componentLayouterEnabled = p0; }
  public boolean isComponentLayouterEnabled() { return componentLayouterEnabled; }
  public long getMaximalDuration() { return maximalDuration; }
  public void setMaximalDuration(long p0) { this.maximalDuration = p0; }
  public void setLayerer(Object /*?(UpdateTask) GraphBase.unwrap(_layerer,(UpdateTask.class))*/ p0) { this.layerer = p0; }
  public Object getLayerer() { return layerer; }
  public void setSequencer(Object /*?(SelectTool) GraphBase.unwrap(_sequencer,(SelectTool.class))*/ p0) { this.sequencer = p0; }
  public Object getSequencer() { return sequencer; }
  public void setNodePlacer(Object /*?(EdgeChangeEvent) GraphBase.unwrap(_nodePlacer,(EdgeChangeEvent.class))*/ p0) { this.nodePlacer = p0; }
  public Object getNodePlacer() { return nodePlacer; }
  public void setPortAllocator(Object /*?(PortAllocation) GraphBase.unwrap(_portAllocator,(PortAllocation.class))*/ p0) { this.portAllocator = p0; }
  public Object getPortAllocator() { return portAllocator; }
  public void setPortConstraintOptimizer(Object /*?(PortOptimization) GraphBase.unwrap(_portConstraintOptimizer,(PortOptimization.class))*/ p0) { this.portConstraintOptimizer = p0; }
  public Object getPortConstraintOptimizer() { return portConstraintOptimizer; }
  public void setDrawingDistanceCalculator(Object /*?(DrawingDistance) GraphBase.unwrap(_drawingDistanceCalculator,(DrawingDistance.class))*/ p0) { this.drawingDistanceCalculator = p0; }
  public Object getDrawingDistanceCalculator() { return drawingDistanceCalculator; }
  public double getGridSpacing() { return gridSpacing; }
  public void setGridSpacing(double p0) { this.gridSpacing = p0; }
  public boolean canLayoutCore(Object /*?(LayoutGraph2) GraphBase.unwrap(_layoutGraph,(LayoutGraph2.class))*/ p0) { return false; }
  public Object getAlgorithmProperty(Object /*?GraphBase.unwrap(_o,(Object.class))*/ p0) { return null; }
  public void setAlgorithmProperty(Object /*?GraphBase.unwrap(_o,(Object.class))*/ p0, Object /*?GraphBase.unwrap(_o1,(Object.class))*/ p1) { }
  public void doLayoutCore(Object /*?(LayoutGraph2) GraphBase.unwrap(_layoutGraph,(LayoutGraph2.class))*/ p0) { }
  public Object createIncrementalHintsFactory() { return null; }
  public Object createSequenceConstraintFactory(Object /*?(Graph2) GraphBase.unwrap(_graph,(Graph2.class))*/ p0) { return null; }
  public Object createLayerConstraintFactory(Object /*?(Graph2) GraphBase.unwrap(_graph,(Graph2.class))*/ p0) { return null; }
}
