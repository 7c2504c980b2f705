/*
 * Hosts the ORM structure tree in a panel. It creates one OrmProjectViewPane for the project,
 * installs that pane's component as content at construction, and hands the same pane to data
 * snapshots and to callers of getProjectViewPane. Title actions are the children of a registered
 * action group, followed by four built-in ones: locate the open file, toggle library classes,
 * expand all and collapse all. The library toggle stores its state in the project's plugin config
 * and publishes on the structure-view update topic. Selection requests, whether from outside or
 * from the locate action, go straight to the pane.
 */
package com.intellij.jpa.jpb.model.orm.toolwindow.structure

import com.intellij.icons.AllIcons
import com.intellij.jpa.jpb.model.config.JpaPluginProjectConfig
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.ui.structure.HProjectViewPane
import com.intellij.jpa.jpb.model.ui.structure.StructureViewUpdateTrigger
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.ToggleAction
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.util.ui.tree.TreeUtil

class OrmStructurePanel(val project: Project) : StructurePanel(), DataProvider {

  private val projectViewPane: OrmProjectViewPane = OrmProjectViewPane(project)

  override fun uiDataSnapshot(sink: DataSink) {
    super.uiDataSnapshot(sink)
    // Adds the pane's own data after the panel's, so context lookups also see what the tree
    // provides.
    DataSink.uiDataSnapshot(sink, projectViewPane)
  }

  override fun getProjectViewPane(): HProjectViewPane = projectViewPane

  /**
   * Works only because projectViewPane is declared above it; Kotlin runs initialisers in order,
   * and moving this block higher would read the pane before it is set.
   */
  init {
    setContent(projectViewPane.createComponent())
  }

  fun getTitleActions(): List<AnAction> {
    val action = ActionManager.getInstance().getAction("com.intellij.orm.structure.toolbar")
    // Falls back to no custom actions if the id is not registered or is not a group; children are
    // read with a null event.
    val customActions = (action as? ActionGroup)?.getChildren(null) ?: arrayOf()
    return listOf(*customActions, OpenInViewAction(), SearchInLibrariesAction(), ExpandAllAction(), CollapseAllAction())
  }

  private inner class ExpandAllAction : AnAction(JpaModelBundle.message("ViewPropertiesPanel.expandAll"), null, AllIcons.Actions.Expandall) {
    override fun actionPerformed(e: AnActionEvent) {
      TreeUtil.expandAll(projectViewPane.tree)
    }
  }

  private inner class CollapseAllAction : AnAction(JpaModelBundle.message("ViewPropertiesPanel.collapseAll"), null, AllIcons.Actions.Collapseall) {
    override fun actionPerformed(e: AnActionEvent) {
      TreeUtil.collapseAll(projectViewPane.tree, 0)
    }
  }

  private inner class OpenInViewAction : AnAction(JpaModelBundle.message("ViewPropertiesPanel.openInView"), null, AllIcons.General.Locate) {
    override fun actionPerformed(e: AnActionEvent) {
      val fileEditorManager = FileEditorManager.getInstance(project)
      // Uses only the first selected editor file and quietly does nothing if no file is open or it
      // has no PSI file.
      val selectedFile = fileEditorManager.selectedFiles.firstOrNull() ?: return
      val selectedPsiFile = PsiManager.getInstance(project).findFile(selectedFile) ?: return
      selectInStructure(selectedPsiFile)
    }
  }

  private inner class SearchInLibrariesAction : ToggleAction({ JpaModelBundle.message("ViewPropertiesPanel.showLibrariesClasses") }, AllIcons.Nodes.PpLib) {
    override fun getActionUpdateThread(): ActionUpdateThread {
      // Updates run on a background thread; isSelected only reads the project config.
      return ActionUpdateThread.BGT
    }

    override fun isSelected(e: AnActionEvent): Boolean {
      return JpaPluginProjectConfig.getState(project).isShowLibraryClassesInOrmView
    }

    override fun setSelected(e: AnActionEvent, state: Boolean) {
      JpaPluginProjectConfig.getState(project).isShowLibraryClassesInOrmView = state
      // Publishes an empty list on the update topic right after saving, so subscribers learn of
      // the changed setting.
      project.messageBus.syncPublisher(StructureViewUpdateTrigger.TOPIC).update(emptyList())
    }
  }

  fun selectInStructure(ormFramework: OrmFramework) {
    projectViewPane.select(ormFramework)
  }

  fun selectInStructure(psiElement: PsiElement) {
    projectViewPane.select(psiElement)
  }

}
