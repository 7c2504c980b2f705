// Stand-in for the graph library's absent core: the core behind HierarchicLayouterImpl (called members only; holds what it is given, computes nothing).
package app.layout.extras.hierarchic.incremental;

import app.layout.extras.AbstractLayout;
import app.layout.extras.LayoutGraph2;
import app.reflect.Graph2;

public class HierarchicLayout {
  private boolean componentLayouterEnabled;
  private long maximalDuration;
  private UpdateTask layerer;
  private SelectTool sequencer;
  private EdgeChangeEvent nodePlacer;
  private PortAllocation portAllocator;
  private PortOptimization portConstraintOptimizer;
  private DrawingDistance drawingDistanceCalculator;
  private double gridSpacing;

  public void setComponentLayouterEnabled(boolean p0) { this.componentLayouterEnabled = p0; }
  public boolean isComponentLayouterEnabled() { return componentLayouterEnabled; }
  public long getMaximalDuration() { return maximalDuration; }
  public void setMaximalDuration(long p0) { this.maximalDuration = p0; }
  public void setLayerer(UpdateTask p0) { this.layerer = p0; }
  public Object getLayerer() { return layerer; }
  public void setSequencer(SelectTool p0) { this.sequencer = p0; }
  public Object getSequencer() { return sequencer; }
  public void setNodePlacer(EdgeChangeEvent p0) { this.nodePlacer = p0; }
  public Object getNodePlacer() { return nodePlacer; }
  public void setPortAllocator(PortAllocation p0) { this.portAllocator = p0; }
  public Object getPortAllocator() { return portAllocator; }
  public void setPortConstraintOptimizer(PortOptimization p0) { this.portConstraintOptimizer = p0; }
  public Object getPortConstraintOptimizer() { return portConstraintOptimizer; }
  public void setDrawingDistanceCalculator(DrawingDistance p0) { this.drawingDistanceCalculator = p0; }
  public Object getDrawingDistanceCalculator() { return drawingDistanceCalculator; }
  public double getGridSpacing() { return gridSpacing; }
  public void setGridSpacing(double p0) { this.gridSpacing = p0; }
  public boolean canLayoutCore(LayoutGraph2 p0) { return false; }
  public Object getAlgorithmProperty(Object p0) { return null; }
  public void setAlgorithmProperty(Object p0, Object p1) { }
  public void doLayoutCore(LayoutGraph2 p0) { }
  public Object createIncrementalHintsFactory() { return null; }
  public Object createSequenceConstraintFactory(Graph2 p0) { return null; }
  public Object createLayerConstraintFactory(Graph2 p0) { return null; }

  // the incremental hierarchic layouter's settings the graph API reads and sets
  private app.layout.extras.AbstractLayout orientationLayouter;
  private double minimalLayerDistance = 20;
  private double minimalNodeDistance = 5;

  public app.layout.extras.AbstractLayout getOrientationLayouter() { return orientationLayouter; }
  public void setOrientationLayouter(app.layout.extras.AbstractLayout stage) { this.orientationLayouter = stage; }
  public double getMinimalLayerDistance() { return minimalLayerDistance; }
  public void setMinimalLayerDistance(double distance) { this.minimalLayerDistance = distance; }
  public double getMinimalNodeDistance() { return minimalNodeDistance; }
  public void setMinimalNodeDistance(double distance) { this.minimalNodeDistance = distance; }
}
