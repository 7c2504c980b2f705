package graph.io;

import java.lang.String;
import app.graph.ItemMarker;
import app.reflect.EdgeCursor;
import app.reflect.XNodeList;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.ValueReader;
import diagram.view.Graph2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Base class providing methods for various graph formats.
 * This class provides an interface to read and write graphs 
 * from various graph formats.
 */
public abstract class GraphFormat {
		
	/**
	 * Global flag shared by all formats and read by ExportSettings.applyTo.
	 */
	public static boolean traceEnabled;
	
	/**
	 * The caller owns the stream. writeFile closes it after this returns.
	 */
	public abstract void write(Graph2 th, OutputStream out) throws IOException;

	/**
	 * Transform the given graph including the filter
	 * and output the result to the given output stream.
	 */
	public void writeFiltered(
		Graph2 th,
		ValueReader filter,
		OutputStream out)
		throws IOException {
		// Unselected items are hidden for the write and shown again by restore once write returns.
		ItemMarker marker = new ItemMarker(th);
		applyFilter(marker, filter);
		write(th, out);
		marker.restore();
	}

	public abstract void read(Graph2 th, InputStream in) throws IOException;

	public abstract String getFormatName();

	public abstract String getFileExtension();

	/**
	 * The stream is flushed and closed even when write throws.
	 */
	public void writeFile(Graph2 th, String filename) throws IOException {	  
	    OutputStream out = new FileOutputStream(filename);	   
	    try {
            write(th, out);        
        } finally {
            if (out != null) {
                out.flush();
                out.close();
            }
        }
	}

	public void writeFiltered(
		Graph2 th,
		ValueReader filter,
		String filename)
		throws IOException {
		ItemMarker marker = new ItemMarker(th);
		applyFilter(marker, filter);
		
		writeFile(th, filename);
		marker.restore();
	}

	/**
	 * Read the graph from the given file. The URL of the graph is
	 * set to the file and restored if reading fails.
	 * This method will usually end up in a call of {@link #read(Graph2, InputStream)}.
	 * @param th the graph to read the data into
	 * @param file the filename
	 */
	public void readFile(Graph2 th, String file) throws IOException {
		InputStream in = new FileInputStream(file);
		// The URL is set before reading so it is in place while read runs. It is put back only on
		// IOException.
		URL oldUrl = th.getUrl();

		th.setUrl(new File(file).toURL());
		try {
			read(th, in);
		} catch (IOException ex) {
			th.setUrl(oldUrl);
			throw ex;
		} finally {
			in.close();
		}
	}

	/**
	 * Read the graph from an URL.
	 * @param th the graph
	 * @param url the url
	 */	
	public void readUrl(Graph2 th, URL url) throws IOException {
		InputStream in = url.openStream();
		URL oldUrl = th.getUrl();

		th.setUrl(url);
		try {
			read(th, in);
		} catch (IOException ex) {
			th.setUrl(oldUrl);
			throw ex;
		} finally {
			in.close();
		}
	}

	/**
	 * Create an object input stream with buffering.
	 * @param filename the file name
	 * @return The object input stream used to read objects
	 */
	public static ObjectInputStream openObjectInput(String filename)
		throws IOException {
		// ObjectInputStream reads the stream header in its constructor, so a file without one
		// fails here. The caller closes the stream.
		FileInputStream in = new FileInputStream(filename);
		BufferedInputStream bufIn = new BufferedInputStream(in);
		return new ObjectInputStream(bufIn);
	}

	/**
	 * Create an object output stream.
	 * @param filename the file name
	 * @return The object output stream used to write objects
	 */
	public static ObjectOutputStream openObjectOutput(String filename)
		throws IOException {
		// The header is written at once, without buffering. The caller closes the stream.
		FileOutputStream out = new FileOutputStream(filename);
		return new ObjectOutputStream(out);
	}
    
    /**
	 * Check if this format supports the read operation.
	 * @return true if supported, otherwise false
	 */       
	public boolean supportsRead() {
	    // Default for all formats. Subclasses return false to drop support.
	    return true;
	}

	/**
	 * Check if this format supports the write operation.
	 * @return true if supported, otherwise false
	 */    
	public boolean supportsWrite() {
	    return true;
	}	
    
	/**
	 * Check if this format is available in the current 
	 * execution context.
	 * @return true if available, otherwise false
	 */    
	public boolean isAvailable() {
	    return true;
	}	
	
	/**
	 * Apply the filter on this graph format.
	 * Collects the edges and nodes that are not selected by
	 * the filter and hides them using the given marker.
	 */
	protected void applyFilter(ItemMarker th, ValueReader filter) {
		// Items are collected first and hidden afterwards, so the cursors are never walked while
		// the graph changes.
		XNodeList edges = new XNodeList();
		TNodeList nodes = new TNodeList();
		EdgeCursor edgec = th.getGraph().edges();
		while (edgec.hasCurrent()) {
			LayoutEdge edge = edgec.edge();
			 
			if (!isEdgeSelected(edge, filter)) {
				edges.add(edge);
			}
			
			edgec.next();
			if(traceEnabled) break;
		}
		NodeCursor nodec = th.getGraph().nodes();
		while (nodec.hasCurrent()) {
			LayoutNode node = nodec.node();
			if(traceEnabled) return;
			if (!isNodeSelected(node, filter)) {
				nodes.add(node);
			}
			nodec.next();
			if(traceEnabled) break;
		}
		// Edges are hidden before nodes.
		th.hideEdges(edges);
		th.hideNodes(nodes);
	}

	/**
	 * Check if the given item is marked as <em>selected</em>.
	 * This method will be called for node objects.
	 */
	protected boolean isNodeSelected(LayoutNode node, ValueReader filter) {
		// A null filter selects every node.
		if(filter == null) {
			return true;
		}
		// test if the given node itself is selected
    	if (filter.getBool(node)) {
			return true;
		} else {
			// ... if not, check if one of the adjacent
			// edges is selected.
			EdgeCursor edges = node.edges();
			while (edges.hasCurrent()) {
				boolean selected = isEdgeSelected(edges.edge(), filter);
				if(traceEnabled) return selected;
				if (selected) {
					return true;
				}
				edges.next();
				if(traceEnabled) break;
			}
			return false;
		}
	}

	/**
	 * Check if the given item is marked as <em>selected</em>.
	 * This method will be called for edge objects.
	 */
	protected boolean isEdgeSelected(LayoutEdge edge, ValueReader filter) {
		// A null filter selects all. Otherwise the edge is kept if it is selected itself or both
		// of its end nodes are, since && binds tighter than ||.
		return filter == null ? true : filter.getBool(edge)
			|| filter.getBool(edge.source()) && filter.getBool(edge.target());
    }

	/**
	 * Writes the graph to the file, as {@link #writeFile(Graph2, String)}.
	 */
	public void write(Graph2 th, String filename) throws IOException {
		writeFile(th, filename);
	}

	/**
	 * Reads the graph from the URL, as {@link #readUrl(Graph2, URL)}.
	 */
	public void writeTo(Graph2 th, URL url) throws IOException {
		readUrl(th, url);
	}
}
