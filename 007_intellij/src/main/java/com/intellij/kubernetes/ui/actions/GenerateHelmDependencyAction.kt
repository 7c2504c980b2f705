/*
 * Adds a new entry to the dependencies list of a Helm chart's YAML file and lets the user fill it
 * in through a live template. The first write command makes sure a top-level mapping and a
 * dependencies key exist, then puts the caret on a fresh indented line after that key. The second
 * write command starts the template at that caret, so the two blocks must run in this order.
 */
package com.intellij.kubernetes.ui.actions

import com.intellij.codeInsight.template.TemplateManager
import com.intellij.codeInsight.template.impl.TemplateImpl
import com.intellij.kubernetes.getKeyValueByKeyIgnoreSpaces
import com.intellij.kubernetes.getTopLevelMapping
import com.intellij.kubernetes.helm.chart.ChartManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.command.WriteCommandAction.runWriteCommandAction
import com.intellij.openapi.components.service
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.psi.PsiManager
import org.jetbrains.yaml.YAMLElementGenerator
import org.jetbrains.yaml.YAMLUtil
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YAMLSequence

class GenerateHelmDependencyAction : KubernetesActionBase() {

  companion object {
    /**
     * NAME is filled by smart completion, the caret ends at $END$ before the default version text,
     * and the inserted text is reformatted.
     */
    private val helmDependencyTemplate: TemplateImpl =
      TemplateImpl("helmDependencyTemplate", "- name: \$NAME\$\n" +
                                             "  version: \$END\$1.0.0\n" +
                                             "  repository: https://\n","Kubernetes").apply {
        addVariable("NAME", "completeSmart()", "", true)
        isToReformat = true
      }
  }

  /**
   * Applies only to charts that are not downloaded. It applies in the chart file when apiVersion
   * is not "v1", and in the requirements file whatever the apiVersion.
   */
  override fun isApplicable(context: KubernetesActionBase.ActionContext): Boolean {
    val chart = context.project.service<ChartManager>().findChartByRelatedFile(context.currentFile) ?: return false
    if (chart.isDownloaded) {
      return false
    }
    return (chart.chartFile == context.currentFile && chart.model.apiVersion != "v1")
           || chart.requirementsFile == context.currentFile
  }

  override fun isEnabled(context: KubernetesActionBase.ActionContext): Boolean = true

  override fun actionPerformed(e: AnActionEvent) {
    val context = getContext(e) ?: return
    val file = PsiManager.getInstance(context.project).findFile(context.currentFile)
               as? YAMLFile ?: return
    val elementGenerator = YAMLElementGenerator.getInstance(context.project)
    val editor = e.getData(CommonDataKeys.EDITOR) ?: return

    runWriteCommandAction(context.project) {
      // With no top-level mapping, a mapping parsed from "dependencies: " is inserted before the
      // first document's top-level value, or appended if there is none, and then looked up again.
      // A missing document or a failed lookup aborts with ProcessCanceledException.
      val topLevelMapping = getTopLevelMapping(file) ?: run {
        val document = file.documents.firstOrNull() ?: throw ProcessCanceledException()
        val newMapping = getTopLevelMapping(elementGenerator.createDummyYamlWithText("dependencies: "))!!
        document.topLevelValue?.let { document.addBefore(newMapping, it) } ?: document.add(newMapping)
        getTopLevelMapping(file) ?: throw ProcessCanceledException()
      }

      // If the key is absent or its value is not a sequence, an empty dependencies key is put into
      // the mapping and read back.
      val dependenciesSequence = topLevelMapping.getKeyValueByKeyIgnoreSpaces("dependencies")?.takeIf { it.value is YAMLSequence } ?: run {
        val newDependency = elementGenerator.createYamlKeyValue("dependencies", "")
        topLevelMapping.putKeyValue(newDependency)
        topLevelMapping.getKeyValueByKeyIgnoreSpaces("dependencies")!!
      }
      // A newline plus an indent equal to the key's indent gives the template a line to expand on,
      // and the caret moves to the end of that text.
      dependenciesSequence.add(elementGenerator.createEol())
      dependenciesSequence.add(elementGenerator.createIndent(YAMLUtil.getIndentToThisElement(dependenciesSequence)))
      editor.caretModel.currentCaret.moveToOffset(dependenciesSequence.textOffset + dependenciesSequence.textLength)
    }

    runWriteCommandAction(context.project) {
      TemplateManager.getInstance(context.project).startTemplate(editor, helmDependencyTemplate)
    }
  }
}
