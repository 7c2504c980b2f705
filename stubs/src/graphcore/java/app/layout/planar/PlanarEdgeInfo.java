// Stand-in for the graph library's absent core: the core behind PlanarInformationImpl (called members only; holds what it is given, computes nothing).
package app.layout.planar;

public class PlanarEdgeInfo extends PlanarSimpleEdgeInfo {

}
