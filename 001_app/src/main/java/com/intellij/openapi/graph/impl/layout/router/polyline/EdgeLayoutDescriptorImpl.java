package com.intellij.openapi.graph.impl.layout.router.polyline;

import C.B.C.C.Cv;
import graph.routing.CostWeights;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.EdgeLayoutDescriptor;
import com.intellij.openapi.graph.layout.router.polyline.PenaltySettings;

import java.util.List;

/**
 * Forwards every property to the Cv given at construction. The same object is also handed to
 * GraphBase, and this class keeps no state of its own.
 */
public class EdgeLayoutDescriptorImpl extends GraphBase implements EdgeLayoutDescriptor {
  private final Cv _delegee;

  public EdgeLayoutDescriptorImpl(final Cv delegee) {
    super(delegee);
    _delegee = delegee;
  }


  public double getMinimalFirstSegmentLength() {
    return _delegee.C_4();
  }

  /**
   * No range check is made here, so zero or negative lengths reach the delegee unchanged. The same
   * holds for every setter below.
   */
  public void setMinimalFirstSegmentLength(double _v) {
    _delegee.R(_v);
  }

  public double getMinimalLastSegmentLength() {
    return _delegee.Z_4();
  }

  public void setMinimalLastSegmentLength(double _v) {
    _delegee.K(_v);
  }

  public double getMinimalEdgeToEdgeDistance() {
    return _delegee.R_3();
  }

  @Override
  public void setMinimalEdgeToEdgeDistance(double _v) {
    _delegee.Z(_v);
  }

  public double getMinimalNodeCornerDistance() {
    return _delegee.G_3();
  }

  public void setMinimalNodeCornerDistance(double _v) {
    _delegee.C(_v);
  }

  public byte getMonotonicPathRestriction() {
    return _delegee.Z_5();
  }

  /**
   * Byte restriction, style and policy codes pass through as raw values, and none is mapped or
   * checked in this class.
   */
  public void setMonotonicPathRestriction(byte _b) {
    _delegee.m(_b);
  }

  public byte getRoutingStyle() {
    return _delegee.G();
  }

  public void setRoutingStyle(byte _b) {
    _delegee.R(_b);
  }

  public byte getRoutingPolicy() {
    return _delegee.R();
  }

  public void setRoutingPolicy(byte _b) {
    _delegee.G(_b);
  }

  public PenaltySettings getPenaltySettings() {
    return (PenaltySettings) GraphBase.wrap(_delegee.C_6(), PenaltySettings.class);
  }

  public void setPenaltySettings(PenaltySettings _penaltySettings) {
    // The cast throws ClassCastException if unwrapping yields something other than a Zq.
    _delegee.C((CostWeights) GraphBase.unwrap(_penaltySettings, CostWeights.class));
  }

  public boolean isDirectGroupContentEdgeRoutingEnabled() {
    return _delegee.C_7();
  }

  public void setDirectGroupContentEdgeRoutingEnabled(boolean _b) {
    _delegee.C(_b);
  }

  /**
   * Returns the list the delegee gives without making a copy of its own, so the caller sees
   * whatever sharing the delegee has.
   */
  public List getIntermediateRoutingPoints() {
    return _delegee.C_8();
  }

  public void setIntermediateRoutingPoints(List _list) {
    _delegee.C(_list);
  }

  public boolean isControlPointCreationEnabled() {
    return _delegee.Z();
  }

  public void setControlPointCreationEnabled(boolean _b) {
    _delegee.m(_b);
  }

  public boolean isCurveShortcutsAllowed() {
    return _delegee.m_3();
  }

  public void setCurveShortcutsAllowed(boolean _b) {
    _delegee.Z(_b);
  }

  public double getCurveUTurnSymmetry() {
    return _delegee.B();
  }

  public void setCurveUTurnSymmetry(double _v) {
    _delegee.m(_v);
  }

  public byte getSourceCurveConnectionStyle() {
    return _delegee.C_5();
  }

  public void setSourceCurveConnectionStyle(byte _b) {
    _delegee.C(_b);
  }

  public byte getTargetCurveConnectionStyle() {
    return _delegee.m_4();
  }

  public void setTargetCurveConnectionStyle(byte _b) {
    _delegee.Z(_b);
  }

  public double getPreferredOctilinearSegmentLength() {
    return _delegee.K();
  }

  public void setPreferredOctilinearSegmentLength(double _v) {
    _delegee.G(_v);
  }

  public double getMaximumOctilinearSegmentRatio() {
    return _delegee.m();
  }

  public void setMaximumOctilinearSegmentRatio(double _v) {
    _delegee.B(_v);
  }

  /**
   * The copy is produced by the delegee's C() and then wrapped. This instance is not part of the
   * result.
   */
  public EdgeLayoutDescriptor createCopy() {
    return (EdgeLayoutDescriptor) GraphBase.wrap(_delegee.C(), EdgeLayoutDescriptor.class);
  }
}
