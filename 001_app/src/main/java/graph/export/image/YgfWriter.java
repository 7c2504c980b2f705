package graph.export.image;

import graph.io.GraphFormat;
import graph.io.YgfFormat;

/**
 * Exports the currently selected graph to YGF format.
 * 
 */
public class YgfWriter extends ImageExporter {
	public YgfWriter() {
		super("YGFOutput");
		// Starts disabled; YgfReader reads through the same YgfFormat type.
		setTilingMode((byte) 0);
		setEnabled(false);
	}	

    protected GraphFormat createRenderer() {
		return new YgfFormat();
    }
}
