/*
 * Exporter under the GMLOutput settings key that writes through XgmlFormat, created with tiling
 * mode 0 and disabled.
 */
package graph.export.image;

import graph.io.GraphFormat;
import graph.io.XgmlFormat;

public class GmlOutput extends ImageExporter {
	public GmlOutput() {
		super("GMLOutput");
		setTilingMode((byte) 0);
		setEnabled(false);
	}	

    protected GraphFormat createRenderer() {
		return new XgmlFormat();
    }
}
