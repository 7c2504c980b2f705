/*
 * Supplies the YAML meta-model behaviour for a Helm dependency repository value: references,
 * validation and completion. Values written as "alias:..." or "@..." name a repository rather than
 * giving a URL, so they get no web-link references. Validation resolves the text through
 * HelmDependencyRepository and checks it against the repositories HelmIndex reports as added,
 * warning with an add-repository action when no match is found. Completion merges repositories
 * from indexed charts with the added repositories, and every lookup shares one insert handler.
 */
package com.intellij.kubernetes.helm.model

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.kubernetes.effectiveText
import com.intellij.kubernetes.helm.HelmDependencyRepository
import com.intellij.kubernetes.helm.dependencies.HelmIndex
import com.intellij.kubernetes.helm.model.spec.Definition
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.ui.intentions.HelmAddRepositoryAction
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.application.ex.ApplicationUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiReference
import com.intellij.util.Urls
import org.jetbrains.yaml.meta.model.CompletionContext
import org.jetbrains.yaml.psi.YAMLScalar
import java.util.concurrent.Callable

class RepositoryMetaClass(def: Definition) : WebLinkMetaClass(def) {
    override fun getReferencesFromValue(valueScalar: YAMLScalar): Array<out PsiReference> {
        val text = valueScalar.effectiveText
        // An "alias:" or "@" prefix marks a repository name, not a URL, so only other values get
        // the inherited link references.
        return if(text.startsWith("alias:") || text.startsWith("@")) emptyArray() else super.getReferencesFromValue(valueScalar)
    }

    override fun validateScalarValue(scalarValue: YAMLScalar, holder: ProblemsHolder) {
        // A null from getRemote means the value is not treated as a remote repository, so nothing
        // is checked.
        val repo = HelmDependencyRepository.getRemote(scalarValue.project, scalarValue.effectiveText) ?: return

        if(repo.alias != null) {
            val helmIndex = holder.project.service<HelmIndex>()
            // A null added-repository list means the list is unknown, so the warning appears only
            // when the list exists and the alias resolves to no URL.
            if(helmIndex.getAddedRepos() != null && repo.getOrFindUrl() == null) {
                holder.registerProblem(
                    scalarValue,
                    KubernetesBundle.message("HelmChartUnknownValuesInspection.cannot.find.added.repository.name.message", repo.alias),
                    ProblemHighlightType.WARNING,
                    HelmAddRepositoryAction(repo)
                )
            }
        } else if(repo.specifiedUrl != null) {
            val parsed = Urls.parse(repo.specifiedUrl, false)
            // Local "file" URLs are accepted without any lookup against added repositories.
            if(parsed?.scheme == "file") return

            if(parsed == null || parsed.authority.isNullOrBlank()) {
                holder.registerProblem(
                    scalarValue,
                    KubernetesBundle.message("HelmChartUnknownValuesInspection.invalid.repository.url.message"),
                    ProblemHighlightType.GENERIC_ERROR_OR_WARNING
                )
            } else {
                val helmIndex = holder.project.service<HelmIndex>()
                val addedRepos = helmIndex.getAddedRepos() ?: return
                val added = addedRepos.find { it.url?.let { url -> StringUtil.trimEnd(url, '/') } == repo.specifiedUrl }
                if(added == null) {
                    holder.registerProblem(
                        scalarValue,
                        KubernetesBundle.message("HelmChartUnknownValuesInspection.cannot.find.added.repository.url.message", repo.specifiedUrl),
                        ProblemHighlightType.WARNING,
                        HelmAddRepositoryAction(repo)
                    )
                }
            }
        }
    }

    companion object {
        private object RepositoryInsertHandler : SimpleKeyValueInsertHandler("repository") {

            override fun getInsertString(item: LookupElement): String {
                val name = item.lookupString
                // A name starting with '@' is wrapped in double quotes, because '@' is a reserved
                // YAML indicator and cannot begin a plain scalar.
                return if(item.lookupString.startsWith('@')) "\"$name\"" else name
            }
        }
    }


    override fun getValueLookups(scalarValue: YAMLScalar, completionContext: CompletionContext?): MutableList<LookupElement> {
        // Only the project is read inside a read action; the index work then runs under
        // runWithCheckCanceled with the current progress indicator, so cancelling the indicator
        // aborts the completion.
        val project = runReadAction { scalarValue.project }
        return ApplicationUtil.runWithCheckCanceled(
            Callable<MutableList<LookupElement>> {
                val index = project.service<HelmIndex>()
                // Chart repositories are de-duplicated and those without a URL are dropped; each
                // remaining one is looked up by its URL, with its name as an extra lookup string.
                val result = index.getAllCharts()
                    .asSequence()
                    .mapNotNull { it.repository }
                    .distinct()
                    .filter { it.url != null }
                    .map {
                        LookupElementBuilder.create(it.url!!)
                            .withLookupString(it.name ?: "")
                            .withPresentableText(it.url)
                            .withTypeText(it.name)
                            .withInsertHandler(RepositoryInsertHandler)
                    }
                    .toMutableList<LookupElement>()

                // Each added repository contributes three lookups: its URL, "alias:name" and
                // "@name", with the URL shown as type text on the last two.
                index.getAddedRepos()?.forEach { addedRepo ->
                    result.add(
                        LookupElementBuilder.create(addedRepo.url!!)
                            .withLookupString(addedRepo.name ?: "")
                            .withPresentableText(addedRepo.url)
                            .withTypeText(addedRepo.name)
                            .withInsertHandler(RepositoryInsertHandler)
                    )
                    result.add(
                        LookupElementBuilder.create("alias:${addedRepo.name}")
                            .withTypeText(addedRepo.url)
                            .withInsertHandler(RepositoryInsertHandler)
                    )
                    result.add(
                        LookupElementBuilder.create("@${addedRepo.name}")
                            .withTypeText(addedRepo.url)
                            .withInsertHandler(RepositoryInsertHandler)
                    )

                }

                result
            },
            ProgressManager.getInstance().progressIndicator
        )

    }
}
