/*
 * A console filter that makes file references in Helm output clickable. It finds the chart of the
 * last Helm request inside that request's working directory, extracts path tokens from each line,
 * and keeps only those that resolve to chart files. A click opens the file and moves the caret to
 * the reported position.
 */
package com.intellij.kubernetes.ui

import com.intellij.execution.filters.Filter
import com.intellij.kubernetes.helm.HelmExecutionManager
import com.intellij.kubernetes.helm.chart.ChartManager
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.editor.ScrollType
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project

internal class HelmFilePointerFilter(private val project: Project) : Filter {

  override fun applyFilter(line: String, entireLength: Int): Filter.Result? {
    val currentRequest = project.service<HelmExecutionManager>().lastRequest
    // Without a last request or a chart directory name, the line gets no links.
    val chartDirName = currentRequest?.chartDirName ?: return null
    // entireLength ends at this line, so this is the line's start in the console. For example, 120
    // - 20 = 100, and a match at 5..15 becomes 105..115.
    val lineOffset = entireLength - line.length
    if (!currentRequest.workingDir.isValid) return null
    val baseDir = currentRequest.workingDir.findChild(chartDirName) ?: return null
    if (!baseDir.isDirectory) return null
    val chart = project.service<ChartManager>().findChartByBaseDir(baseDir) ?: return null


    val items = extractSubdirectoryFileHyperlinks(line).mapNotNull { hyperlinkInfo ->
      val file = chart.findFile(hyperlinkInfo.filePath) ?: return@mapNotNull null

      Filter.ResultItem(lineOffset + hyperlinkInfo.startPosition,
                        lineOffset + hyperlinkInfo.endPosition) { project ->
        val editors = FileEditorManager.getInstance(project)
          .openFile(file, true)
        val editor = editors.filterIsInstance<TextEditor>().firstOrNull()
        // The caret moves only when a row was given, and the column falls back to 0.
        hyperlinkInfo.row?.also {
          editor?.editor?.caretModel?.moveToLogicalPosition(LogicalPosition(it, hyperlinkInfo.column ?: 0))
          editor?.editor?.scrollingModel?.scrollToCaret(ScrollType.MAKE_VISIBLE)
        }
      }
    }

    return Filter.Result(items)
  }

}
