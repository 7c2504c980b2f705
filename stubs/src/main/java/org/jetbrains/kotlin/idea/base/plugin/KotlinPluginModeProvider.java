// Stand-in for the Kotlin plug-in's KotlinPluginModeProvider.
package org.jetbrains.kotlin.idea.base.plugin;

public interface KotlinPluginModeProvider {

  /** Whether the Kotlin plug-in runs on the K2 compiler; the stand-in reports the current default, K2. */
  static boolean isK2Mode() { return true; }
}
