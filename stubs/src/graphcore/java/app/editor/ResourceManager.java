// Stand-in for the graph library's absent core: the option handler's resources; YBundlesInitializer puts its texts in the bundle field.
package app.editor;

import java.util.ResourceBundle;

public final class ResourceManager {
  private static ResourceBundle bundle;

  private ResourceManager() { }
}
