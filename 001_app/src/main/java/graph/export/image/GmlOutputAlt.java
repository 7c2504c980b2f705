/*
 * Uses the same settings key and setup as GmlOutput, but writes through XmlGraphFormat instead of
 * XgmlFormat.
 */
package graph.export.image;

import graph.io.GraphFormat;
import graph.io.XmlGraphFormat;

public class GmlOutputAlt extends ImageExporter {
	public GmlOutputAlt() {
		super("GMLOutput");
		setTilingMode((byte) 0);
		setEnabled(false);
	}	

    protected GraphFormat createRenderer() {
		return new XmlGraphFormat();
    }
}
