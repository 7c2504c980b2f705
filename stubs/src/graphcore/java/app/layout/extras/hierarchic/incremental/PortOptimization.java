// Stand-in for the graph library's absent core: PortOptimization, a type the graph API wrappers hand on (no member is called).
package app.layout.extras.hierarchic.incremental;

public class PortOptimization {
}
