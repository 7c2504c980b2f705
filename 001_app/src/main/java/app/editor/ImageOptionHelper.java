/*
 * Supplies the image behaviour behind ImageOptions. Option lists and browse permission come from
 * the ImageItem, and URLs are read with ImageIO into ImageValues. A custom file filter may come
 * from an item property, and values are shown as 24-pixel-high thumbnails. The key methods return
 * the property names under which image items keep their settings.
 */
package app.editor;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;
import java.util.Collection;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileFilter;

/**
 * Default {@link ImageOptions} for image items.
 */
final class ImageOptionHelper implements ImageOptions {

  private ImageOptionHelper() {
  }

  ImageOptionHelper(AccessTag tag) {
    this();
  }

  /**
   * context must be an ImageItem, or the cast throws ClassCastException.
   */
  public Collection getItems(OptionItem context) {
    return ((ImageItem) context).getOptions().getItems();
  }

  public UrlValue load(OptionItem context, URL url) throws IOException {
    // ImageIO.read returns null when no reader handles the data, which yields an ImageValue with a
    // null image but the URL set. I/O failures propagate as IOException.
    return new ImageValue(ImageIO.read(url), url);
  }

  public boolean isBrowseAllowed(OptionItem context) {
    return ((ImageItem) context).isBrowseAllowed();
  }

  public FileFilter getFileFilter(OptionItem context) {

    FileFilter filter = null;
    Object standardFilter = context.getProperty("ImageOptionItem.customFileFilter");
    // A property value that is not a FileFilter, including none at all, falls back to a new
    // DefaultFileFilter.
    if (standardFilter instanceof FileFilter) {
      filter = (FileFilter) standardFilter;
    } else {
      filter = new DefaultFileFilter();
    }
    return filter;

  }

  public String rendererKey() {
    return "ImageOptionItem.renderer";
  }

  public String allowBrowseKey() {
    return "ImageOptionItem.allowBrowse";
  }

  public String allowEmptyImageKey() {
    return "ImageOptionItem.allowEmptyImage";
  }

  public String emptyImageValueKey() {
    return "ImageOptionItem.emptyImageValue";
  }

  public String fileChooserKey() {
    return "ImageOptionItem.fileChooser";
  }

  public String fileChooserMethodKey() {
    return "ImageOptionItem.fileChooserMethod";
  }

  public String showUrlKey() {
    return "ImageOptionItem.showUrl";
  }

  public Icon toIcon(Object value) {
    // value must be an Image.
    return toThumbnail((Image) value);
  }

  public UrlValue toValue(Object object) {
    return new ImageValue((Image) object, null);
  }

  // scales the image to a 24-pixel-high icon, keeping its aspect ratio
  private static Icon toThumbnail(Image image) {
    double sourceScale = ((double) image.getWidth(null)) / image.getHeight(null);
    // A 200x100 image gives a scale of 2.0 and a 48x24 icon. A 1x100 image rounds to width 0,
    // which Math.max raises to 1.
    int width = (int) Math.round(24 * sourceScale);
    return new ImageIcon(image.getScaledInstance(Math.max(width, 1), 24, Image.SCALE_FAST));
  }

}
