/*
 * Embeds a Kubernetes table in a panel and gives it a context action group and an optional
 * toolbar. Both the context menu and the toolbar use one group, rebuilt on every query from the
 * row-independent actions plus whatever the subclass hook returns. Pressing Enter or
 * double-clicking a row goes to one overridable handler, which opens the YAML view by default.
 */
package com.intellij.kubernetes.view.ui

import com.intellij.kubernetes.view.ui.actions.KubernetesViewYAMLAction
import com.intellij.kubernetes.view.ui.actions.createResourceActionsGroup
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.ui.DoubleClickListener
import com.intellij.ui.IdeBorderFactory
import com.intellij.ui.TableSpeedSearch
import java.awt.BorderLayout
import java.awt.event.InputEvent
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import javax.swing.KeyStroke

open class KubernetesTablePanelWithActions(parentDisposable: Disposable,
                                           placeName: String,
                                           table: KubernetesTable<*>,
                                           addActionsToolbar: Boolean = true)
  : KubernetesTableBasedPanel(parentDisposable) {

  /**
   * Overrides the base class property so the toolbar place id and the base class see the name
   * passed to the constructor.
   */
  protected final override val placeName: String = placeName

  init {
    setupTableSorter(table)
    // Enter on the focused table goes to the same handler as a double click; the keyboard path
    // hands over only what the `as?` cast yields, which may be null.
    table.registerKeyboardAction({ event -> onDoubleClick(event as? InputEvent) }, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), WHEN_FOCUSED)
    object : DoubleClickListener() {
      override fun onDoubleClick(event: MouseEvent): Boolean {
        this@KubernetesTablePanelWithActions.onDoubleClick(event)
        // Returning true marks the double click as handled.
        return true
      }
    }.installOn(table)

    // An anonymous group whose children are computed on each call, so a subclass can return
    // different actions as the selection changes.
    val actions = object : ActionGroup() {
      override fun getChildren(e: AnActionEvent?): Array<AnAction> {
        val selectionActions = DefaultActionGroup().also {
          it.addAll(createRowIndependentActions())
          // Row-independent actions come first; a null result from getActions() adds nothing.
          getActions()?.also { actions -> it.addAll(actions) }
        }
        return selectionActions.getChildActionsOrStubs()
      }
    }
    addTable(table, actions)
    // Filtering mode makes typed text hide non-matching rows rather than only moving the
    // selection.
    TableSpeedSearch.installOn(table).isFilteringMode = true
    if (addActionsToolbar) {
      val toolbar = ActionManager.getInstance()
        .createActionToolbar(KubernetesTablePanelWithActions::class.java.simpleName + "#" + placeName + "#Toolbar", actions, false)
      // Targeting the panel lets toolbar actions resolve their data context from this panel.
      toolbar.targetComponent = this
      toolbar.component.border = IdeBorderFactory.createBorder(1)
      add(toolbar.component, BorderLayout.EAST)
    }
  }

  // actions available regardless of the selected row
  protected open fun createRowIndependentActions(): DefaultActionGroup = createResourceActionsGroup()

  // override to react on double click
  // base implementation opens yaml view
  protected open fun onDoubleClick(event: InputEvent?) {
    KubernetesViewYAMLAction.perform(this, event)
  }

  // override to provide more actions to context menu
  protected open fun getActions(): ActionGroup? = null
}
