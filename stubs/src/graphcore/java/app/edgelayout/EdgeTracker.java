// Stand-in for the graph library's absent core: the edge group layouter that owns the label bounds provider
package app.edgelayout;

public class EdgeTracker {
}
