/*
 * Declares hooks that read or write one graph element's data through Java object streams, given
 * the graph it belongs to.
 */
package graph.io;

import diagram.view.Graph2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Interface to support serialization/de-serialization of graph elements.
 */
public interface Obstacle2 {
	
	void read(Graph2 graph, Object graphElement, ObjectInputStream in) throws IOException;

	void write(Graph2 graph, Object graphElement, ObjectOutputStream out) throws IOException;	
	
}
