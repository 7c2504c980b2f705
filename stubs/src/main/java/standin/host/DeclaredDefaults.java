// Stand-in host: the default values that the plug-ins' META-INF/plugin.xml files declare for registry keys and advanced settings.
package standin.host;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.HashMap;
import java.util.Map;

public final class DeclaredDefaults {
  private static volatile Map<String, String> registryKeys;
  private static volatile Map<String, String> advancedSettings;

  private DeclaredDefaults() { }

  /** The defaultValue of a {@code <registryKey key=...>}, null when no plug-in declares the key. */
  public static String registryKey(String key) {
    // Only plugin.xml declarations count here; the host also takes registry defaults from its
    // registry.properties.
    if (registryKeys == null) load();
    return registryKeys.get(key);
  }

  /** The default of an {@code <advancedSetting id=...>}, null when no plug-in declares it. */
  public static String advancedSetting(String id) {
    if (advancedSettings == null) load();
    return advancedSettings.get(id);
  }

  private static synchronized void load() {
    if (registryKeys != null) return;
    Map<String, String> keys = new HashMap<>();
    Map<String, String> settings = new HashMap<>();
    try {
      for (Element root : Main.descriptors().values()) {
        collect(root.getElementsByTagName("registryKey"), "key", "defaultValue", keys);
        collect(root.getElementsByTagName("advancedSetting"), "id", "default", settings);
      }
    }
    catch (Exception e) {
      throw new IllegalStateException("cannot read the plug-in descriptors", e);
    }
    advancedSettings = settings;
    registryKeys = keys;
  }

  private static void collect(NodeList elements, String nameAttribute, String valueAttribute, Map<String, String> into) {
    for (int i = 0; i < elements.getLength(); i++) {
      Element element = (Element)elements.item(i);
      if (element.hasAttribute(nameAttribute)) into.put(element.getAttribute(nameAttribute), element.getAttribute(valueAttribute));
    }
  }
}
