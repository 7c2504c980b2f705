package app.editor;

import java.net.URL;

import javax.swing.Icon;

/**
 * An icon value together with the URL it was loaded from.
 */
public class IconResource extends UrlValue {
   private final Icon icon;

   public IconResource(Icon icon, URL url) {
      super(url);
      this.icon = icon;
   }

   public Icon getIcon() {
      return icon;
   }

   /**
    * Empty only when both the URL and the icon are null.
    */
   public boolean isEmpty() {
      return url == null && icon == null;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      IconResource that = (IconResource) o;

      // When both have URLs, equality is decided by URL text alone and the icons are not compared.
      if (url != null && that.url != null) {
         return url.toExternalForm().equals(that.url.toExternalForm());
      }

      if (icon != null ? !icon.equals(that.icon) : that.icon != null) return false;

      return true;
   }

   @Override
   public int hashCode() {
      // The hash mixes the icon and the URL, while equals can ignore the icon when both URLs are
      // set; two equal objects with different icons can hash differently.
      int result = icon != null ? icon.hashCode() : 0;
      result = 31 * result + (url != null ? url.toExternalForm().hashCode() : 0);
      return result;
   }

   @Override
   Object getValue() {
      return getIcon();
   }

   @Override
   boolean hasNoValue() {
      return isEmpty();
   }
}
