/*
 * Adapts a LabelingAlgorithm delegate to the AbstractLabelingAlgorithm interface. Each method
 * forwards to the one delegate held here. Parameters and results that have a public graph type go
 * through GraphBase.unwrap on the way in and GraphBase.wrap on the way out. Plain booleans,
 * doubles and void results pass through unchanged. The same delegate is also handed to
 * AbstractLayoutStageImpl, so settings changed here and layout calls made through the parent act
 * on one object. Subclasses keep their own more specific references to that same object for the
 * calls this class does not expose.
 */
package com.intellij.openapi.graph.impl.layout.labeling;

import app.layout.labeling.LabelingAlgorithm;

import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.layout.AbstractLayoutStageImpl;
import com.intellij.openapi.graph.layout.LabelCandidate;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.ProfitModel;
import com.intellij.openapi.graph.layout.labeling.AbstractLabelingAlgorithm;

public abstract class AbstractLabelingAlgorithmImpl extends AbstractLayoutStageImpl implements AbstractLabelingAlgorithm
{
  /**
   * This is the same object passed to super, held with the LabelingAlgorithm type so the labeling
   * calls need no cast. Every getter and setter below reads or writes the delegate's state, so
   * this wrapper caches nothing and stays in step with changes made on the delegate directly.
   */
  private final LabelingAlgorithm _delegee;

  public AbstractLabelingAlgorithmImpl(final LabelingAlgorithm delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }

  public ProfitModel getProfitModel()
  {
    // The delegate's profit model is wrapped as the public ProfitModel type. setProfitModel does
    // the reverse, unwrapping to ProfitModelDelegate, so both directions convert at this boundary.
    return GraphBase.wrap(_delegee.getProfitModel(), ProfitModel.class);
  }

  public boolean isMoveInternalNodeLabels()
  {
    return _delegee.isMoveInternalNodeLabels();
  }

  public void setMoveInternalNodeLabels(final boolean b)
  {
    _delegee.setMoveInternalNodeLabels(b);
  }

  public boolean isApplyPostprocessing()
  {
    return _delegee.isApplyPostprocessing();
  }

  public void setApplyPostprocessing(final boolean b)
  {
    _delegee.setApplyPostprocessing(b);
  }

  public boolean isUseAlternativeSideHandling()
  {
    return _delegee.isUseAlternativeSideHandling();
  }

  public void setUseAlternativeSideHandling(final boolean b)
  {
    _delegee.setUseAlternativeSideHandling(b);
  }

  public void setRemoveNodeOverlaps(final boolean b)
  {
    _delegee.setRemoveNodeOverlaps(b);
  }

  public void setRemoveEdgeOverlaps(final boolean b)
  {
    _delegee.setRemoveEdgeOverlaps(b);
  }

  public boolean getRemoveNodeOverlaps()
  {
    return _delegee.getRemoveNodeOverlaps();
  }

  public boolean getRemoveEdgeOverlaps()
  {
    return _delegee.getRemoveEdgeOverlaps();
  }

  public void setPlaceNodeLabels(final boolean b)
  {
    _delegee.setPlaceNodeLabels(b);
  }

  public void setPlaceEdgeLabels(final boolean b)
  {
    _delegee.setPlaceEdgeLabels(b);
  }

  public boolean getPlaceNodeLabels()
  {
    return _delegee.getPlaceNodeLabels();
  }

  public boolean getPlaceEdgeLabels()
  {
    return _delegee.getPlaceEdgeLabels();
  }

  public void setSelection(final Object key)
  {
    // The key is unwrapped only as Object, so any object is accepted. getSelectionKey hands back
    // whatever the delegate stored, wrapped again as Object.
    _delegee.setSelection(GraphBase.unwrap(key, Object.class));
  }

  public Object getSelectionKey()
  {
    return GraphBase.wrap(_delegee.getSelectionKey(), Object.class);
  }

  public boolean isAutoFlippingEnabled()
  {
    return _delegee.isAutoFlippingEnabled();
  }

  public void setAutoFlippingEnabled(final boolean b)
  {
    _delegee.setAutoFlippingEnabled(b);
  }

  public boolean canLayout(final LayoutGraph _layoutGraph)
  {
    // canLayout, doLayout and every label overload unwrap the public LayoutGraph to LayoutGraph2
    // before calling the delegate, so the graph must be one that unwrap can map to that type.
    return _delegee.canLayout(GraphBase.unwrap(_layoutGraph, app.layout.extras.LayoutGraph2.class));
  }

  public void doLayout(final LayoutGraph _layoutGraph)
  {
    _delegee.doLayout(GraphBase.unwrap(_layoutGraph, app.layout.extras.LayoutGraph2.class));
  }

  public void label(final LayoutGraph _layoutGraph)
  {
    _delegee.label(GraphBase.unwrap(_layoutGraph, app.layout.extras.LayoutGraph2.class));
  }

  public void label(final LayoutGraph _layoutGraph, final Object selectionKey)
  {
    _delegee.label(GraphBase.unwrap(_layoutGraph, app.layout.extras.LayoutGraph2.class), GraphBase.unwrap(selectionKey, Object.class));
  }

  public void label(final LayoutGraph _layoutGraph, final YList nodes, final YList nodesInQuestion)
  {
    // Both node lists are unwrapped separately to LayoutNodeList and passed in the same order. How
    // each list is used is left to the delegate.
    _delegee.label(GraphBase.unwrap(_layoutGraph, app.layout.extras.LayoutGraph2.class), GraphBase.unwrap(nodes, app.reflect.LayoutNodeList.class), GraphBase.unwrap(nodesInQuestion, app.reflect.LayoutNodeList.class));
  }

  public void setProfitModel(final ProfitModel profitModel)
  {
    _delegee.setProfitModel(GraphBase.unwrap(profitModel, app.layout.ProfitModelDelegate.class));
  }

  public double getProfit(final LabelCandidate candidate)
  {
    // The candidate is unwrapped to LabelCandidate2, and the delegate's double comes back without
    // conversion.
    return _delegee.getProfit(GraphBase.unwrap(candidate, app.layout.LabelCandidate2.class));
  }

  public YList getRects()
  {
    // The delegate's rectangle list is wrapped as YList. setStoreRects and isStoreRects below
    // forward the delegate's flag directly.
    return GraphBase.wrap(_delegee.getRects(), YList.class);
  }

  public void setStoreRects(final boolean b)
  {
    _delegee.setStoreRects(b);
  }

  public boolean isStoreRects()
  {
    return _delegee.isStoreRects();
  }

  public boolean isEdgeGroupOverlapAllowed()
  {
    return _delegee.isEdgeGroupOverlapAllowed();
  }

  public void setEdgeGroupOverlapAllowed(final boolean b)
  {
    _delegee.setEdgeGroupOverlapAllowed(b);
  }
}
