/*
 * Project-level service that stores KubernetesProjectOptions and exposes them with defaults filled
 * in. Setting the context name stores it and then notifies TOPIC listeners, but only when the
 * value really changes. Version getters fall back to defaults when nothing usable is stored. Helm
 * parameters are kept per chart, keyed by the chart's base directory path, and can be created on
 * demand. CRD spec sources are filtered and resolved to absolute paths or URLs against the project
 * base path.
 */
package com.intellij.kubernetes.config

import com.intellij.kubernetes.helm.chart.Chart
import com.intellij.kubernetes.model.DEFAULT_K8S_VERSION
import com.intellij.kubernetes.model.DEFAULT_KUSTOMIZE_VERSION
import com.intellij.kubernetes.model.KustomizeVersion
import com.intellij.kubernetes.toAbsolutePathOrUrl
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.SimplePersistentStateComponent
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic

/**
 * The deprecated file is still read, but state is written only to the workspace file.
 */
@State(
  name = "KubernetesSettings",
  storages = [
    Storage(value = "kubernetes-settings.xml", deprecated = true),
    Storage("\$WORKSPACE_FILE\$")]
)
@Service(Service.Level.PROJECT)
class KubernetesProjectSettings(private val project: Project) : SimplePersistentStateComponent<KubernetesProjectOptions>(KubernetesProjectOptions()) {
  companion object {
    @Topic.ProjectLevel
    @JvmField
    val TOPIC: Topic<Listener> = Topic.create("K8s model settings changes", KubernetesProjectSettings.Listener::class.java, Topic.BroadcastDirection.TO_CHILDREN)

    fun getInstance(project: Project): KubernetesProjectSettings = project.service()

    suspend fun getInstanceAsync(project: Project): KubernetesProjectSettings {
      return (project as ComponentManagerEx).getServiceAsync(KubernetesProjectSettings::class.java)
    }
  }

  interface Listener {
    fun onContextNameChanged(oldValue: String?, newValue: String?) {}
  }

  var contextName: String?
    get() = state.contextName
    set(value) {
      val oldValue = state.contextName
      // Returning early on an equal value keeps listeners from hearing about sets that change
      // nothing.
      if (oldValue == value) return

      state.contextName = value
      // The state is updated before publishing, so a listener that reads contextName during the
      // call sees the new value.
      project.messageBus.syncPublisher(TOPIC).onContextNameChanged(oldValue, value)
    }

  var contextConfigFilePath: String?
    get() = state.contextConfigFilePath
    set(value) {
      val oldValue = state.contextConfigFilePath
      // Unlike contextName, a change here notifies no listeners.
      if (oldValue == value) return

      state.contextConfigFilePath = value
    }

  val effectiveApiVersion: String get() = state.apiVersion ?: DEFAULT_K8S_VERSION

  val effectiveKustomizeVersion: KustomizeVersion
    get() {
      // An unset value, or a stored name that matches no KustomizeVersion constant (valueOf
      // throws), yields DEFAULT_KUSTOMIZE_VERSION.
      return state.kustomizeVersion?.let {
        try {
          KustomizeVersion.valueOf(it)
        } catch (e: Exception) {
          null
        }
      } ?: DEFAULT_KUSTOMIZE_VERSION
    }

  /**
   * Duplicates and blank entries are dropped before resolution; the project must have a base path,
   * or the !! throws.
   */
  val effectiveCrdSpecSources: List<SpecSource> get() = state.specSources.asSequence()
    .distinct()
    .filter { !it.pathOrUrl.isNullOrBlank() }
    .map { SpecSource(toAbsolutePathOrUrl(project.basePath!!, it.pathOrUrl, true)!!) }
    .toList()

  fun getHelmParameters(chart: Chart): HelmParameters? {
    // Returns null when no entry exists, and never creates one.
    return state.helmParameters.find { it.chartPath == chart.baseDir.path }
  }

  fun getOrCreateHelmParameters(chart: Chart) : HelmParameters {
    return with(state.helmParameters) {
      // The new entry goes into the state list, so later calls for the same chart find and return
      // this same object.
      find { it.chartPath == chart.baseDir.path } ?: let {
        val helmParameters = HelmParameters().apply { chartPath = chart.baseDir.path }
        add(helmParameters)
        helmParameters
      }
    }
  }
}

/** The spec paths and addresses of the project, absolute. */
fun Project.readEffectiveCrdSpecPathsOrUrls(): List<String> =
  KubernetesProjectSettings.getInstance(this).effectiveCrdSpecSources.mapNotNull { it.pathOrUrl }
