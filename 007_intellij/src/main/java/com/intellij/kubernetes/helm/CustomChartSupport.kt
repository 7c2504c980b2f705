/*
 * Extension point that lets plugins support non-standard chart kinds. Implementations can
 * recognize a directory as a chart, contribute objects, mark files as value containers, and supply
 * YAML meta types and resolve targets. Each method defaults to contributing nothing, so an
 * implementation overrides only what it needs.
 */
package com.intellij.kubernetes.helm

import com.intellij.kubernetes.vfsFile
import com.intellij.kubernetes.helm.chart.Chart
import com.intellij.kubernetes.helm.model.HelmObject
import com.intellij.kubernetes.helm.model.HelmResolveTarget
import com.intellij.kubernetes.helm.model.PathInChart
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import org.jetbrains.yaml.meta.impl.YamlMetaTypeProvider
import java.util.function.Function

interface CustomChartSupport {

  //returns type identifier along with the ChartInfo
  fun getCustomChartInfo(chartDirCandidate: VirtualFile): CustomChartInfo? = null

  fun collectObjects(chart: Chart): Collection<Pair<List<String>, HelmObject>> = emptyList()

  /**
   * Delegates to isValueContainer on the element's virtual file and is false when there is none.
   */
  fun isValueDefinition(element: PsiElement): Boolean = element.vfsFile?.let(::isValueContainer) ?: false

  fun isValueContainer(file: VirtualFile): Boolean = false

  fun getMetaTypeProvider(psiFile: PsiFile): YamlMetaTypeProvider? = null

  fun getResolveTarget(pathInChart: PathInChart): HelmResolveTarget? = null

  /**
   * The supplier builds Chart.Info for a given project on demand.
   */
  data class CustomChartInfo(val chartType: String, val chartInfoSupplier: Function<Project, Chart.Info>)

  companion object {
    private val EP_NAME =
      ExtensionPointName<CustomChartSupport>("com.intellij.kubernetes.helm.customChartSupport")
    /**
     * The getter reads the extension list on every access, so it reflects the extensions currently
     * registered.
     */
    internal val all: List<CustomChartSupport>
      get() = EP_NAME.extensionList
  }
}
