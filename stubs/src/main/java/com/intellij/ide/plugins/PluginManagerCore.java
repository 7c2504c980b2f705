// Stand-in for the host platform's PluginManagerCore.
package com.intellij.ide.plugins;

public class PluginManagerCore {
  /** Whether the IDE runs from its sources rather than an installation: never here. */
  public static boolean isRunningFromSources() { return false; }

  /** The descriptor of the plug-in if the stand-in host runs it, else null. */
  public static IdeaPluginDescriptor getPlugin(com.intellij.openapi.extensions.PluginId id) {
    com.intellij.openapi.extensions.PluginId found = id == null ? null : findPlugin(id);
    return found == null ? null : () -> found;
  }

  /** The id of the plug-in if the stand-in host runs it (a META-INF/plugin.xml with that id is on its class path), else null. */
  public static com.intellij.openapi.extensions.PluginId findPlugin(com.intellij.openapi.extensions.PluginId id) {
    try {
      // Each call rereads every META-INF/plugin.xml on the class path, so an unreadable one
      // throws; the platform looks the id up among plug-ins it has already loaded.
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

  public static final PluginManagerCore INSTANCE = new PluginManagerCore();
  /** The stand-in host loads its plug-ins before it runs anything. */
  public static boolean arePluginsInitialized() { return true; }

  /** The plug-in set once the plug-ins are loaded: at once in the stand-in host. */
  public static final kotlinx.coroutines.Deferred<PluginSet> initPluginFuture =
    kotlinx.coroutines.CompletableDeferredKt.CompletableDeferred(new PluginSet(java.util.Arrays.asList(getPlugins())));

  /** The plug-ins the stand-in host runs: those whose META-INF/plugin.xml is on its class path and has an id. */
  public static IdeaPluginDescriptor[] getPlugins() {
    java.util.List<IdeaPluginDescriptor> plugins = new java.util.ArrayList<>();
    try {
      for (java.net.URL url : java.util.Collections.list(PluginManagerCore.class.getClassLoader().getResources("META-INF/plugin.xml"))) {
        try (java.io.InputStream in = url.openStream()) {
          java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("<id>\\s*([^<]+?)\\s*</id>").matcher(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
          if (matcher.find()) {
            com.intellij.openapi.extensions.PluginId id = com.intellij.openapi.extensions.PluginId.getId(matcher.group(1));
            plugins.add(() -> id);
          }
        }
      }
    }
    catch (java.io.IOException e) {
      throw new java.io.UncheckedIOException(e);
    }
    return plugins.toArray(new IdeaPluginDescriptor[0]);
  }
  /** The raw ids of the enabled plug-ins, as getPlugins lists them. */
  public java.util.concurrent.CompletableFuture<java.util.Set<com.intellij.openapi.extensions.PluginId>> getEnabledPluginRawList() {
    java.util.Set<com.intellij.openapi.extensions.PluginId> ids = new java.util.LinkedHashSet<>();
    for (IdeaPluginDescriptor plugin : getPlugins()) if (!DISABLED.contains(plugin.getPluginId())) ids.add(plugin.getPluginId());
    return java.util.concurrent.CompletableFuture.completedFuture(ids);
  }
  /** Enables the plug-in again (from the next start); returns whether it was disabled. */
  public static boolean enablePlugin(com.intellij.openapi.extensions.PluginId id) { return DISABLED.remove(id); }
}
