package icons;

import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;

public final class ReactorIcons {
  /**
   * Loaded once, when the class initialises. The path is resolved through this class.
   */
  public static final Icon ProjectReactor = IconLoader.getIcon("/icons/projectReactor.svg", ReactorIcons.class);

  private ReactorIcons() {
  }
}
