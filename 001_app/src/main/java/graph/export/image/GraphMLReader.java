package graph.export.image;

import graph.io.GraphFormat;
import graph.io.GraphMLFormat;

/**
 * Imports a GraphML file into the current graph.
 * 
 */
public class GraphMLReader extends ImageExporter {
	public GraphMLReader() {
		super("GraphMLInput");
		// Tiling mode 1, the value every reader here sets.
		setTilingMode((byte) 1);
	}

	/**
	 * Same GraphMLFormat type that GraphMLWriter uses for output.
	 */
	protected GraphFormat createRenderer() {
		return new GraphMLFormat();
	}    

	/**
	 * Option key for validation.
	 */
	public static final String VALIDATION = "VALIDATION";
}
