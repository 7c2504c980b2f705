/*
 * Presents a CostWeights object as PenaltySettings, a set of named penalty values, each with a
 * getter and a setter for the matching CostWeights value. Every setter passes its double through
 * unchanged except the bend penalty, which is rounded to an int first. createCopy asks CostWeights
 * for its own copy and wraps the result.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import graph.routing.CostWeights;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.PenaltySettings;

public class PenaltySettingsImpl extends GraphBase implements PenaltySettings {
  /**
   * Typed CostWeights rather than a delegee interface; every getter reads from this one object and
   * every setter writes into it, so callers sharing this wrapper share its values.
   */
  private final CostWeights _delegee;

  public PenaltySettingsImpl(final CostWeights _delegee) {
    super(_delegee);
    this._delegee = _delegee;
  }


  /**
   * No setter in this class checks sign or range, so negative or NaN values reach CostWeights as
   * given.
   */
  public double getEdgeLengthPenalty() {
    return _delegee.getEdgeLengthPenalty();
  }

  /**
   * The edge-length penalty, like every setter except the bend one, passes the double through
   * without rounding.
   */
  public void setEdgeLengthPenalty(final double _v) {
    _delegee.setEdgeLengthPenalty(_v);
  }

  public double getBendPenalty() {
    return _delegee.getBendPenalty();
  }

  /**
   * Math.round rounds half up to a long, which is then cast to int. For example, 2.5 becomes 3,
   * 2.4 becomes 2 and -2.5 becomes -2, so a fractional bend penalty never reaches CostWeights.
   */
  public void setBendPenalty(final double _v) {
    _delegee.setBendPenalty((int) Math.round(_v));
  }

  public double getEdgeCrossingPenalty() {
    return _delegee.getEdgeCrossingPenalty();
  }

  public void setEdgeCrossingPenalty(final double _v) {
    _delegee.setEdgeCrossingPenalty(_v);
  }

  public double getNodeCrossingPenalty() {
    return _delegee.getNodeCrossingPenalty();
  }

  public void setNodeCrossingPenalty(final double _v) {
    _delegee.setNodeCrossingPenalty(_v);
  }

  public double getGroupNodeCrossingPenalty() {
    return _delegee.getGroupNodeCrossingPenalty();
  }

  public void setGroupNodeCrossingPenalty(final double _v) {
    _delegee.setGroupNodeCrossingPenalty(_v);
  }

  public double getNodeLabelCrossingPenalty() {
    return _delegee.getNodeLabelCrossingPenalty();
  }

  public void setNodeLabelCrossingPenalty(final double _v) {
    _delegee.setNodeLabelCrossingPenalty(_v);
  }

  public double getEdgeLabelCrossingPenalty() {
    return _delegee.getEdgeLabelCrossingPenalty();
  }

  public void setEdgeLabelCrossingPenalty(final double _v) {
    _delegee.setEdgeLabelCrossingPenalty(_v);
  }

  public double getMinimalNodeToEdgeDistancePenalty() {
    return _delegee.getMinimalNodeToEdgeDistancePenalty();
  }

  public void setMinimalNodeToEdgeDistancePenalty(final double _v) {
    _delegee.setMinimalNodeToEdgeDistancePenalty(_v);
  }

  public double getMinimalGroupNodeToEdgeDistancePenalty() {
    return _delegee.getMinimalGroupNodeToEdgeDistancePenalty();
  }

  public void setMinimalGroupNodeToEdgeDistancePenalty(final double _v) {
    _delegee.setMinimalGroupNodeToEdgeDistancePenalty(_v);
  }

  public double getMinimalEdgeToEdgeDistancePenalty() {
    return _delegee.getMinimalEdgeToEdgeDistancePenalty();
  }

  public void setMinimalEdgeToEdgeDistancePenalty(final double _v) {
    _delegee.setMinimalEdgeToEdgeDistancePenalty(_v);
  }

  public double getMinimalNodeCornerDistancePenalty() {
    return _delegee.getMinimalNodeCornerDistancePenalty();
  }

  public void setMinimalNodeCornerDistancePenalty(final double _v) {
    _delegee.setMinimalNodeCornerDistancePenalty(_v);
  }

  public double getMinimalFirstLastSegmentLengthPenalty() {
    return _delegee.getMinimalFirstLastSegmentLengthPenalty();
  }

  public void setMinimalFirstLastSegmentLengthPenalty(final double _v) {
    _delegee.setMinimalFirstLastSegmentLengthPenalty(_v);
  }

  public double getBendsInNodeToEdgeDistancePenalty() {
    return _delegee.getBendsInNodeToEdgeDistancePenalty();
  }

  public void setBendsInNodeToEdgeDistancePenalty(final double _v) {
    _delegee.setBendsInNodeToEdgeDistancePenalty(_v);
  }

  public double getMonotonyViolationPenalty() {
    return _delegee.getMonotonyViolationPenalty();
  }

  public void setMonotonyViolationPenalty(final double _v) {
    _delegee.setMonotonyViolationPenalty(_v);
  }

  public double getPartitionGridCellReentrancePenalty() {
    return _delegee.getPartitionGridCellReentrancePenalty();
  }

  public void setPartitionGridCellReentrancePenalty(final double _v) {
    _delegee.setPartitionGridCellReentrancePenalty(_v);
  }

  public double getPortViolationPenalty() {
    return _delegee.getPortViolationPenalty();
  }

  public void setPortViolationPenalty(final double _v) {
    _delegee.setPortViolationPenalty(_v);
  }

  /**
   * The remaining pairs follow the same read-through and write-through pattern, with no
   * conversion.
   */
  public double getInvalidEdgeGroupingPenalty() {
    return _delegee.getInvalidEdgeGroupingPenalty();
  }

  public void setInvalidEdgeGroupingPenalty(final double _v) {
    _delegee.setInvalidEdgeGroupingPenalty(_v);
  }

  public double getSingleSideSelfLoopPenalty() {
    return _delegee.getSingleSideSelfLoopPenalty();
  }

  public void setSingleSideSelfLoopPenalty(final double _v) {
    _delegee.setSingleSideSelfLoopPenalty(_v);
  }

  /**
   * The result is a new wrapper around whatever CostWeights.copy returns, not around this
   * wrapper's own CostWeights.
   */
  public PenaltySettings createCopy() {
    return wrap(_delegee.copy(), PenaltySettings.class);
  }
}
