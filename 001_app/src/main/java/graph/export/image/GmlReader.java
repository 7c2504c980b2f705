package graph.export.image;

import graph.io.GraphFormat;
import graph.io.XmlGraphFormat;

/**
 * Imports a GML file into the current graph.
 * 
 */
public class GmlReader extends ImageExporter {
	public GmlReader() {
		super("GMLInput");
		setTilingMode((byte) 1);
	}

	/**
	 * Creates an instance of XmlGraphFormat.
	 */
	protected GraphFormat createRenderer() {
		// GML input goes through XmlGraphFormat, the type GmlOutputAlt writes with.
		return new XmlGraphFormat();
	}
}
