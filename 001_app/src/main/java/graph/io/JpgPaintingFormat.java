package graph.io;

import java.lang.String;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes the painted graph as a JPEG image of the given quality (0 to 1).
 */
public class JpgPaintingFormat extends PaintingFormat {
	private float quality = 0.75f;

	public String getFormatName() {
		return "JPG Format";
	}

	public String getFileExtension() {
		return "jpg";
	}

	public void setQuality(float quality) {
		this.quality = quality;
	}

	protected void writeImage(BufferedImage image, OutputStream out) throws IOException {
		// The first writer registered for the suffix is used. next() throws NoSuchElementException
		// when no JPEG writer is installed.
		ImageWriter writer = ImageIO.getImageWritersBySuffix("jpg").next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		// Explicit mode must be set first, or setCompressionQuality throws IllegalStateException.
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		param.setCompressionQuality(quality);
		ImageOutputStream ios = ImageIO.createImageOutputStream(out);
		try {
			writer.setOutput(ios);
			writer.write(null, new IIOImage(image, null, null), param);
		} finally {
			// Closing the image stream flushes its cached bytes to out. The writer is disposed
			// even if encoding fails.
			ios.close();
			writer.dispose();
		}
	}

	public float getQuality() {
		return quality;
	}
}
