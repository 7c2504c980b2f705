// Stand-in host: the extensions created from every plugin.xml, by qualified extension point name.
package standin.host;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Extensions {
  private static final Map<String, List<Object>> BY_POINT = new ConcurrentHashMap<>();

  private Extensions() { }

  public static List<Object> get(String extensionPoint) {
    return BY_POINT.computeIfAbsent(extensionPoint, k -> new CopyOnWriteArrayList<>());
  }

  /**
   * Kept in load order; an extension's order attribute is ignored here.
   */
  static void add(String extensionPoint, Object extension) { get(extensionPoint).add(extension); }
}
