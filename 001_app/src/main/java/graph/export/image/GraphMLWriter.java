package graph.export.image;

import graph.io.GraphFormat;
import graph.io.GraphMLFormat;

/**
 * Exports the currently selected graph into a GraphML file.
 */
public class GraphMLWriter extends ImageExporter {
	public GraphMLWriter() {
		super("GraphMLOutput");
		// Tiling mode 0 is what every writer here sets; the readers set 1.
		setTilingMode((byte) 0);
    }

	/**
	 * Returns a new GraphMLFormat per call; GraphMLReader reads through the same format type.
	 */
	protected GraphFormat createRenderer() {
		return new GraphMLFormat();    }
    
    /**
     * Determines whether to include a DTD doctype reference.
     */
    public static final String WRITE_DTD = "WRITE_DTD";
    
    /**
     * Determines whether to include a reference to the GraphML schema (XSD).
     */    
    public static final String WRITE_XML_SCHEMA = "WRITE_XML_SCHEMA";
    
    /**
     * Determines whether to ignore graphics.
     */
    public static final String IGNORE_GRAPHICS = "IGNORE_GRAPHICS";
    
    /**
     * Determines whether to write embedded resources.
     */
    public static final String WRITE_EMBEDDED_RESOURCES = "WRITE_EMBEDDED_RESOURCES";

}
