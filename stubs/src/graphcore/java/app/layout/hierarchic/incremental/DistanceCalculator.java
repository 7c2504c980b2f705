// Stand-in for the graph library's absent core: DistanceCalculator, a type the graph API wrappers hand on (no member is called).
package app.layout.hierarchic.incremental;

public class DistanceCalculator {
}
