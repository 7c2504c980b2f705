/*
 * Presents a PathSearchResultDelegee as a PathSearchResult that keys edge info and paths by edge,
 * unwrapping each Edge to LayoutEdge before it asks the delegee.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import graph.layout.router.polyline.PathDelegee;
import graph.routing.PathSearchResultDelegee;
import app.reflect.LayoutEdge;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.EdgeInfo;
import com.intellij.openapi.graph.layout.router.polyline.Path;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchResult;

public class PathSearchResultImpl extends GraphBase implements PathSearchResult {
  private final PathSearchResultDelegee _delegee;

  public PathSearchResultImpl(final PathSearchResultDelegee _delegee) {
    super(_delegee);
    this._delegee = _delegee;
  }


  public EdgeInfo getEdgeInfo(final Edge _edge) {
    return wrap(_delegee.getEdgeInfo(unwrap(_edge, LayoutEdge.class)), EdgeInfo.class);
  }

  /**
   * The path is unwrapped to PathDelegee, the type PathImpl holds; the pairing of edge and path is
   * kept by the delegee, not by this wrapper.
   */
  public void setPath(final Edge _edge, final Path _path) {
    _delegee.setPath(unwrap(_edge, LayoutEdge.class),unwrap(_path, PathDelegee.class));
  }

  public Path getPath(final Edge _edge) {
    return wrap(_delegee.getPath(unwrap(_edge, LayoutEdge.class)), Path.class);
  }
}
