/*
 * Image exporter bound to the first ImageIO writer registered for the bmp suffix.
 */
package graph.export.image;

import javax.imageio.ImageIO;

public class BmpOutput extends ImageIOExporter {
	public BmpOutput() {
		super(ImageIO.getImageWritersBySuffix("bmp").next());
	}
}
