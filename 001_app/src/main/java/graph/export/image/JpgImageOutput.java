package graph.export.image;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;

public class JpgImageOutput extends ImageIOExporter {
	public JpgImageOutput() {
		// First JPEG writer ImageIO offers. There is no transparency override, as JPEG has no
		// alpha.
		super((ImageWriter)ImageIO.getImageWritersBySuffix("jpg").next());
	}
}
