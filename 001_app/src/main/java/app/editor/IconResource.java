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
      // Constant, since equals may match on the URL alone or on the icon alone (a value with a URL
      // equals one without it when the icons match), so no field can be mixed in.
      return 0;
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
