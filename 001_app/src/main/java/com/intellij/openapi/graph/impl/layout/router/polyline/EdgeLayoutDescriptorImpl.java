/*
 * Exposes per-edge routing settings through the EdgeLayoutDescriptor interface by forwarding each
 * getter and setter to the Cv instance given at construction. The same instance goes to the
 * GraphBase constructor and into a final field, so both refer to one object for the wrapper's
 * whole life. Most values pass straight through. Only the penalty settings and createCopy cross
 * between interface and delegate types, using GraphBase.wrap on the way out and GraphBase.unwrap
 * on the way in. The class keeps no state of its own, so every read returns whatever the delegate
 * holds at that moment.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import C.B.C.C.Cv;
import graph.routing.CostWeights;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.EdgeLayoutDescriptor;
import com.intellij.openapi.graph.layout.router.polyline.PenaltySettings;

import java.util.List;

public class EdgeLayoutDescriptorImpl extends GraphBase implements EdgeLayoutDescriptor {
  /**
   * Held as the concrete delegate type so calls need no cast; it is the same reference handed to
   * super.
   */
  private final Cv _delegee;

  public EdgeLayoutDescriptorImpl(final Cv delegee) {
    super(delegee);
    _delegee = delegee;
  }


  public double getMinimalFirstSegmentLength() {
    return _delegee.getMinimalFirstSegmentLength();
  }

  public void setMinimalFirstSegmentLength(double _v) {
    _delegee.setMinimalFirstSegmentLength(_v);
  }

  public double getMinimalLastSegmentLength() {
    return _delegee.getMinimalLastSegmentLength();
  }

  public void setMinimalLastSegmentLength(double _v) {
    _delegee.setMinimalLastSegmentLength(_v);
  }

  public double getMinimalEdgeToEdgeDistance() {
    return _delegee.getMinimalEdgeToEdgeDistance();
  }

  @Override
  public void setMinimalEdgeToEdgeDistance(double _v) {
    _delegee.setMinimalEdgeToEdgeDistance(_v);
  }

  public double getMinimalNodeCornerDistance() {
    return _delegee.getMinimalNodeCornerDistance();
  }

  public void setMinimalNodeCornerDistance(double _v) {
    _delegee.setMinimalNodeCornerDistance(_v);
  }

  /**
   * The path restriction, routing style and policy, and the two curve connection styles are bytes
   * passed through unchanged. No range check happens here, so which values are accepted is decided
   * by the delegate.
   */
  public byte getMonotonicPathRestriction() {
    return _delegee.getMonotonicPathRestriction();
  }

  public void setMonotonicPathRestriction(byte _b) {
    _delegee.setMonotonicPathRestriction(_b);
  }

  public byte getRoutingStyle() {
    return _delegee.getRoutingStyle();
  }

  public void setRoutingStyle(byte _b) {
    _delegee.setRoutingStyle(_b);
  }

  public byte getRoutingPolicy() {
    return _delegee.getRoutingPolicy();
  }

  public void setRoutingPolicy(byte _b) {
    _delegee.setRoutingPolicy(_b);
  }

  /**
   * Each call wraps what the delegate returns at that moment, so settings replaced through the
   * setter are seen by the next get.
   */
  public PenaltySettings getPenaltySettings() {
    return GraphBase.wrap(_delegee.getPenaltySettings(), PenaltySettings.class);
  }

  /**
   * The argument is unwrapped to CostWeights, the type the delegate's setter takes, before it is
   * stored.
   */
  public void setPenaltySettings(PenaltySettings _penaltySettings) {
    _delegee.setPenaltySettings(GraphBase.unwrap(_penaltySettings, CostWeights.class));
  }

  public boolean isDirectGroupContentEdgeRoutingEnabled() {
    return _delegee.isDirectGroupContentEdgeRoutingEnabled();
  }

  public void setDirectGroupContentEdgeRoutingEnabled(boolean _b) {
    _delegee.setDirectGroupContentEdgeRoutingEnabled(_b);
  }

  /**
   * The list comes straight from the delegate; unlike getPenaltySettings, nothing here wraps it or
   * its elements.
   */
  public List getIntermediateRoutingPoints() {
    return _delegee.getIntermediateRoutingPoints();
  }

  /**
   * The caller's list is handed on as is; its elements are not unwrapped here.
   */
  public void setIntermediateRoutingPoints(List _list) {
    _delegee.setIntermediateRoutingPoints(_list);
  }

  public boolean isControlPointCreationEnabled() {
    return _delegee.isControlPointCreationEnabled();
  }

  public void setControlPointCreationEnabled(boolean _b) {
    _delegee.setControlPointCreationEnabled(_b);
  }

  public boolean isCurveShortcutsAllowed() {
    return _delegee.isCurveShortcutsAllowed();
  }

  public void setCurveShortcutsAllowed(boolean _b) {
    _delegee.setCurveShortcutsAllowed(_b);
  }

  public double getCurveUTurnSymmetry() {
    return _delegee.getCurveUTurnSymmetry();
  }

  public void setCurveUTurnSymmetry(double _v) {
    _delegee.setCurveUTurnSymmetry(_v);
  }

  public byte getSourceCurveConnectionStyle() {
    return _delegee.getSourceCurveConnectionStyle();
  }

  public void setSourceCurveConnectionStyle(byte _b) {
    _delegee.setSourceCurveConnectionStyle(_b);
  }

  public byte getTargetCurveConnectionStyle() {
    return _delegee.getTargetCurveConnectionStyle();
  }

  public void setTargetCurveConnectionStyle(byte _b) {
    _delegee.setTargetCurveConnectionStyle(_b);
  }

  public double getPreferredOctilinearSegmentLength() {
    return _delegee.getPreferredOctilinearSegmentLength();
  }

  public void setPreferredOctilinearSegmentLength(double _v) {
    _delegee.setPreferredOctilinearSegmentLength(_v);
  }

  public double getMaximumOctilinearSegmentRatio() {
    return _delegee.getMaximumOctilinearSegmentRatio();
  }

  public void setMaximumOctilinearSegmentRatio(double _v) {
    _delegee.setMaximumOctilinearSegmentRatio(_v);
  }

  /**
   * The copy is made by the delegate's createCopy, and its result is wrapped as an
   * EdgeLayoutDescriptor.
   */
  public EdgeLayoutDescriptor createCopy() {
    return GraphBase.wrap(_delegee.createCopy(), EdgeLayoutDescriptor.class);
  }
}
