package graph.export.image;

import graph.io.GraphFormat;
import graph.io.YgfFormat;

/**
 * Imports a YGF file into the current graph.
 * 
 */
public class YgfReader extends ImageExporter {
	public YgfReader() {
		super("YGFInput");
		// Reader tiling mode 1; YgfWriter writes through the same YgfFormat type.
		setTilingMode((byte) 1);
	}	

    protected GraphFormat createRenderer() {
		return new YgfFormat();
    }
}
