/*
 * Exposes a TreeLayouterCore through the TreeLayouter interface as a multi-stage layouter. The
 * CanonicMultiStageLayouterImpl superclass receives the same core, and this class forwards the
 * tree-specific settings and the core layout steps. Graph arguments are unwrapped to LayoutGraph2,
 * and the modification matrix is converted between AbstractRotatableNodePlacer.Matrix and
 * MatrixCore. Every other setting, the Comparator included, reaches the core unchanged.
 */
package com.intellij.openapi.graph.impl.layout.tree;

import engine.layout.tree.MatrixCore;
import engine.layout.tree.TreeLayouterCore;
import app.layout.extras.LayoutGraph2;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.layout.CanonicMultiStageLayouterImpl;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.tree.AbstractRotatableNodePlacer;
import com.intellij.openapi.graph.layout.tree.TreeLayouter;

import java.util.Comparator;

public class TreeLayouterImpl extends CanonicMultiStageLayouterImpl implements TreeLayouter
{
  /**
   * Same object handed to the superclass, kept with its concrete type so the tree-specific setters
   * can be reached.
   */
  private final TreeLayouterCore _delegee;

  public TreeLayouterImpl(final TreeLayouterCore delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public boolean canLayoutCore(LayoutGraph layoutGraph)
  {
    return _delegee.canLayoutCore(GraphBase.unwrap(layoutGraph, LayoutGraph2.class));
  }

  public boolean isEnforceGlobalLayering()
  {
    return _delegee.isEnforceGlobalLayering();
  }

  public void setEnforceGlobalLayering(boolean b)
  {
    _delegee.setEnforceGlobalLayering(b);
  }

  /**
   * The policy is a raw byte code passed on unchecked; valid values are decided by the core.
   */
  public byte getChildPlacementPolicy()
  {
    return _delegee.getChildPlacementPolicy();
  }

  public void setChildPlacementPolicy(byte policy)
  {
    _delegee.setChildPlacementPolicy(policy);
  }

  public boolean isGroupingSupported()
  {
    return _delegee.isGroupingSupported();
  }

  public void setGroupingSupported(boolean b)
  {
    _delegee.setGroupingSupported(b);
  }

  /**
   * Runs the core's layout on the unwrapped graph; this wrapper adds no work of its own before or
   * after.
   */
  public void doLayoutCore(LayoutGraph layoutGraph)
  {
    _delegee.doLayoutCore(GraphBase.unwrap(layoutGraph, LayoutGraph2.class));
  }

  /**
   * The comparator is passed without GraphBase conversion, unlike the matrix below.
   */
  public void setComparator(Comparator comparator)
  {
    _delegee.setComparator(comparator);
  }

  public Comparator getComparator()
  {
    return _delegee.getComparator();
  }

  /**
   * Port and layout styles are int codes forwarded unchecked, like the other numeric settings.
   */
  public void setPortStyle(int style)
  {
    _delegee.setPortStyle(style);
  }

  public int getPortStyle()
  {
    return _delegee.getPortStyle();
  }

  public void setLayoutStyle(int style)
  {
    _delegee.setLayoutStyle(style);
  }

  public int getLayoutStyle()
  {
    return _delegee.getLayoutStyle();
  }

  public void setMinimalNodeDistance(double v)
  {
    _delegee.setMinimalNodeDistance(v);
  }

  public double getMinimalNodeDistance()
  {
    return _delegee.getMinimalNodeDistance();
  }

  public void setMinimalLayerDistance(double v)
  {
    _delegee.setMinimalLayerDistance(v);
  }

  public double getMinimalLayerDistance()
  {
    return _delegee.getMinimalLayerDistance();
  }

  public boolean isIntegratedNodeLabelingEnabled()
  {
    return _delegee.isIntegratedNodeLabelingEnabled();
  }

  public void setIntegratedNodeLabelingEnabled(boolean b)
  {
    _delegee.setIntegratedNodeLabelingEnabled(b);
  }

  public boolean isIntegratedEdgeLabelingEnabled()
  {
    return _delegee.isIntegratedEdgeLabelingEnabled();
  }

  public void setIntegratedEdgeLabelingEnabled(boolean b)
  {
    _delegee.setIntegratedEdgeLabelingEnabled(b);
  }

  public double getBusAlignment()
  {
    return _delegee.getBusAlignment();
  }

  public void setBusAlignment(double v)
  {
    _delegee.setBusAlignment(v);
  }

  public double getVerticalAlignment()
  {
    return _delegee.getVerticalAlignment();
  }

  public void setVerticalAlignment(double v)
  {
    _delegee.setVerticalAlignment(v);
  }

  /**
   * Unwrapped to MatrixCore on the way in and wrapped back by getModificationMatrix on the way
   * out.
   */
  public void setModificationMatrix(AbstractRotatableNodePlacer.Matrix matrix)
  {
    _delegee.setModificationMatrix(GraphBase.unwrap(matrix, MatrixCore.class));
  }

  public AbstractRotatableNodePlacer.Matrix getModificationMatrix()
  {
    return GraphBase.wrap(_delegee.getModificationMatrix(), AbstractRotatableNodePlacer.Matrix.class);
  }

  /**
   * Overrides the superclass switch only to send the flag straight to this core; the two switches
   * after it do the same.
   */
  @Override
  public void setComponentLayouterEnabled(boolean b)
  {
    _delegee.setComponentLayouterEnabled(b);
  }

  @Override
  public void setParallelEdgeLayouterEnabled(boolean b)
  {
    _delegee.setParallelEdgeLayouterEnabled(b);
  }

  @Override
  public void setSelfLoopLayouterEnabled(boolean b)
  {
    _delegee.setSelfLoopLayouterEnabled(b);
  }
}
