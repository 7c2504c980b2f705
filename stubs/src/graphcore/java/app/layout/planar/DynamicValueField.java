// Stand-in for the graph library's absent core: the core behind SimplePlanarInformationImpl (called members only; holds what it is given, computes nothing).
package app.layout.planar;

import app.reflect.LayoutEdge;
import app.reflect.Graph2;
public class DynamicValueField {

  // members the graph API wrapper SimplePlanarInformationImpl calls
  private PlanarFace outerFace;

  public app.reflect.Graph2 getGraph() { return null; }
  public app.reflect.LayoutEdge createReverse(LayoutEdge p0) { return null; }
  public void setReverse(LayoutEdge p0, LayoutEdge p1) { }
  public app.reflect.LayoutEdge getReverse(LayoutEdge p0) { return null; }
  public Object /*FaceCursor*/ faceCursor() { return null; }
  public void setOuterFace(PlanarFace p0) { this.outerFace = p0; }
  public Object /*Face*/ getOuterFace() { return outerFace; }
  public int faceCount() { return 0; }
  public Object /*Face*/ faceOf(LayoutEdge p0) { return null; }
  public void setFaceOf(LayoutEdge p0, PlanarFace p1) { }
  public void calcOrdering() { }
  public void calcFaces() { }
  public void calcFaces(ItemList p0) { }
  public Object /*Face*/ createFace(LayoutEdge p0, ItemList p1, boolean[] p2) { return null; }
  public Object /*FaceMap*/ createFaceMap() { return null; }
  public void disposeFaceMap(FaceMapStore p0) { }
  public app.reflect.LayoutEdge cyclicNextEdge(LayoutEdge p0) { return null; }
  public app.reflect.LayoutEdge cyclicPrevEdge(LayoutEdge p0) { return null; }
  public boolean isPlanar() { return false; }
  public void dispose() { }
  public boolean isOuterFaceSetCorrectly() { return false; }
  public void markAsInsertedEdge(LayoutEdge p0) { }
  public void setIsInsertedEdge(LayoutEdge p0, boolean p1) { }
  public boolean isInsertedEdge(LayoutEdge p0) { return false; }
  public void showCircularEdgeOrder() { }
  public void showFaces() { }
}
