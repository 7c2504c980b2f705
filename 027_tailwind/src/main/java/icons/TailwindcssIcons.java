package icons;

import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;

public final class TailwindcssIcons {
  /**
   * The icon given to Tailwind completion items that get no colour swatch.
   */
  public static final Icon Tailwind_16 = IconLoader.getIcon("/icons/tailwind.svg", TailwindcssIcons.class);

  private TailwindcssIcons() {
  }
}
