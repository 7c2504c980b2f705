package graph.io;

import javax.imageio.ImageWriteParam;
import java.lang.String;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.ImageIO;
import javax.imageio.IIOImage;

/**
 * Writes the painted graph through an ImageIO writer.
 */
public class ImageOutputEngine extends PaintingFormat {
	private final ImageWriter writer;

	public ImageOutputEngine(ImageWriter writer) {
		this.writer = writer;
	}

	public String getFormatName() {
		// Named after the provider of the writer currently in use.
		return getImageWriter().getOriginatingProvider().getDescription(null);
	}

	public String getFileExtension() {
		// The first suffix the provider lists is used.
		return getImageWriter().getOriginatingProvider().getFileSuffixes()[0];
	}

	protected void writeImage(BufferedImage image, OutputStream out) throws IOException {
		// Closing the image stream in finally flushes it, whether or not the write fails.
		ImageOutputStream ios = ImageIO.createImageOutputStream(out);
		try {
			ImageWriter w = getImageWriter();
			w.setOutput(ios);
			// Only pixels are written, with no thumbnails or metadata.
			w.write(null, new IIOImage(image, null, null), getImageWriteParam());
		} finally {
			ios.close();
		}
	}

	// set and read back by the graph API's ImageIO handler
	private ImageWriter imageWriter;
	private javax.imageio.ImageWriteParam imageWriteParam;

	public ImageWriter getImageWriter() {
		// A writer that has been set overrides the one given at construction; null falls back to
		// it.
		return imageWriter != null ? imageWriter : writer;
	}

	public void setImageWriter(ImageWriter imageWriter) {
		this.imageWriter = imageWriter;
	}

	public javax.imageio.ImageWriteParam getImageWriteParam() {
		// Without a set param, the default of the current writer is fetched on each call.
		return imageWriteParam != null ? imageWriteParam : getImageWriter().getDefaultWriteParam();
	}

	public void setImageWriteParam(javax.imageio.ImageWriteParam imageWriteParam) {
		this.imageWriteParam = imageWriteParam;
	}
}
