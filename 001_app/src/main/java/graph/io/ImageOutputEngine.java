package graph.io;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.ImageIO;

/**
 * Writes the painted graph through an ImageIO writer.
 */
public class ImageOutputEngine extends PaintingFormat {
	private final ImageWriter writer;

	public ImageOutputEngine(ImageWriter writer) {
		this.writer = writer;
	}

	public String getFormatName() {
		return writer.getOriginatingProvider().getDescription(null);
	}

	public String getFileExtension() {
		return writer.getOriginatingProvider().getFileSuffixes()[0];
	}

	protected void writeImage(BufferedImage image, OutputStream out) throws IOException {
		ImageOutputStream ios = ImageIO.createImageOutputStream(out);
		try {
			writer.setOutput(ios);
			writer.write(image);
		} finally {
			ios.close();
		}
	}
}
