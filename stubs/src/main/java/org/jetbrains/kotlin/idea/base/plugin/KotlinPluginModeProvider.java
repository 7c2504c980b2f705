// Stand-in for the Kotlin plug-in's KotlinPluginModeProvider.
package org.jetbrains.kotlin.idea.base.plugin;

public interface KotlinPluginModeProvider {
}
