/*
 * Supplies the YAML schema metadata that editor support uses for Helm chart files. It picks a meta
 * type provider by file kind and otherwise falls back to the first provider a custom chart support
 * offers. Chart files take their schema from the model that matches their own top-level
 * apiVersion, while requirements files always use v1. Each model loads its object schemas lazily,
 * and both models share one lazily loaded function table.
 */
package com.intellij.kubernetes.helm.model

import com.intellij.kubernetes.getKeyValueByKeyIgnoreSpaces
import com.intellij.kubernetes.topLevelMapping
import com.intellij.kubernetes.vfsFile
import com.intellij.kubernetes.helm.CustomChartSupport
import com.intellij.kubernetes.helm.chart.Chart
import com.intellij.kubernetes.helm.model.spec.Definition
import com.intellij.kubernetes.helm.model.spec.loadFunctions
import com.intellij.kubernetes.helm.model.spec.loadHelmObjects
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.psi.PsiFile
import org.jetbrains.yaml.meta.impl.YamlMetaTypeProvider
import org.jetbrains.yaml.meta.model.Field
import org.jetbrains.yaml.psi.YAMLFile

@Service
class HelmModelProvider {

  companion object {

    /**
     * Looked up from the application service container on each access, so the whole application
     * uses one provider.
     */
    val instance: HelmModelProvider
      get() = ApplicationManager.getApplication().getService(HelmModelProvider::class.java)

  }

  private val chartYamlTypeProvider = YamlMetaTypeProvider(
    {
      // The schema depends on the file's own apiVersion, and getValue throws if the loaded schemas
      // have no "Chart" entry.
      val def = getModelByChartFile(it.containingFile).objectSchemas.getValue("Chart")
      Field("Chart", HelmObjectMetaClass("Chart", def)).apply { setRequired() }
    },
    { 0 /* same for default model */ })

  private val requirementsYamlTypeProvider = YamlMetaTypeProvider(
    {
      // Requirements files are always read against the v1 schemas, whatever version they declare.
      val def = getModel("v1").objectSchemas.getValue("Requirements")
      Field("Requirements", HelmObjectMetaClass("Requirements", def))
    },
    { 0 /* same for default model */ })

  fun getMetaTypeProvider(psiFile: PsiFile?): YamlMetaTypeProvider? =
    psiFile?.vfsFile?.let { file ->
      when {
        Chart.isChartFile(file) -> chartYamlTypeProvider
        Chart.isRequirementsFile(file) -> requirementsYamlTypeProvider
        else ->
          CustomChartSupport.all.asSequence()
            .mapNotNull { it.getMetaTypeProvider(psiFile) }
            .firstOrNull()
      }
    }

  /**
   * Unknown or null versions fall back to v1, so "v3" and a missing apiVersion key both yield the
   * v1 model.
   */
  fun getModel(apiVersion: String?): HelmModel =
    models[apiVersion] ?: models.getValue("v1")

  private fun getModelByChartFile(psiFile: PsiFile): HelmModel {
    // A file that is not YAML, or has no top-level apiVersion key, gives null here, which getModel
    // maps to v1.
    val apiVersionSpecified =
      (psiFile as? YAMLFile).topLevelMapping?.getKeyValueByKeyIgnoreSpaces("apiVersion")?.valueText
    return getModel(apiVersionSpecified)
  }

  val apiVersions:Set<String>
    get() = models.keys

  /**
   * These keys are the versions that apiVersions reports and that getModel accepts.
   */
  private val models = mapOf(
    "v1" to HelmModelImpl("v1"),
    "v2" to HelmModelImpl("v2")
  )

  private inner class HelmModelImpl(override val apiVersion: String) : HelmModel {

    // Loaded on first access, once for each model.
    override val objectSchemas: Map<String, Definition> by lazy { loadHelmObjects(apiVersion) }

    override val functions: Map<String, Definition>
      get() = this@HelmModelProvider.allFunctions

  }

  /**
   * One table is loaded once and shared by the models of both versions.
   */
  private val allFunctions: Map<String, Definition> by lazy { loadFunctions() }

}
