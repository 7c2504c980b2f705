/*
 * Decides which Ktor plugin descriptors code completion can offer, and builds the install snippet
 * and display label for each one. It also runs a callback once a Maven or Gradle project import
 * finishes. getAllAvailablePlugins drops descriptors that need build-tool plugins and splits the
 * rest by server or client target. getInstallablePlugins then keeps only those for which
 * getCompletionInstallBlock yields text. A descriptor with no install block but with a
 * serialization template is treated as a ContentNegotiation add-on: its template is wrapped in
 * install(ContentNegotiation) and its label gets a matching prefix.
 */
package io.ktor.ide.plugins.add

import com.intellij.openapi.Disposable
import com.intellij.openapi.externalSystem.util.ExternalSystemUtil
import com.intellij.openapi.module.Module
import com.intellij.openapi.observable.operation.core.whenOperationFinished
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.util.ConcurrencyUtil
import io.ktor.ide.initializr.json.KtorPluginDescriptor
import io.ktor.ide.initializr.json.PluginTarget
import io.ktor.ide.initializr.json.Position
import org.jetbrains.idea.maven.project.MavenProjectsManager
import org.jetbrains.kotlin.idea.base.util.runWhenSmart
import org.jetbrains.plugins.gradle.util.GradleImportingUtil

internal const val APPLICATION_PLUGIN_FQNAME = "io.ktor.server.application.ApplicationPlugin"
internal const val APPLICATION_FEATURE_FQNAME = "io.ktor.application.ApplicationFeature"

const val KTOR_PLUGIN_ID = "intellij.ktor"

/**
 * Yields the text of the first template whose position is the serialization position, or null if
 * the recipe, its templates or such a template is absent.
 */
private fun KtorPluginDescriptor.getSerializationTemplate(): String? {
    return installRecipe?.templates?.firstOrNull { it.position == Position.SERIALIZATION.string }?.text
}

private fun KtorPluginDescriptor.isContentNegotiationAddon(): Boolean {
    // A null recipe or a null install block counts as empty, so a descriptor with install block ""
    // and a serialization template is an add-on.
    return (installRecipe?.installBlock?.isEmpty() ?: true) && getSerializationTemplate() != null
}

/**
 * A null result means the descriptor has nothing to insert, and getInstallablePlugins then leaves
 * it out.
 */
fun KtorPluginDescriptor.getCompletionInstallBlock(): String? {
    return when {
        isContentNegotiationAddon() -> """
        install(ContentNegotiation) {
          ${getSerializationTemplate()}
        }
        """.trimIndent()
        else -> {
            val installBlock = installRecipe?.installBlock
            val installBlockFromTemplates = installRecipe?.templates?.firstOrNull { it.position == Position.INSIDE_APPLICATION_MODULE.string && it.isRequired }?.text
            // An empty install block falls back to the first required template placed inside the
            // application module, which may itself be null.
            if (installBlock.isNullOrEmpty()) installBlockFromTemplates else installBlock
        }
    }
}

/**
 * For example, an add-on with plugin name "kotlinx.serialization" is labelled "ContentNegotiation:
 * kotlinx.serialization", while any other descriptor keeps its plain plugin name.
 */
fun KtorPluginDescriptor.getCompletionName(): String {
    return when {
        isContentNegotiationAddon() -> {
            "ContentNegotiation: $pluginName"
        }
        else -> pluginName
    }
}

/**
 * A descriptor passes only if its Gradle and Maven install sections are null or list no plugins.
 * Descriptors whose target is neither server nor client land in neither list.
 */
fun getAllAvailablePlugins(module: Module): KtorPlugins {
    val plugins = KtorPluginsService.getPluginDescriptors(module)
        .filter { it.gradleInstall?.plugins.isNullOrEmpty() }
        .filter { it.mavenInstall?.plugins.isNullOrEmpty() }
    val serverPlugins = plugins.filter { it.pluginTarget == PluginTarget.SERVER }
    val clientPlugins = plugins.filter { it.pluginTarget == PluginTarget.CLIENT }
    return KtorPlugins(serverPlugins, clientPlugins)
}

fun getInstallablePlugins(module: Module): KtorPlugins {
    val allAvailablePlugins = getAllAvailablePlugins(module)
    return allAvailablePlugins.filter { it.getCompletionInstallBlock() != null }
}

/**
 * The first of two events triggers the wrapper: a Maven import completing or a Gradle reload
 * operation finishing. ConcurrencyUtil.once makes the listener run at most once even if both
 * events fire.
 */
fun onProjectImportFinished(project: Project, parentDisposable: Disposable, listener: () -> Unit) {
    val listenerDisposable = Disposer.newDisposable(parentDisposable, "ImportKtorProjectDisposable")
    val listenerWrapper = ConcurrencyUtil.once {
        // Disposing first removes both the Maven listener and the Gradle subscription, since both
        // were registered against listenerDisposable.
        Disposer.dispose(listenerDisposable)
        // The listener waits until the IDE leaves dumb mode, then runs later through
        // ExternalSystemUtil.invokeLater.
        runWhenSmart(project) {
            ExternalSystemUtil.invokeLater(project) { listener() }
        }
    }
    MavenProjectsManager.getInstance(project).addManagerListener(object : MavenProjectsManager.Listener {
        override fun projectImportCompleted() {
            listenerWrapper.run()
        }
    }, listenerDisposable)
    GradleImportingUtil.getGradleProjectReloadOperation(project, listenerDisposable).whenOperationFinished {
        listenerWrapper.run()
    }
}
