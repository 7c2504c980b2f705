/*
 * Extends the labeling adapter with BaseSearch settings: custom profit model ratio, optimization
 * strategy and ambiguity reduction. Each is forwarded without conversion to the delegate that was
 * also passed up to AbstractLabelingAlgorithmImpl.
 */
package com.intellij.openapi.graph.impl.layout.labeling;

import chart.label.placement.BaseSearch;

import com.intellij.openapi.graph.layout.labeling.MISLabelingAlgorithm;

public abstract class MISLabelingAlgorithmImpl extends AbstractLabelingAlgorithmImpl implements MISLabelingAlgorithm
{
  /**
   * This is the same object the parent holds, typed as BaseSearch so the BaseSearch-only calls
   * compile without a cast.
   */
  private final BaseSearch _delegee;

  public MISLabelingAlgorithmImpl(final BaseSearch delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }

  public double getCustomProfitModelRatio()
  {
    return _delegee.getCustomProfitModelRatio();
  }

  public void setCustomProfitModelRatio(final double customProfitModelRatio)
  {
    _delegee.setCustomProfitModelRatio(customProfitModelRatio);
  }

  public byte getOptimizationStrategy()
  {
    // The byte is returned exactly as the delegate gives it. This class gives its values no
    // meaning and checks no range, and setOptimizationStrategy passes any byte on in the same way.
    return _delegee.getOptimizationStrategy();
  }

  public void setOptimizationStrategy(final byte b)
  {
    _delegee.setOptimizationStrategy(b);
  }

  /**
   * The overlap overrides forward to the same object as the parent would. They only route the call
   * through the BaseSearch-typed field.
   */
  @Override
  public void setRemoveNodeOverlaps(final boolean b)
  {
    _delegee.setRemoveNodeOverlaps(b);
  }

  @Override
  public boolean getRemoveNodeOverlaps()
  {
    return _delegee.getRemoveNodeOverlaps();
  }

  @Override
  public void setRemoveEdgeOverlaps(final boolean b)
  {
    _delegee.setRemoveEdgeOverlaps(b);
  }

  @Override
  public boolean getRemoveEdgeOverlaps()
  {
    return _delegee.getRemoveEdgeOverlaps();
  }

  public boolean isAmbiguityReductionEnabled()
  {
    return _delegee.isAmbiguityReductionEnabled();
  }

  public void setAmbiguityReductionEnabled(final boolean b)
  {
    _delegee.setAmbiguityReductionEnabled(b);
  }
}
