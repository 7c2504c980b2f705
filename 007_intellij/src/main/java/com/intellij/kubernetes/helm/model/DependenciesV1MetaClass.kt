/*
 * Reports a top-level dependencies key as a warning when the chart tied to its file declares an
 * apiVersion other than "v1", and offers a quick fix. The fix moves the dependencies sequence from
 * the file holding the key into the chart's own chart file and then deletes the source file. The
 * insertion, the reformat and the deletion all run inside one write command. After that command
 * the moved key is opened in the editor. addEolIfNeeded runs before each insertion so that the
 * appended YAML starts on a fresh line.
 */
package com.intellij.kubernetes.helm.model

import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.codeInspection.IntentionAndQuickFixAction
import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.kubernetes.getKeyValueByKeyIgnoreSpaces
import com.intellij.kubernetes.topLevelMapping
import com.intellij.kubernetes.getTypedAncestorOrSelf
import com.intellij.kubernetes.vfsFile
import com.intellij.kubernetes.helm.chart.ChartManager
import com.intellij.kubernetes.helm.model.spec.Definition
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.openInEditor
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Computable
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.codeStyle.CodeStyleManager
import com.intellij.psi.util.elementType
import org.jetbrains.yaml.YAMLElementGenerator
import org.jetbrains.yaml.YAMLTokenTypes
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLSequence

class DependenciesV1MetaClass(def: Definition) : DependenciesMetaClass(def) {

    override fun validateKey(keyValue: YAMLKeyValue, problemsHolder: ProblemsHolder) {
        val project = keyValue.project
        val manager = project.service<ChartManager>()
        val vfsFile = keyValue.vfsFile ?: return
        val chart = manager.findChartByRelatedFile(vfsFile)
        // No warning is raised when no chart is found for the file. A chart whose apiVersion is
        // exactly "v1" also gets no warning.
        if (chart != null && chart.model.apiVersion != "v1") {
            problemsHolder.registerProblem(
                keyValue.key!!,
                KubernetesBundle.message("HelmChartUnknownValuesInspection.requirements.no.longer.used.message"),
                ProblemHighlightType.WARNING,
                object : IntentionAndQuickFixAction() {
                    override fun getName(): String {
                        return KubernetesBundle.message("HelmChartUnknownValuesInspection.move.dependencies.to.chart.yaml.quickfix.name")
                    }

                    override fun getFamilyName(): String {
                        return name
                    }

                    // No preview is generated, because the fix edits a second file and deletes the
                    // current one.
                    override fun generatePreview(project: Project, editor: Editor, file: PsiFile): IntentionPreviewInfo {
                        return IntentionPreviewInfo.EMPTY
                    }

                    // Each lookup below returns early if its result is missing, so the fix changes
                    // nothing unless both files and the source sequence are present.
                    override fun applyFix(project: Project, file: PsiFile?, editor: Editor?) {
                        val manager = project.service<ChartManager>()
                        val vfsFile = file?.vfsFile ?: return
                        val actualChart = manager.findChartByRelatedFile(vfsFile) ?: return
                        val reqYaml = file as? YAMLFile ?: return
                        val topLevelMapping = reqYaml.topLevelMapping ?: return
                        val sourceDependenciesKeyVal = topLevelMapping.getKeyValueByKeyIgnoreSpaces("dependencies") ?: return
                        val dependencySequence = sourceDependenciesKeyVal.value as? YAMLSequence ?: return
                        val targetFile = actualChart.chartFile ?: return
                        val chartYaml = PsiManager.getInstance(project).findFile(targetFile) as? YAMLFile ?: return
                        // This mapping is null when the chart file has no top-level mapping; that
                        // case falls through to the document branch below.
                        val targetTopLevelMapping = chartYaml.topLevelMapping
                        val targetDependenciesKeyVal = targetTopLevelMapping?.getKeyValueByKeyIgnoreSpaces("dependencies")
                        val generator = YAMLElementGenerator.getInstance(project)
                        val codeStyleManager = CodeStyleManager.getInstance(project)
                        WriteCommandAction.writeCommandAction(project)
                            .withName(name)
                            .compute<PsiElement?, RuntimeException> {
                                // The formatter is off while the element is inserted, and only the
                                // inserted key is reformatted afterwards, so the rest of the chart
                                // file keeps its layout.
                                val addedElement = codeStyleManager.performActionWithFormatterDisabled(Computable {
                                    when {
                                        // The branches are tried in order: append the sequence
                                        // under an existing dependencies key, else add the whole
                                        // key-value to the top-level mapping, else add it to the
                                        // first document. Each also returns its receiver, so the
                                        // null check still works while the EOL is added as a side
                                        // effect.
                                        targetDependenciesKeyVal?.also { addEolIfNeeded(it, generator) } != null ->
                                            targetDependenciesKeyVal.add(dependencySequence)

                                        targetTopLevelMapping?.also { addEolIfNeeded(it, generator) } != null ->
                                            targetTopLevelMapping.add(sourceDependenciesKeyVal)

                                        else ->
                                            chartYaml.documents.firstOrNull()
                                                ?.also { addEolIfNeeded(it, generator) }
                                                ?.also { it.add(sourceDependenciesKeyVal) }
                                    }
                                })
                                // The reformat targets the key-value that encloses the inserted
                                // element, and the true argument limits it to whitespace changes.
                                addedElement?.let { getTypedAncestorOrSelf(it, YAMLKeyValue::class.java) }?.also { addedKey ->
                                    codeStyleManager.reformat(addedKey, true)
                                }
                                // The source file is deleted inside the same command as the
                                // insertion.
                                reqYaml.delete()
                                addedElement
                            }
                        // The key is looked up again in the edited chart file, so the editor opens
                        // the merged key and not the moved PSI element.
                        chartYaml.topLevelMapping?.getKeyValueByKeyIgnoreSpaces("dependencies")?.openInEditor()
                    }
                })
        }
    }

    /**
     * A new EOL token is appended only when the element's last child is not already one. An
     * element with no children is left untouched.
     */
    private fun addEolIfNeeded(element: PsiElement, generator: YAMLElementGenerator) {
        element.lastChild?.also { lastChild ->
            if (lastChild.elementType != YAMLTokenTypes.EOL) {
                element.add(generator.createEol())
            }
        }
    }
}
