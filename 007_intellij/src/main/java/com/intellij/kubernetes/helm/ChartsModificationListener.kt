/*
 * Keeps Helm chart-aware features current by listening to virtual file system events and YAML PSI
 * edits in a project. File creations, deletions, moves and renames are sorted by whether the file
 * is a directory and how its name or its parent's name relates to "charts" and "templates", then
 * mapped to the owning Chart through ChartManager. An affected chart leads to a deferred
 * highlighting restart and a bump of valuesModificationTracker, and affected template directories
 * are reparsed. Both listeners are registered in the constructor and end with the given parent
 * disposable. Moves and renames are handled as a removal followed by a creation.
 */
package com.intellij.kubernetes.helm

import com.intellij.codeInsight.daemon.DaemonCodeAnalyzer
import com.intellij.kubernetes.vfsFile
import com.intellij.kubernetes.helm.chart.Chart
import com.intellij.kubernetes.helm.chart.ChartManager
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Comparing
import com.intellij.openapi.util.ModificationTracker
import com.intellij.openapi.util.SimpleModificationTracker
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileEvent
import com.intellij.openapi.vfs.VirtualFileListener
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.openapi.vfs.VirtualFileMoveEvent
import com.intellij.openapi.vfs.VirtualFilePropertyEvent
import com.intellij.openapi.vfs.impl.BulkVirtualFileListenerAdapter
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiTreeChangeAdapter
import com.intellij.psi.PsiTreeChangeEvent
import org.jetbrains.yaml.psi.YAMLFile

/** Names of a chart's sub chart and template directories. */
const val CHARTS = "charts"
const val TEMPLATES = "templates"

internal class ChartsModificationListener(private val project: Project, parentDisposable: Disposable):
  PsiTreeChangeAdapter(), VirtualFileListener {

  private val chartManager = project.service<ChartManager>()

  /**
   * Bumped whenever a values, requirements or chart file, or a templates directory, changes. Its
   * count shows dependents that chart data may be stale. It is cast back to
   * SimpleModificationTracker in triggerModification, so the initializer must keep that type.
   */
  val valuesModificationTracker: ModificationTracker = SimpleModificationTracker()

  init {
    PsiManager.getInstance(project).addPsiTreeChangeListener(this, parentDisposable)
    // The adapter turns bulk VFS_CHANGES batches into the single-file callbacks below, and the
    // connection closes when parentDisposable is disposed.
    project.messageBus.connect(parentDisposable).subscribe(VirtualFileManager.VFS_CHANGES, BulkVirtualFileListenerAdapter(this))
  }

  override fun fileCreated(event: VirtualFileEvent) {
    created(file = event.file)
  }

  /**
   * Handled before deletion so the parent is still reachable; a file with no parent is ignored.
   */
  override fun beforeFileDeletion(event: VirtualFileEvent) {
    val parent = event.file.parent ?: return
    removed(parent, event.file)
  }

  override fun fileMoved(event: VirtualFileMoveEvent) {
    removed(event.oldParent, event.file)
    // oldParent is passed so created can tell a file moved into a templates directory from a newly
    // created one.
    created(oldParent = event.oldParent, file = event.file)
  }

  override fun propertyChanged(event: VirtualFilePropertyEvent) {
    if (event.propertyName == VirtualFile.PROP_NAME && event.oldValue != event.newValue) {
      // Throws if a root file is renamed.
      val parent = event.file.parent!!
      val oldName = event.oldValue as? String ?: return
      // the file was renamed - first remove the file with the old name and then created a file with a new name
      removed(parent, oldName, event.file.isDirectory)
      // The unchanged parent is passed as oldParent, and oldName lets created react when a
      // directory is renamed away from "charts" or "templates".
      created(parent, oldName, event.file)
    }
  }

  override fun childAdded(event: PsiTreeChangeEvent) {
    processPsiTreeChange(event)
  }

  override fun childRemoved(event: PsiTreeChangeEvent) {
    processPsiTreeChange(event)
  }

  override fun childReplaced(event: PsiTreeChangeEvent) {
    processPsiTreeChange(event)
  }

  override fun childMoved(event: PsiTreeChangeEvent) {
    processPsiTreeChange(event)
  }

  override fun childrenChanged(event: PsiTreeChangeEvent) {
    processPsiTreeChange(event)
  }

  /**
   * Only edits in YAML files count. The chart is found from the file's own directory, so edits in
   * subdirectories such as templates find no chart, and invalidateHighlighting acts only on
   * values, requirements or chart files.
   */
  private fun processPsiTreeChange(event: PsiTreeChangeEvent) {
    val file = event.file as? YAMLFile ?: return
    val vfsFile = file.vfsFile ?: return
    invalidateHighlighting(createRelatedChart(vfsFile), vfsFile)
  }

  private fun removed(parent: VirtualFile, file: VirtualFile) {
    removed(parent, file.nameSequence, file.isDirectory)
  }

  /**
   * For a removed directory, a parent named "charts" means a subchart went away and its owner is
   * the grandparent. A removed "charts" directory affects its parent chart. For example, removing
   * app/charts/redis invalidates the chart at app. The parent check comes first, so removing
   * charts/charts resolves to the grandparent.
   */
  private fun removed(parent: VirtualFile, fileName: CharSequence, isDirectory: Boolean) {
    val parentParent = parent.parent
    //order of ifs matters
    if (isDirectory) {
      val relatedChartBaseDir = when {
        Comparing.equal(parent.nameSequence, CHARTS) -> parentParent
        fileName == CHARTS -> parent
        else -> null
      }
      val chart = relatedChartBaseDir?.let { chartManager.findChartByBaseDir(it) }
      invalidateHighlighting(chart = chart)
    }
    else {
      // When a Chart.yaml inside charts/<sub>/ is removed, the outer chart is invalidated.
      // Templates beside any removed Chart.yaml are reparsed because they no longer sit in a
      // chart.
      if (Chart.isChartYamlName(fileName)) {
        //Chart.yaml of a subchart removed
        if (Comparing.equal(parentParent?.nameSequence, CHARTS)) {
          invalidateHighlighting(chart = parentParent?.parent?.let { chartManager.findChartByBaseDir(it) })
        }
        parent.findChild(TEMPLATES)?.takeIf(VirtualFile::isDirectory)?.let(::reparseFilesInDir)
      }
      else if (Chart.isRequirementsYamlName(fileName)) {
        invalidateHighlighting(chart = chartManager.findChartByBaseDir(parent))
      }
      else if (Chart.isValuesYamlName(fileName)) {
        //nested chart values.yaml removed
        val relatedChart = chartManager.findChartByBaseDir(parent)
        when {
          relatedChart != null -> invalidateHighlighting(chart = relatedChart)
          else -> {
            invalidateHighlighting(chart= chartManager.findChartByNonSpecialSubDir(parent))
          }
        }
      }
    }
  }

  private fun created(oldParent: VirtualFile? = null, oldName: String? = null, file: VirtualFile) {
    val parent = file.parent
    /*
     * charts
     * charts/foo (dir)
     * templates
     * templates/foo(dir)
     * */
    if (file.isDirectory) {
      when {
        // When a "charts" directory is renamed away, each former subchart among its children is
        // invalidated as well as the parent chart.
        Comparing.equal(file.nameSequence, CHARTS) || oldName == CHARTS -> {
          parent ?: return //charts is in the chart root -> affects only the first level of available sub-charts
          invalidateHighlighting(chart = chartManager.findChartByBaseDir(parent))
          if (oldName == CHARTS) { //charts renamed
            file.children
              .mapNotNull { chartManager.findChartByBaseDir(it) }
              .forEach { invalidateHighlighting(chart = it) }
          }
        }
        Comparing.equal(file.nameSequence, TEMPLATES) || oldName == TEMPLATES -> {
          // Templates are reparsed only when the directory sits, or sat, directly in a chart base
          // dir.
          if (oldParent?.chart() != null /*old parent was a chart root dir*/ || parent?.chart() != null/*new parent was a chart root dir */) {
            reparseFilesInDir(dir = file)
          }
        }
        //subdir created
        else -> {
          // Any other new directory may itself be a chart base dir.
          invalidateHighlighting(chart = chartManager.findChartByBaseDir(file))
        }
      }
    }
    else {
      if (null == parent) return
      when {
        // oldParent is non-null only for moves and renames, so this reparses a file that arrived
        // in a templates directory, deferred to the UI thread.
        Comparing.equal(parent.nameSequence, TEMPLATES) && oldParent != null -> {
          ApplicationManager.getApplication()
            .invokeLater {
              PsiDocumentManager.getInstance(project).reparseFiles(listOf(file), true)
            }
        }
        else -> {
          // Otherwise only files directly inside a chart base dir matter.
          val chart = chartManager.findChartByBaseDir(parent) ?: return
          if (file == chart.chartFile) {
            // the chart file appeared: refresh the chart and reparse its templates
            invalidateHighlighting(chart = chart)
            parent.findChild(TEMPLATES)
              ?.takeIf(VirtualFile::isDirectory)
              ?.let(::reparseFilesInDir)
          }
          else {
            invalidateHighlighting(chart = chart, file = file)
          }
        }
      }

    }
  }

  private fun createRelatedChart(file: VirtualFile): Chart? {
    return when {
      file.isDirectory -> chartManager.findChartByBaseDir(file)
      else -> file.parent?.let { chartManager.findChartByBaseDir(it) }
    }
  }

  /**
   * A null chart does nothing. With no file, a values file or a requirements file, highlighting
   * restarts and the tracker is bumped. The chart file only bumps the tracker, and any other file
   * is ignored.
   */
  private fun invalidateHighlighting(chart: Chart?, file: VirtualFile? = null) {
    chart ?: return
    when {
      file == null || file in chart.availableValuesFiles || file == chart.requirementsFile -> {
        invalidateHighlighting()
        triggerModification()
      }
      file == chart.chartFile -> triggerModification()
    }
  }

  private fun reparseFilesInDir(dir: VirtualFile) {
    val files = dir.children?.toList() ?: return
    val app = ApplicationManager.getApplication()
    // In unit test mode the reparse runs synchronously so tests see it at once. The tracker below
    // is bumped before a deferred reparse runs.
    if (app.isUnitTestMode) {
      reparseFiles(files)
    } else {
      app.invokeLater {
        reparseFiles(files)
      }
    }
    triggerModification()
  }

  private fun triggerModification() {
    (valuesModificationTracker as SimpleModificationTracker).incModificationCount()
  }

  private fun invalidateHighlighting() {
    // The restart is skipped if the project has been disposed by the time the queued task runs.
    ApplicationManager.getApplication()
      .invokeLater({
                     DaemonCodeAnalyzer.getInstance(project).restart()
                   }, project.disposed)
  }

  private fun VirtualFile.chart(): Chart? {
    return chartManager.findChartByBaseDir(this)
  }

  private fun reparseFiles(files: List<VirtualFile>) {
    PsiDocumentManager.getInstance(project).reparseFiles(files, true)
  }

}
