package graph.export.image;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;

public class BmpOutput extends ImageIOExporter {
	public BmpOutput() {
		// First BMP writer ImageIO offers; NoSuchElementException if none is registered.
		super((ImageWriter) ImageIO.getImageWritersBySuffix("bmp").next());
	}
}
