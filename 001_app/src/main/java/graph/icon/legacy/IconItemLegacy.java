/*
 * Serializable holder of an icon description, an observer and an image that builds a Swing
 * ImageIcon on first request and caches it. Reading rebuilds the transient image from a width, a
 * height and an int pixel array that follow the default fields. Writing always fails with an
 * IOException.
 */
package graph.icon.legacy;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.ImageIcon;

public class IconItemLegacy implements Serializable {
	public final static long SERIAL_VERSION_ID = 532615968316031794L;

	public IconItemLegacy() {
		super();
	}

	/**
	 * Synchronized so that concurrent callers share one cached icon. The cache is transient, so a
	 * deserialized item builds a fresh icon.
	 */
	public synchronized ImageIcon getIcon() {
		if (this.cachedIcon == null) {
			this.cachedIcon = this.createIcon();
		}

		return this.cachedIcon;
	}

	private ImageIcon createIcon() {
		final ImageIcon icon = new ImageIcon();

		icon.setDescription(this.description);

		if (this.image != null) {
			icon.setImage(this.image);
		}

		icon.setImageObserver(this.imageObserver);

		return icon;
	}

	private String description;

	private transient ImageIcon cachedIcon;

	private ImageObserver imageObserver;

	private transient Image image;

	private int width = -1;

	private int height = -1;

	public static int skipFlag = 0;

	private void readObject(final ObjectInputStream stream)
			throws ClassNotFoundException, IOException {
		stream.defaultReadObject();

		final int width = stream.readInt();
		final int height = stream.readInt();
		final int[] pixels = (int[]) stream.readObject();

		if (pixels != null) {
			final Toolkit toolkit = Toolkit.getDefaultToolkit();
			final ColorModel colorModel = ColorModel.getRGBdefault();

			// The pixels are read as default-RGB ARGB ints, with rows of width entries starting at
			// offset 0. A null array leaves the image null, so the icon has no image.
			this.image = toolkit.createImage(new MemoryImageSource(width,
					height, colorModel, pixels, 0, width));
		}
	}

	private void writeObject(final ObjectOutputStream stream) throws IOException {
		throw new IOException("writeObject not supported");
	}

   private static final long serialVersionUID = 532615968316031794L;

}
