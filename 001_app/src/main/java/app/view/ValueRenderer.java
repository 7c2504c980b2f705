package app.view;

import diagram.view.Diagram;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * A node realizer showing an image loaded from a URL; {@link #applyImage} sizes the node to the
 * image.
 */
public class ValueRenderer extends Diagram {
	private URL imageUrl;
	private Image image;
	private boolean alphaImage;

	/** Loads the image of the URL; a URL that can't be read leaves no image. */
	public void setImageURL(URL url) {
		// The URL is kept even when its image fails to load.
		this.imageUrl = url;
		try {
			// ImageIO.read also gives null when no reader knows the format, so an unknown format
			// leaves no image too.
			this.image = url == null ? null : ImageIO.read(url);
		} catch (IOException ex) {
			this.image = null;
		}
	}

	/** Gives the node the size of its image. */
	public void applyImage() {
		// Without an image the node keeps its current size.
		if (image != null) {
			setSize(image.getWidth(null), image.getHeight(null));
		}
	}

	/** Whether the image's transparent pixels are outside the node when hit. */
	public void setAlphaImage(boolean alphaImage) {
		this.alphaImage = alphaImage;
	}
}
