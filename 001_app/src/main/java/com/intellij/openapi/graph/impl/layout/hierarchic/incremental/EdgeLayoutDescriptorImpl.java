/*
 * Exposes an edge layout descriptor by forwarding each getter and setter to the ArrowStyle
 * delegate held in _delegee. Most values are primitive doubles, booleans or ints and pass through
 * unchanged. The routing style and the copy are the only values that cross through GraphBase.wrap
 * or GraphBase.unwrap, since the delegate uses its own types for them.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import app.layout.extras.hierarchic.incremental.ArrowStyle;
import app.layout.extras.hierarchic.incremental.EdgeBendList;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.hierarchic.incremental.EdgeLayoutDescriptor;
import com.intellij.openapi.graph.layout.hierarchic.incremental.RoutingStyle;

public class EdgeLayoutDescriptorImpl extends GraphBase implements EdgeLayoutDescriptor{
  /**
   * The same object is also handed to the GraphBase constructor, so the base class and this field
   * refer to one delegate.
   */
  private final ArrowStyle _delegee;

  public EdgeLayoutDescriptorImpl(final ArrowStyle delegee){
    super(delegee);
    this._delegee = delegee;
  }


  @Override
  public void setMinimumFirstSegmentLength(double _v){
    // The interface names do not match the delegate's names here, for example
    // MinimumFirstSegmentLength maps to MinFirstSegment. Check each pair when adding or renaming a
    // property.
    _delegee.setMinFirstSegment(_v);
  }

  public double getMinimumFirstSegmentLength(){
    return _delegee.getMinFirstSegment();
  }

  @Override
  public void setMinimumLastSegmentLength(double _v){
    _delegee.setMinLastSegment(_v);
  }

  public double getMinimumLastSegmentLength(){
    return _delegee.getMinLastSegment();
  }

  public void setMinimumLength(double _v){
    // No range check is done here; whatever double is passed reaches the delegate unchanged, and
    // any limits are enforced there.
    _delegee.setMinLength(_v);
  }

  public double getMinimumLength(){
    return _delegee.getMinLength();
  }

  public void setMinimumDistance(double _v){
    _delegee.setMinDistance(_v);
  }

  public double getMinimumDistance(){
    return _delegee.getMinDistance();
  }

  public void setMinimumSlope(double _v){
    _delegee.setMinSlope(_v);
  }

  public double getMinimumSlope(){
    return _delegee.getMinSlope();
  }

  public boolean isSourcePortOptimizationEnabled(){
    return _delegee.isSourcePortOptimized();
  }

  public void setSourcePortOptimizationEnabled(boolean _b){
    _delegee.setSourcePortOptimized(_b);
  }

  public boolean isTargetPortOptimizationEnabled(){
    return _delegee.isTargetPortOptimized();
  }

  public void setTargetPortOptimizationEnabled(boolean _b){
    _delegee.setTargetPortOptimized(_b);
  }

  public void setOrthogonallyRouted(boolean _b){
    _delegee.setOrthogonal(_b);
  }

  public boolean isOrthogonallyRouted(){
    return _delegee.isOrthogonal();
  }

  public RoutingStyle getRoutingStyle(){
    // The delegate returns its own routing style object, and wrap turns it into a RoutingStyle for
    // callers of this interface.
    return GraphBase.wrap(_delegee.getRoutingStyle(),(RoutingStyle.class));
  }

  @Override
  public void setRoutingStyle(RoutingStyle _routingStyle){
    // The reverse of the getter: the RoutingStyle facade is unwrapped to the EdgeBendList type
    // that the delegate's setter takes.
    _delegee.setRoutingStyle(GraphBase.unwrap(_routingStyle,(EdgeBendList.class)));
  }

  public double getMinOctilinearSegmentLength(){
    return _delegee.getOctilinearSegmentLength();
  }

  public void setMinOctilinearSegmentLength(double _v){
    _delegee.setOctilinearSegmentLength(_v);
  }

  public EdgeLayoutDescriptor createCopy(){
    // Wraps the object that the delegate's copy() returns as an EdgeLayoutDescriptor.
    return GraphBase.wrap(_delegee.copy(),(EdgeLayoutDescriptor.class));
  }

  public int getRecursiveEdgeStyle(){
    // The recursive edge style is a plain int code passed through in both directions, with no
    // checking in this class.
    return _delegee.getRecursiveStyle();
  }

  public void setRecursiveEdgeStyle(int _i){
    _delegee.setRecursiveStyle(_i);
  }

  public boolean isDirectGroupContentEdgeRoutingEnabled(){
    return _delegee.isDirectGroupContentRouting();
  }

  public void setDirectGroupContentEdgeRoutingEnabled(boolean _b){
    _delegee.setDirectGroupContentRouting(_b);
  }
}
