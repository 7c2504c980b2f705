/*
 * Image exporter bound to the first ImageIO writer registered for the jpg suffix.
 */
package graph.export.image;

import javax.imageio.ImageIO;

public class JpgImageOutput extends ImageIOExporter {
	public JpgImageOutput() {
		super(ImageIO.getImageWritersBySuffix("jpg").next());
	}
}
