// Stand-in for the graph library's absent core: a part of the polyline edge router (PointSource)
package graph.routing;

public class PointSource {
}
