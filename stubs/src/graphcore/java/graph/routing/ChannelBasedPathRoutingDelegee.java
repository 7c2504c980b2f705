// Stand-in for the graph library's absent core: the core behind ChannelBasedPathRoutingImpl (called members only; holds what it is given, computes nothing).
package graph.routing;

public class ChannelBasedPathRoutingDelegee {

}
