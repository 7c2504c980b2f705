// Stand-in for the graph library's absent core: the core behind TriangulatorImpl (called members only; holds what it is given, computes nothing).
package app.geom;

public class TriangulatorCore {

}
