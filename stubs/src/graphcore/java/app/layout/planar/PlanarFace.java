// Stand-in for the graph library's absent core: PlanarFace, a type the graph API wrappers hand on (no member is called).
package app.layout.planar;

public class PlanarFace {
}
