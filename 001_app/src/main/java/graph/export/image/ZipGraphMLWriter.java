package graph.export.image;

import graph.io.GraphFormat;
import graph.io.ZippedGraphMLFormat;

/**
 * Exports the currently selected graph into a zipped GraphML file.
 * 
 *
 * @see graph.io.GraphMLFormat
 */
public class ZipGraphMLWriter extends ImageExporter {
	public ZipGraphMLWriter() {
		super("ZipGraphMLOutput");
		setTilingMode((byte) 0);
	}	
	
	protected GraphFormat createRenderer() {
		// Returns a fresh ZippedGraphMLFormat per call; ZipGraphMLReader uses the same type for
		// input.
		return new ZippedGraphMLFormat();    
	}
}
