// Stand-in for the graph library's absent core: the core behind ChannelBasedPathRoutingImpl (called members only; holds what it is given, computes nothing).
package graph.routing;

import app.reflect.XNodeList;
public class ChannelBasedPathRoutingDelegee {

  // members the graph API wrapper ChannelBasedPathRoutingImpl calls
  public void initialize(SearchContext p0) { }
  public void cleanup() { }
  public void route(XNodeList p0, PathSearchResultDelegee p1) { }
}
