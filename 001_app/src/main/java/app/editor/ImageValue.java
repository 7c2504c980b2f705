package app.editor;

import java.awt.Image;
import java.net.URL;

/**
 * Wraps an <code>Image</code>, with an optional {@link URL}, which is displayed
 * on the GUI as a thumbnail icon.
 * 
 * @see UrlValue
 */
public class ImageValue extends UrlValue {

  private final Image image;

  public ImageValue(Image image, URL url) {
    super(url);
    this.image = image;
  }

  public Image getImage() {
    return image;
  }

  public boolean hasNoData() {
    return url == null && image == null;
  }

  /**
   * When both URLs exist only their external forms are compared; otherwise the images decide, so a
   * URL-only value and an image-only value are unequal.
   */
  @Override public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;
    ImageValue that = (ImageValue) o;
    if (url != null && that.url != null)
      return url.toExternalForm().equals(that.url.toExternalForm());
    return !(image != null ? !image.equals(that.image) : that.image != null);
  }

  /**
   * Constant, since equals may match on the URL alone or on the image alone, so no field can be
   * mixed in.
   */
  @Override public int hashCode() {
    return 0;
  }

  @Override Object getValue() {
    return getImage();
  }

  @Override boolean isEmpty() {
    return hasNoData();
  }
}
