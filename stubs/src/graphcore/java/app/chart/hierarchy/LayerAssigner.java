// Stand-in for the graph library's absent core: the layer assignment of the layered layout (assigns no layers)
package app.chart.hierarchy;

public class LayerAssigner {
}
