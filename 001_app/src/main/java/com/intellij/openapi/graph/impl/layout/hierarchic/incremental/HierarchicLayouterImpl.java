/*
 * Exposes the incremental hierarchic layouter over a HierarchicLayout delegate. It builds on
 * CanonicMultiStageLayouterImpl, which receives the same delegate. Each pipeline stage (layerer,
 * sequencer, node placer, port allocator, port constraint optimizer and drawing distance
 * calculator) has a setter and a getter. The setter unwraps the stage to the delegate's type, and
 * the getter wraps the delegate's stage back into the interface type. doLayoutCore and
 * canLayoutCore unwrap the layout graph and forward it. The factory methods wrap whatever factory
 * the delegate creates.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import app.layout.extras.LayoutGraph2;
import app.layout.extras.hierarchic.incremental.DrawingDistance;
import app.layout.extras.hierarchic.incremental.EdgeChangeEvent;
import app.layout.extras.hierarchic.incremental.HierarchicLayout;
import app.layout.extras.hierarchic.incremental.PortAllocation;
import app.layout.extras.hierarchic.incremental.PortOptimization;
import app.layout.extras.hierarchic.incremental.SelectTool;
import app.layout.extras.hierarchic.incremental.UpdateTask;
import app.layout.extras.hierarchic.incremental.ZoomModel;
import app.reflect.Graph2;

import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.layout.CanonicMultiStageLayouterImpl;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.hierarchic.incremental.DrawingDistanceCalculator;
import com.intellij.openapi.graph.layout.hierarchic.incremental.HierarchicLayouter;
import com.intellij.openapi.graph.layout.hierarchic.incremental.IncrementalHintsFactory;
import com.intellij.openapi.graph.layout.hierarchic.incremental.LayerConstraintFactory;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Layerer;
import com.intellij.openapi.graph.layout.hierarchic.incremental.NodePlacer;
import com.intellij.openapi.graph.layout.hierarchic.incremental.PortAllocator;
import com.intellij.openapi.graph.layout.hierarchic.incremental.PortConstraintOptimizer;
import com.intellij.openapi.graph.layout.hierarchic.incremental.SequenceConstraintFactory;
import com.intellij.openapi.graph.layout.hierarchic.incremental.Sequencer;

/**
 * Extending CanonicMultiStageLayouterImpl lets the inherited multi-stage methods run against the
 * same delegate that this class stores as a HierarchicLayout.
 */
public class HierarchicLayouterImpl extends CanonicMultiStageLayouterImpl implements HierarchicLayouter{
  private final HierarchicLayout _delegee;

  public HierarchicLayouterImpl(final HierarchicLayout delegee){
    super(delegee);
    this._delegee = delegee;
  }


  /**
   * Overrides the inherited version and forwards straight to this delegate's setting.
   */
  @Override
  public void setComponentLayouterEnabled(boolean _b){
    _delegee.setComponentLayouterEnabled(_b);
  }

  @Override
  public boolean isComponentLayouterEnabled(){
    return _delegee.isComponentLayouterEnabled();
  }

  /**
   * The duration is a long passed unchanged in both directions, and this class adds no unit
   * conversion or limit.
   */
  public long getMaximalDuration(){
    return _delegee.getMaximalDuration();
  }

  public void setMaximalDuration(long _l){
    _delegee.setMaximalDuration(_l);
  }

  /**
   * Presents a ZoomModel as an incremental hint; its only operation returns the delegate's byte
   * type code unchanged.
   */
  public static class IncrementalHintImpl extends GraphBase implements HierarchicLayouter.IncrementalHint{
    private final ZoomModel _delegee;

    public IncrementalHintImpl(final ZoomModel delegee){
      super(delegee);
    this._delegee = delegee;
    }

    public byte getType(){
      return _delegee.getType();
    }
  }

  public void setLayerer(Layerer _layerer){
    // Layerer is unwrapped to UpdateTask, the type the delegate's setLayerer takes. The getter
    // below wraps the stored stage back into a Layerer.
    _delegee.setLayerer(GraphBase.unwrap(_layerer,(UpdateTask.class)));
  }

  public Layerer getLayerer(){
    return GraphBase.wrap(_delegee.getLayerer(),(Layerer.class));
  }

  public void setSequencer(Sequencer _sequencer){
    // Each remaining stage follows the same unwrap-on-set and wrap-on-get pattern. Sequencer maps
    // to SelectTool, NodePlacer to EdgeChangeEvent, PortAllocator to PortAllocation,
    // PortConstraintOptimizer to PortOptimization and DrawingDistanceCalculator to
    // DrawingDistance.
    _delegee.setSequencer(GraphBase.unwrap(_sequencer,(SelectTool.class)));
  }

  public Sequencer getSequencer(){
    return GraphBase.wrap(_delegee.getSequencer(),(Sequencer.class));
  }

  public void setNodePlacer(NodePlacer _nodePlacer){
    _delegee.setNodePlacer(GraphBase.unwrap(_nodePlacer,(EdgeChangeEvent.class)));
  }

  public NodePlacer getNodePlacer(){
    return GraphBase.wrap(_delegee.getNodePlacer(),(NodePlacer.class));
  }

  public void setPortAllocator(PortAllocator _portAllocator){
    _delegee.setPortAllocator(GraphBase.unwrap(_portAllocator,(PortAllocation.class)));
  }

  public PortAllocator getPortAllocator(){
    return GraphBase.wrap(_delegee.getPortAllocator(),(PortAllocator.class));
  }

  public void setPortConstraintOptimizer(PortConstraintOptimizer _portConstraintOptimizer){
    _delegee.setPortConstraintOptimizer(GraphBase.unwrap(_portConstraintOptimizer,(PortOptimization.class)));
  }

  public PortConstraintOptimizer getPortConstraintOptimizer(){
    return GraphBase.wrap(_delegee.getPortConstraintOptimizer(),(PortConstraintOptimizer.class));
  }

  public void setDrawingDistanceCalculator(DrawingDistanceCalculator _drawingDistanceCalculator){
    _delegee.setDrawingDistanceCalculator(GraphBase.unwrap(_drawingDistanceCalculator,(DrawingDistance.class)));
  }

  public DrawingDistanceCalculator getDrawingDistanceCalculator(){
    return GraphBase.wrap(_delegee.getDrawingDistanceCalculator(),(DrawingDistanceCalculator.class));
  }

  public double getGridSpacing(){
    return _delegee.getGridSpacing();
  }

  public void setGridSpacing(double _v){
    _delegee.setGridSpacing(_v);
  }

  public boolean canLayoutCore(LayoutGraph _layoutGraph){
    // Asks the delegate whether it can lay out the unwrapped LayoutGraph2, without running the
    // layout.
    return _delegee.canLayoutCore(GraphBase.unwrap(_layoutGraph,(LayoutGraph2.class)));
  }

  public Object getAlgorithmProperty(Object _o){
    // Key and value are unwrapped against Object.class, so keys of any type are accepted. The
    // stored value is wrapped back as a plain Object.
    return GraphBase.wrap(_delegee.getAlgorithmProperty(GraphBase.unwrap(_o,(Object.class))),(Object.class));
  }

  public void setAlgorithmProperty(Object _o, Object _o1){
    _delegee.setAlgorithmProperty(GraphBase.unwrap(_o,(Object.class)), GraphBase.unwrap(_o1,(Object.class)));
  }

  public void doLayoutCore(LayoutGraph _layoutGraph){
    // Runs the delegate's core layout on the unwrapped graph.
    _delegee.doLayoutCore(GraphBase.unwrap(_layoutGraph,(LayoutGraph2.class)));
  }

  public IncrementalHintsFactory createIncrementalHintsFactory(){
    return GraphBase.wrap(_delegee.createIncrementalHintsFactory(),(IncrementalHintsFactory.class));
  }

  public SequenceConstraintFactory createSequenceConstraintFactory(Graph _graph){
    // The graph is unwrapped to Graph2, and the returned constraint factory is wrapped; the layer
    // constraint factory below does the same.
    return GraphBase.wrap(_delegee.createSequenceConstraintFactory(GraphBase.unwrap(_graph,(Graph2.class))),(SequenceConstraintFactory.class));
  }

  public LayerConstraintFactory createLayerConstraintFactory(Graph _graph){
    return GraphBase.wrap(_delegee.createLayerConstraintFactory(GraphBase.unwrap(_graph,(Graph2.class))),(LayerConstraintFactory.class));
  }
}
