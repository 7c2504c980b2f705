// Stand-in for the graph library's absent core: SegmentInfoDelegee, a type the graph API wrappers hand on (no member is called).
package graph.routing;

public class SegmentInfoDelegee {
}
