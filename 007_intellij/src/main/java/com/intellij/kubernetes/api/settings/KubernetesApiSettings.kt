package com.intellij.kubernetes.api.settings

import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.SimplePersistentStateComponent
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.util.messages.MessageBus
import com.intellij.util.messages.Topic
import java.nio.file.Path

internal const val STATE_STORAGE = "kubernetes-settings.xml"
internal const val LOG_STATE_NAME = "KubernetesHighlightersLogsSettings"
internal const val STATE_NAME = "KubernetesApiSettings"
internal const val KUBERNETES_DEFAULT_SHELL_COMMAND = "/bin/bash"

/**
 * Returns the application-wide settings first and the project settings second, so callers that
 * iterate see global before project.
 */
fun allApiSettings(project: Project): List<KubernetesApiSettings<*>> {
    return listOf(KubernetesApiGlobalSettings.getInstance(), KubernetesApiProjectSettings.getInstance(project))
}

/**
 * Settings of the cluster access stored at one level (the application or a project): the shell of pod
 * terminals, extra `kubectl proxy` arguments per context, the clusters to connect at start and the kubeconfig
 * paths. Changes are published on [topic].
 */
abstract class KubernetesApiSettings<S : KubernetesApiSettings.State>(state: S) : SimplePersistentStateComponent<S>(state) {

  interface Listener {
    fun onKubeConfigPathChanged(oldFiles: Set<VirtualFile>, newFiles: Set<VirtualFile>) {}
  }

  abstract val topic: Topic<out Listener>

  abstract val messageBus: MessageBus

  /** The shell run in pod terminals, null to take the other level's or the default. */
  var shellCommand: String?
    get() = state.shellCommand
    set(value) {
      state.shellCommand = value
    }

  var contextProxyCustomParameters: Set<ContextCustomProxyParameter>
    get() = state.contextProxyCustomParameters
    set(value) {
      state.contextProxyCustomParameters = value.toSortedSet()
    }

  /** The kubeconfig files added at this level, besides the default ones. */
  var configFiles: Set<VirtualFile>
    get() = state.configPaths.mapNotNullTo(LinkedHashSet()) { VirtualFileManager.getInstance().findFileByNioPath(Path.of(it)) }
    set(value) {
      val oldFiles = configFiles
      state.configPaths.clear()
      value.mapTo(state.configPaths) { it.path }
      if (oldFiles != value) messageBus.syncPublisher(topic).onKubeConfigPathChanged(oldFiles, value)
    }

  /** The namespaces added by hand at this level, offered besides those read from the cluster. */
  var namespaces: Set<String>
    get() = state.namespaces.toSortedSet()
    set(value) {
      state.namespaces.clear()
      state.namespaces.addAll(value)
    }

  /** Names of the contexts connected when the project opens. */
  var connectedClusters: Set<String>
    get() = state.connectedClusters
    set(value) {
      state.connectedClusters = value
    }

  open class State : BaseState() {
    var autoDetectShellPath by property(false)
    var shellCommand: String? by string()
    var contextProxyCustomParameters: Set<ContextCustomProxyParameter> by property(sortedSetOf())
    var connectedClusters: Set<String> by property(emptySet())
    val configPaths: MutableList<String> by list()
    val namespaces: MutableList<String> by list()
  }

  /** An extra argument of `kubectl proxy` for the context named [context]. */
  data class ContextCustomProxyParameter(var context: String = "", var parameter: String = "") : Comparable<ContextCustomProxyParameter> {
    override fun compareTo(other: ContextCustomProxyParameter): Int =
      compareValuesBy(this, other, ContextCustomProxyParameter::context, ContextCustomProxyParameter::parameter)
  }
}
