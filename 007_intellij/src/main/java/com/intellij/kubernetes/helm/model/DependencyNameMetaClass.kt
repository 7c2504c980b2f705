/*
 * Provides the YAML meta type for a Helm dependency's chart name, covering validation, completion
 * and navigation. Validation and completion look up the enclosing dependency mapping and pick a
 * repository from its `repository` key using `getRepoFromDependencyMapping`. Completion can offer
 * either plain names from that repository or full chart entries that fill the whole mapping
 * through `FullDependencyInsertHandler`. Navigation resolves the name, together with a sibling
 * `version`, to a subchart of the chart in the file's directory. Repository queries run through
 * `ApplicationUtil.runWithCheckCanceled`, so they stop when the current progress indicator is
 * cancelled.
 */
package com.intellij.kubernetes.helm.model

import com.intellij.codeInsight.completion.CompletionType
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.kubernetes.effectiveText
import com.intellij.kubernetes.get
import com.intellij.kubernetes.getTypedAncestorOrSelf
import com.intellij.kubernetes.helm.chart.ChartManager
import com.intellij.kubernetes.helm.dependencies.HelmIndex
import com.intellij.kubernetes.helm.dependencies.dto.HubChartDto
import com.intellij.kubernetes.helm.model.spec.Definition
import com.intellij.kubernetes.helm.references.RegularHelmValueReference
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.vfsFile
import com.intellij.openapi.application.ex.ApplicationUtil
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.components.service
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiReference
import com.intellij.psi.util.PsiTreeUtil
import java.util.Collections
import java.util.concurrent.Callable
import org.jetbrains.yaml.meta.model.CompletionContext
import org.jetbrains.yaml.meta.model.YamlReferenceType
import org.jetbrains.yaml.meta.model.YamlStringType
import org.jetbrains.yaml.psi.YAMLMapping
import org.jetbrains.yaml.psi.YAMLScalar

class DependencyNameMetaClass(def: Definition) : YamlReferenceType(YamlStringType.getInstance().typeName) {

    /**
     * Warns only when the repository returns an empty list; a null result, a missing mapping, no
     * resolvable repository or an empty name produce no warning.
     */
    override fun validateScalarValue(scalarValue: YAMLScalar, holder: ProblemsHolder) {
        val dependencyMapping = getTypedAncestorOrSelf(scalarValue, YAMLMapping::class.java) ?: return
        getRepoFromDependencyMapping(dependencyMapping)?.also { repo ->
            val chartName = scalarValue.effectiveText.takeIf { it.isNotEmpty() } ?: return
            // The repository lookup runs cancellably under the current progress indicator.
            val chartList = ApplicationUtil.runWithCheckCanceled( Callable{repo.getDependencyCharts(chartName)}, ProgressManager.getInstance().progressIndicator)
            if (chartList?.isEmpty() == true) {
                holder.registerProblem(
                    scalarValue,
                    KubernetesBundle.message("HelmChartUnknownValuesInspection.cannot.find.chart.in.repository.message"),
                    ProblemHighlightType.WARNING
                )
            }
        }
    }


    /**
     * A first basic completion with a known repository offers only that repository's names, and
     * the insert handler is given the key "name". Any other invocation, such as a second
     * Ctrl+Space, smart completion or no repository, offers every indexed and local chart as a
     * full entry.
     */
    override fun getValueLookups(scalarValue: YAMLScalar, completionContext: CompletionContext?): List<LookupElement?> {
        val dependencyMapping = getTypedAncestorOrSelf(scalarValue, YAMLMapping::class.java) ?: return Collections.emptyList()
        val repo = getRepoFromDependencyMapping(dependencyMapping)
        // Reading the project from PSI needs read access, because the rest of the method runs
        // inside a cancellable callable.
        val project = runReadAction { dependencyMapping.project }
        val helmIndex = project.service<HelmIndex>()
        return ApplicationUtil.runWithCheckCanceled ( Callable{

            if (repo != null && completionContext != null
                && completionContext.completionType == CompletionType.BASIC
                && completionContext.invocationCount == 1
            ) {
                // A null result from `getDependencyNames` becomes an empty list through
                // `orEmpty()` below.
                repo.getDependencyNames()?.map {
                    LookupElementBuilder.create(it)
                        .withInsertHandler(DependencyNameInsertHandler)
                }
            } else {
                // Charts without a name are dropped, because the name is the lookup string. A
                // chart with a null version shows the tail " (no version)".
                jointListOfLocalAndRemoteDependencies(helmIndex, project, dependencyMapping).mapNotNull { info ->
                    LookupElementBuilder.create(info)
                        .withLookupString(info.name ?: return@mapNotNull null)
                        .withPresentableText(info.name)
                        .withTailText(" (${info.version ?: "no version"})")
                        .withTypeText(info.repository?.name, true)
                        .withInsertHandler(FullDependencyInsertHandler)
                }
            }.orEmpty().toMutableList()


        }, ProgressManager.getInstance().progressIndicator)


    }

    /**
     * Resolves to a subchart of the chart whose base directory holds this file, matched by the
     * scalar's text and the sibling `version` value, which may be null.
     */
    override fun getReferencesFromValue(valueScalar: YAMLScalar): Array<PsiReference> {
        val vfsFile = valueScalar.vfsFile ?: return emptyArray()
        val depVersion = PsiTreeUtil.getParentOfType(valueScalar, YAMLMapping::class.java, true)
            ?.get("version")?.effectiveText

        val chart = valueScalar.project.service<ChartManager>().findChartByBaseDir(vfsFile.parent)
            ?.findSubChart(valueScalar.textValue, depVersion)

        return chart?.let { arrayOf<PsiReference>(RegularHelmValueReference(valueScalar, it.getRootPathInChart())) } ?: emptyArray()
    }

    /**
     * Combines charts from the `HelmIndex` with the local repository charts of the chart owning
     * this mapping; the indexed charts come first. The local lookup touches PSI, so it runs in a
     * read action.
     */
    private fun jointListOfLocalAndRemoteDependencies(
        helmIndex: HelmIndex,
        project: Project,
        dependencyMapping: YAMLMapping
    ): List<HubChartDto> {
        val localDependencies = runReadAction {
            val localDependencies =
                project.service<ChartManager>().findChartByMetadataElement(dependencyMapping)?.getLocalRepositoryChartsAsHubCharts()
                    ?: emptyList()

            localDependencies
        }
        return helmIndex.getAllCharts() + localDependencies
    }

    companion object {
        private object DependencyNameInsertHandler : SimpleKeyValueInsertHandler("name")
    }
}
