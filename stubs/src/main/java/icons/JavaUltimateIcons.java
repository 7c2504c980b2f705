// Stand-in for the host's Java plug-in icons: blank placeholders.
package icons;

import com.intellij.util.ui.EmptyIcon;

import javax.swing.Icon;

public final class JavaUltimateIcons {
  public static final class Web {
    public static final Icon RequestMapping = EmptyIcon.ICON_16;

    public static final class Gutter {
      public static final Icon RequestMapping = EmptyIcon.ICON_16;
    }
  }
}
