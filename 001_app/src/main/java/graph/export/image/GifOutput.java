/*
 * Image exporter using the first ImageIO gif writer, with transparent backgrounds enabled.
 */
package graph.export.image;

import javax.imageio.ImageIO;

public class GifOutput extends ImageIOExporter {
	public GifOutput() {
		super(ImageIO.getImageWritersBySuffix("gif").next());
	}

	protected boolean isTransparentBackgroundEnabled() {
		return true;
	}
}
