// Stand-in for the host platform's PluginManagerCore.
package com.intellij.ide.plugins;

public class PluginManagerCore {
  /** The descriptor of the plug-in if the stand-in host runs it, else null. */
  public static IdeaPluginDescriptor getPlugin(com.intellij.openapi.extensions.PluginId id) {
    com.intellij.openapi.extensions.PluginId found = id == null ? null : findPlugin(id);
    return found == null ? null : () -> found;
  }

  /** The id of the plug-in if the stand-in host runs it (a META-INF/plugin.xml with that id is on its class path), else null. */
  public static com.intellij.openapi.extensions.PluginId findPlugin(com.intellij.openapi.extensions.PluginId id) {
    try {
      for (java.net.URL url : java.util.Collections.list(PluginManagerCore.class.getClassLoader().getResources("META-INF/plugin.xml"))) {
        try (java.io.InputStream in = url.openStream()) {
          String text = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
          java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("<id>\\s*([^<]+?)\\s*</id>").matcher(text);
          if (matcher.find() && matcher.group(1).equals(id.getIdString())) return id;
        }
      }
    }
    catch (java.io.IOException e) {
      throw new java.io.UncheckedIOException(e);
    }
    return null;
  }

  private static final java.util.Set<com.intellij.openapi.extensions.PluginId> DISABLED = java.util.concurrent.ConcurrentHashMap.newKeySet();

  /** Disables the plug-in (from the next start); returns whether it was enabled. */
  public static boolean disablePlugin(com.intellij.openapi.extensions.PluginId id) { return DISABLED.add(id); }

}
