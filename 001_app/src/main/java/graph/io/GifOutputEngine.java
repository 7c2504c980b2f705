package graph.io;

import java.lang.String;
import diagram.view.Graph2;
import diagram.view.Canvas;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Writes the painted graph as a GIF image.
 */
public class GifOutputEngine extends PaintingFormat {
	public String getFormatName() {
		return "GIF Format";
	}

	public String getFileExtension() {
		return "gif";
	}

	protected void writeImage(BufferedImage image, OutputStream out) throws IOException {
		// ImageIO.write answers false when no writer takes the format; that is turned into an
		// error here.
		if (!ImageIO.write(image, "gif", out)) {
			throw new IOException("No GIF writer available");
		}
	}
}
