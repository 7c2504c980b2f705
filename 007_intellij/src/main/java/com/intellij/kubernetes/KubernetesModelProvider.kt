package com.intellij.kubernetes

import com.intellij.kubernetes.model.ExternalSpecInfo
import com.intellij.kubernetes.model.KubernetesModelSettings
import com.intellij.kubernetes.model.RegularKubernetesModel
import com.intellij.kubernetes.model.SchemaSpecInfo
import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import java.util.concurrent.atomic.AtomicInteger

/**
 * Builds the models and shares them: projects with the same settings use one model, which is dropped when the last
 * of them releases it.
 */
@Service
internal class KubernetesModelProvider {
  private class Entry(val model: RegularKubernetesModel) {
    var users = 0
  }

  private val models = HashMap<KubernetesModelSettings, Entry>()
  private val modelIds = AtomicInteger()

  fun useModel(project: Project, settings: KubernetesModelSettings): KubernetesModelContext {
    val entry = synchronized(models) {
      models.getOrPut(settings) { Entry(RegularKubernetesModel.load(settings, modelIds.incrementAndGet(), ErrorLogger(project))) }
        .also { it.users++ }
    }
    return KubernetesModelContext(entry.model) { release(settings, entry) }
  }

  private fun release(settings: KubernetesModelSettings, entry: Entry) {
    synchronized(models) {
      if (--entry.users <= 0 && models[settings] === entry) models.remove(settings)
    }
  }

  /** The next use builds every model again, e.g. after specs were downloaded anew. */
  fun invalidateAll() {
    synchronized(models) { models.clear() }
  }

  private class ErrorLogger(private val project: Project) : RegularKubernetesModel.ErrorHandler {
    override fun handleFileError(specInfo: ExternalSpecInfo, error: Exception) {
      LOG.warn("Spec $specInfo of $project can't be read", error)
    }

    override fun handleUnresolvedDefinition(typeName: String, specInfo: SchemaSpecInfo) {
      LOG.info("Definition $typeName is missing in ${specInfo.fileMoniker}")
    }

    override fun handleGenericError(typeName: String, specInfo: SchemaSpecInfo, message: String) {
      LOG.info("Definition $typeName of ${specInfo.fileMoniker}: $message")
    }
  }

  companion object {
    private val LOG = logger<KubernetesModelProvider>()
  }
}
