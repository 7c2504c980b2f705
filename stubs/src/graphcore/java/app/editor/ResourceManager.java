// Stand-in for the graph library's absent core: the option handler's resources; YBundlesInitializer puts its texts in the bundle field.
package app.editor;

import java.util.ResourceBundle;

public final class ResourceManager {
  private static ResourceBundle bundle;

  private ResourceManager() { }

  /** The text under the key, or the key where there is none. */
  public static String getString(String key) {
    return bundle != null && bundle.containsKey(key) ? bundle.getString(key) : key;
  }
}
