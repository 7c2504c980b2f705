/*
 * Builds a code-completion entry that installs one Ktor plugin into a Kotlin file. It supplies the
 * plugin's install block and its templates placed outside the application module. Imports,
 * dependencies and repositories are gathered from the plugin and every plugin it transitively
 * requires, looked up in listOfPlugins. These lists are computed lazily on first access.
 */
package io.ktor.ide.plugins.add.completion

import com.intellij.buildsystem.model.unified.UnifiedDependency
import com.intellij.buildsystem.model.unified.UnifiedDependencyRepository
import com.intellij.openapi.module.Module
import io.ktor.ide.getKtorServerVersion
import io.ktor.ide.initializr.json.BuildSystemDependency
import io.ktor.ide.initializr.json.KtorPluginDescriptor
import io.ktor.ide.initializr.json.Position
import io.ktor.ide.kotlin.completions.KtorCompletionBaseLookupElement
import io.ktor.ide.plugins.add.getCompletionInstallBlock
import io.ktor.ide.plugins.add.getCompletionName
import org.jetbrains.kotlin.idea.base.util.module
import org.jetbrains.kotlin.psi.KtFile

class KtorPluginLookupElement(
    file: KtFile,
    private val plugin: KtorPluginDescriptor,
    private val listOfPlugins: List<KtorPluginDescriptor>,
    shownText: String = plugin.getCompletionName()
) : KtorCompletionBaseLookupElement(file, shownText, plugin.shortDescription) {
    override val codeToAdd: String? = plugin.getCompletionInstallBlock()
    override val templatesToAdd: List<String> =
        plugin.installRecipe?.templates?.filter { it.position == Position.OUTSIDE_APPLICATION_MODULE.string }
            ?.map { it.text } ?: listOf()

    /**
     * Required plugins come first and the selected plugin last; the found-set in the recursion
     * keeps each plugin once, though their imports may still repeat.
     */
    private val allRequiredPlugins by lazy { findRecursivelyRequiredPlugins(plugin) + plugin }

    override val imports: List<String> by lazy {
        allRequiredPlugins.flatMap { plugin -> plugin.installRecipe?.imports ?: listOf() }
    }

    override val dependencies: List<UnifiedDependency> by lazy {
        // A file outside any module yields no dependencies, since the Ktor version cannot be
        // resolved.
        val module = file.module ?: return@lazy emptyList()
        allRequiredPlugins.flatMap { plugin -> plugin.dependencies.map { UnifiedDependency(it.group, it.artifact, evaluateVersion(module, it), "implementation") } }
    }

    override val repositories: List<UnifiedDependencyRepository> by lazy {
        allRequiredPlugins.flatMap { plugin ->
            plugin.mavenInstall?.repositories?.map { UnifiedDependencyRepository(it.id, it.id, it.url) } ?: listOf()
        }
    }

    // Text not starting with "install" also spans the preceding "install" keyword and one more character
    override fun calculateStartOffset(tailOffset: Int, text: String) =
        if (text.startsWith("install")) tailOffset - text.length else tailOffset - text.length - 1 - 7

    /**
     * The replaced range ends one character past the caret.
     */
    override fun calculateEndOffset(tailOffset: Int, text: String) = tailOffset + 1

    /**
     * A fixed versionValue wins; otherwise the "$ktor_version" placeholder becomes the module's
     * Ktor server version, or null if none is found; any other version string is kept as written.
     */
    private fun evaluateVersion(module: Module, dependency: BuildSystemDependency): String? {
        return if (dependency.versionValue != null)
            dependency.versionValue
        else if (dependency.version == "\$ktor_version")
            module.getKtorServerVersion()?.toString()
        else
            dependency.version
    }

    /**
     * The found-set is shared across calls and seeded with the root id, so the root is never
     * returned; if A requires B and C, and B requires C, the result is [B, C].
     */
    private fun findRecursivelyRequiredPlugins(
        plugin: KtorPluginDescriptor,
        found: MutableSet<String> = mutableSetOf(plugin.pluginId)
    ): List<KtorPluginDescriptor> {

        // Each plugin is taken once, so a cycle in requiredFeatures ends where it meets a plugin
        // already found.
        val requiredPlugins = requiredPlugins(plugin).filter { found.add(it.pluginId) }
        return requiredPlugins + requiredPlugins.flatMap { findRecursivelyRequiredPlugins(it, found) }
    }

    /**
     * Required ids missing from listOfPlugins are dropped, and results follow listOfPlugins order.
     */
    private fun requiredPlugins(plugin: KtorPluginDescriptor) =
        listOfPlugins.filter { innerPlugin -> plugin.requiredFeatures.contains(innerPlugin.pluginId) }
}
