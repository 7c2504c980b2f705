package graph.export.image;

import graph.io.GraphFormat;
import graph.io.ZippedGraphMLFormat;

/**
 * Imports a zipped GraphML file into the current graph.
 * 
 *
 * @see graph.io.GraphMLFormat
 */
public class ZipGraphMLReader extends ImageExporter {
	public ZipGraphMLReader() {
		super("ZipGraphMLInput");
		// Reader tiling mode 1. It shares ZippedGraphMLFormat with ZipGraphMLWriter.
		setTilingMode((byte) 1);
	}	
	
	/**
     * Creates an instance of ZippedGraphMLFormat.
     */	
	protected GraphFormat createRenderer() {
		return new ZippedGraphMLFormat();  
	}
}
