package com.intellij.kubernetes.view.ui

import com.intellij.kubernetes.view.ui.actions.KubernetesViewYAMLAction
import com.intellij.kubernetes.view.ui.actions.createResourceActionsGroup
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.ui.DoubleClickListener
import com.intellij.ui.IdeBorderFactory
import com.intellij.ui.SideBorder
import com.intellij.ui.TableSpeedSearch
import java.awt.BorderLayout
import java.awt.event.InputEvent
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import javax.swing.KeyStroke

open class KubernetesTablePanelWithActions(
  parentDisposable: Disposable,
  final override val placeName: String,
  table: KubernetesTable,
  addActionsToolbar: Boolean = true
  ) : KubernetesTableBasedPanel(parentDisposable) {

  init {
    setupTableSorter(table)

    // Enter on the focused table does the same thing as a double click; the event is passed as
    // null when it is not an InputEvent.
    table.registerKeyboardAction(
      { event -> onDoubleClick(event as? InputEvent) },
      KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
      WHEN_FOCUSED)
    object : DoubleClickListener() {
      // Returning true marks the double click as handled.
      override fun onDoubleClick(event: MouseEvent) = this@KubernetesTablePanelWithActions.onDoubleClick(event).let { true }
    }.installOn(table)

    // Children are rebuilt on every request, so row-specific actions follow the current selection.
    val actions = object : ActionGroup() {
      override fun getChildren(e: AnActionEvent?) =
        DefaultActionGroup().also {
          it.addAll(createRowIndependentActions())
          this@KubernetesTablePanelWithActions.getActions()?.run { it.addAll(this) }
        }.childActionsOrStubs

    }
    addTable(table, actions)
    // Speed search filters rows rather than only highlighting the match.
    TableSpeedSearch.installOn(table).setFilteringMode(true)
    if (addActionsToolbar) {
      // The toolbar place name includes placeName, keeping toolbars of different panels apart.
      ActionManager.getInstance().createActionToolbar("${KubernetesTablePanelWithActions::class.java.simpleName}#${placeName}#Toolbar", actions, false).apply {
        // Setting the target to this panel lets toolbar actions read the table's data context.
        targetComponent = this@KubernetesTablePanelWithActions
        component.border = IdeBorderFactory.createBorder(SideBorder.LEFT)
      }.run {
        add(component, BorderLayout.EAST)
      }
    }
  }

  /** Actions not changing the state of the currently selected rows */
  protected open fun createRowIndependentActions(): DefaultActionGroup =
    createResourceActionsGroup()

  /** Default perform KubernetesViewYAMLAction but column-specific actions can be done here */
  protected open fun onDoubleClick(event: InputEvent?) {
    KubernetesViewYAMLAction.perform(this, event)
  }

  /** Supposed to return row and column specific actions */
  protected open fun getActions(): ActionGroup? =
    null
}
