/*
 * Decides two-colorability by running a ColorAssigner traversal with a node map and returning its
 * consistent flag.
 */
package graph.layout;

import app.reflect.Graph2;
import app.reflect.Mapping;

public class Bipartite {

    public static final Object RED;
    public static final Object BLUE;

    static {
	RED = "RED";
	BLUE = "BLUE";
    }

    private Bipartite() {}

    public static boolean isBipartite(Graph2 g){
	Mapping colors = g.createNodeMap();
	
	boolean retval = isBipartiteColored(g, colors);

	g.disposeNodeMap(colors);
	return retval;
    }

    /**
     * Uses the caller's map and does not dispose it, unlike isBipartite, which creates and frees
     * its own.
     */
    public static boolean isBipartiteColored(Graph2 graph, Mapping colors){
	ColorAssigner ca = new ColorAssigner(colors);
	ca.traverse(graph);
	return ca.consistent;
    }
}
