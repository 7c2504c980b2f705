/*
 * Adapts channel-based path routing to its public interface, with initialize taking a search
 * configuration, route taking a list of edges and a result object, and cleanup. Each argument is
 * unwrapped to the delegee's own type before the call. None of the methods returns a value.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import app.reflect.XNodeList;
import graph.routing.ChannelBasedPathRoutingDelegee;
import graph.routing.PathSearchResultDelegee;
import graph.routing.SearchContext;

import com.intellij.openapi.graph.base.EdgeList;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.ChannelBasedPathRouting;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchConfiguration;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchResult;

public class ChannelBasedPathRoutingImpl extends GraphBase implements ChannelBasedPathRouting {
  private final ChannelBasedPathRoutingDelegee _delegee;

  public ChannelBasedPathRoutingImpl(final ChannelBasedPathRoutingDelegee delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public void initialize(PathSearchConfiguration _pathSearchConfiguration) {
    // The public PathSearchConfiguration is unwrapped to the delegee's SearchContext type.
    _delegee.initialize(
            GraphBase.unwrap(_pathSearchConfiguration, SearchContext.class));
  }

  public void cleanup() {
    _delegee.cleanup();
  }

  public void route(EdgeList _edgeList, PathSearchResult _pathSearchResult) {
    // The edge list is unwrapped to XNodeList and the result to PathSearchResultDelegee; nothing
    // is returned here.
    _delegee
        .route(
            GraphBase.unwrap(_edgeList, XNodeList.class),
            GraphBase.unwrap(_pathSearchResult, PathSearchResultDelegee.class));
  }
}
