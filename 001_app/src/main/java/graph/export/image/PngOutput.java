package graph.export.image;

import javax.imageio.ImageIO;

/**
 * PNG writer that keeps the background transparent.
 */
public class PngOutput extends ImageIOExporter {
	public PngOutput() {
		// Takes the first PNG writer ImageIO offers; throws NoSuchElementException if none is
		// registered.
		super(ImageIO.getImageWritersBySuffix("png").next());
	}

	/**
	 * PNG stores alpha, so the background may stay transparent.
	 */
	protected boolean isTransparentBackgroundEnabled() {
		return true;
	}
}
