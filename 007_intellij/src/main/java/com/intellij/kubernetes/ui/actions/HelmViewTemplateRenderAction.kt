/*
 * Renders a Helm chart with `helm template --debug` through QuickHelmActionBase and shows the
 * output for the current template file next to its source in a diff window. getChart and
 * isApplicable decide whether the action applies: the file must belong to a topmost chart that has
 * a chart file and must have a renderable template name. processOutput maps the file to the
 * logical paths Helm prints in `# Source:` headers and cuts each matching document out of stdout.
 * If more than one path matches, the user picks one; the diff is then opened on the EDT.
 */
package com.intellij.kubernetes.ui.actions

import com.intellij.diff.DiffContentFactoryEx
import com.intellij.diff.DiffManagerEx
import com.intellij.diff.contents.DiffContent
import com.intellij.diff.requests.ContentDiffRequest
import com.intellij.execution.process.ProcessOutput
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.helm.HelmExecutionManager
import com.intellij.kubernetes.helm.chart.Chart
import com.intellij.kubernetes.helm.chart.ChartManager
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.ui.kubernetesNotificationGroup
import com.intellij.notification.NotificationType
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.invokeAndWaitIfNeeded
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.messages.MessagesService
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.testFramework.LightVirtualFile
import org.jetbrains.yaml.YAMLFileType

/**
 * Runs helm template command and opens diff window for current file and helm's output.
 */
internal class HelmViewTemplateRenderAction
  : QuickHelmActionBase(KubernetesBundle.message("HelmViewTemplateRenderAction.task.title"), refreshFileOnFinish = true) {

  override val helmCommand = listOf("template", "--debug")

  override fun isApplicable(context: ActionContext): Boolean {
    // A missing chart gives false, as does a file name that Chart.isRenderableTemplateFile
    // rejects.
    return getChart(context)?.let { Chart.isRenderableTemplateFile(context.currentFile.name) } ?: false
  }

  override fun getChart(context: ActionContext): Chart? {
    // Climbs to the topmost chart that owns the template and drops it if that chart has no chart
    // file, so nothing is rendered without one.
    return context.project.service<ChartManager>().findChartByTemplateFile(context.currentFile)?.topmostChart?.takeIf { it.chartFile != null }
  }

  override fun processOutput(context: ActionContext, request: HelmExecutionManager.ExecutionRequest, processOutput: ProcessOutput) {
    // The list is mutable because it is filtered down to parsed paths and then sorted.
    val fileRelPaths = convertToLogicalPaths(context.project, context.currentFile).toMutableList()
    if (fileRelPaths.isEmpty()) {
      thisLogger().warn("File ${context.currentFile} doesn't relate to any chart")
      return
    }

    val helmOutput = processOutput.stdout
    val renders = mutableMapOf<String, String>()

    fileRelPaths.forEach { fileRelPath ->
      parseRenderedTemplate(fileRelPath, helmOutput)?.let {
        renders[fileRelPath] = it
      }
    }

    // Keeps only the paths that have a rendered section in the output.
    fileRelPaths.retainAll(renders.keys)

    if (fileRelPaths.isEmpty()) {
      // A warning appears only when Helm exited with code 0; a failed run ends here with no
      // message from this method.
      if (processOutput.exitCode == 0) {
        thisLogger().warn("Couldn't parse rendered template for $fileRelPaths from Helm's output")
        kubernetesNotificationGroup
          .createNotification(
            KubernetesBundle.message("HelmViewTemplateRenderAction.notification.title"),
            KubernetesBundle.message("HelmViewTemplateRenderAction.no.result.message", context.currentFile.path),
            NotificationType.WARNING
          )
          .setSubtitle(KubernetesBundle.message("HelmViewTemplateRenderAction.notification.subtitle"))
          .notify(context.project)
      }
      return
    }

    // Sorting fixes the order of the choices, and the first path is the dialog's default.
    fileRelPaths.sort()

    // several rendered files: let the user pick one
    var outputFileToShow = fileRelPaths.singleOrNull()
    if (outputFileToShow == null) {
      // Runs the dialog on the EDT and blocks until it closes; a negative index, such as on
      // cancel, leaves the choice null, so the method returns at the next check.
      invokeAndWaitIfNeeded {
        val chosenIdx = MessagesService.getInstance().showChooseDialog(
          context.project,
          null,
          KubernetesBundle.message("HelmViewTemplateRenderAction.select.context.dialog.text"),
          KubernetesBundle.message("HelmViewTemplateRenderAction.task.title"),
          fileRelPaths.toTypedArray(),
          fileRelPaths.first(),
          KubernetesIcons.Helm)
        if (chosenIdx >= 0) {
          outputFileToShow = fileRelPaths[chosenIdx]
        }
      }
    }

    val chosenFileRelativePath = outputFileToShow ?: return

    // The key is present because fileRelPaths was reduced to the keys of renders.
    val expectedFileContent = renders[chosenFileRelativePath]!!
    val diffManager = DiffManagerEx.getInstance()
    val contentFactory = DiffContentFactoryEx.getInstanceEx()
    val leftPart = contentFactory.createFile(context.project, context.currentFile)!!
    // An in-memory, read-only YAML file named like the source holds the rendered text for the
    // right side of the diff.
    val resultFile = LightVirtualFile(context.currentFile.name,
                                      YAMLFileType.YML,
                                      expectedFileContent).apply { isWritable = false }
    val rightPart = contentFactory.createFile(context.project, resultFile)!!

    val diffRequest = object : ContentDiffRequest() {
      override fun getTitle(): String = KubernetesBundle.message("HelmViewTemplateRenderAction.diff.window.title", context.currentFile.path)
      override fun getContents(): MutableList<DiffContent> = mutableListOf(leftPart, rightPart)
      override fun getContentTitles(): MutableList<String> = mutableListOf(KubernetesBundle.message("HelmViewTemplateRenderAction.diff.window.left.title"),
                                                                           KubernetesBundle.message("HelmViewTemplateRenderAction.diff.window.right.title"))
    }

    // diff has to be opened on EDT
    ApplicationManager.getApplication().invokeLater {
      diffManager.showDiff(context.project, diffRequest)
    }
  }

  private fun convertToLogicalPaths(project: Project, file: VirtualFile): Collection<String> {
    return runReadAction {
      // The second element of the returned pair holds the logical paths; a null result becomes an
      // empty list. The lookup runs inside a read action.
      project.service<ChartManager>().getLogicalPathsOfTemplateFile(file)?.second
    } ?: emptyList()
  }

  private fun parseRenderedTemplate(fileRelativePath: String, helmOutput: String): String? {
    // Example: for "app/templates/svc.yaml" the header is "# Source: app/templates/svc.yaml\n";
    // only the first occurrence of the header is used.
    val header = "# Source: $fileRelativePath\n"
    val headerIdx = helmOutput.indexOf(header)
    if (headerIdx < 0) {
      return null
    } else {
      val fromIdx = headerIdx + header.length
      val candidateToIdx = helmOutput.indexOf("---\n# Source: ", fromIdx)
      // The section ends at the next "---\n# Source: " separator. For "# Source: a/t.yaml\nkind:
      // X\n---\n# Source: a/u.yaml\n…", the result for a/t.yaml is "kind: X\n". A result of -1
      // means this is the last document, so the section runs to the end of the output.
      val toIdx = if (candidateToIdx >= fromIdx) candidateToIdx else helmOutput.length
      return helmOutput.substring(fromIdx, toIdx)
    }
  }
}
