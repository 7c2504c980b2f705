/*
 * Builds the two search fields of the Kubernetes log view, one for filtering log text and one for
 * filtering patterns, each bound to a KubernetesTextFilterModel and tied to a parent Disposable.
 * Each builder makes an anonymous TextFilterField that supplies its own placeholder and tooltip.
 * It then attaches a toolbar aimed at that field's editor, wraps both in SearchFieldWithExtension
 * and returns the pair as MyK8sLogTextFilterField. Only the log-text field gets the registered
 * text-filter settings actions; the pattern field's toolbar is built from an empty group.
 */
package com.intellij.kubernetes.logs

import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.ui.KubernetesConsolePanel
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.impl.ActionButton
import com.intellij.openapi.actionSystem.impl.ActionToolbarImpl
import com.intellij.openapi.actionSystem.impl.FieldInplaceActionButtonLook
import com.intellij.ui.components.SearchFieldWithExtension
import org.jetbrains.annotations.Nls
import java.awt.Dimension
import java.util.function.Supplier
import javax.swing.JComponent

/**
 * Evaluates to "KubernetesConsolePanel#Toolbar" and is used as the place of the filter toolbars.
 */
val logActionsToolbarPlaceName: String = KubernetesConsolePanel::class.java.simpleName + "#Toolbar"

fun buildLogsFilterField(textFilterModel: KubernetesTextFilterModel, parentDisposable: Disposable): MyK8sLogTextFilterField {
  val logTextFilterField = object : TextFilterField(textFilterModel, parentDisposable) {
    override val onEmptyText: String
      @Nls
      get() = KubernetesBundle.message("k8s.logs.filter.logs.text")
    override val tooltipText: String
      @Nls
      get() = KubernetesBundle.message("k8s.logs.enter.text.or.regex.to.filter.logs")
  }
  // Passing true loads the registered settings actions into the toolbar placed beside the text
  // field.
  val filterToolbar = createTextActionsToolbar(logTextFilterField.textEditor, true)
  return MyK8sLogTextFilterField(
    SearchFieldWithExtension(filterToolbar.component, logTextFilterField),
    logTextFilterField
  )
}

fun buildPatternsFilterField(textFilterModel: KubernetesTextFilterModel, parentDisposable: Disposable): MyK8sLogTextFilterField {
  val logTextFilterField = object : TextFilterField(textFilterModel, parentDisposable) {
    override val onEmptyText: String
      @Nls
      get() = KubernetesBundle.message("k8s.logs.filter.patterns.text")
    override val tooltipText: String
      @Nls
      get() = KubernetesBundle.message("k8s.logs.enter.text.or.regex.to.filter.patterns")
  }
  // Passing false leaves the pattern field's toolbar with an empty action group.
  val filterToolbar = createTextActionsToolbar(logTextFilterField.textEditor, false)
  return MyK8sLogTextFilterField(
    SearchFieldWithExtension(filterToolbar.component, logTextFilterField),
    logTextFilterField
  )
}

private fun createTextActionsToolbar(editor: JComponent, addActions: Boolean): ActionToolbar {
  val textActionGroup = if (addActions) {
    // Throws if the action is missing or is not a DefaultActionGroup, because the result is cast
    // to a non-null DefaultActionGroup.
    ActionManager.getInstance().getAction("Kubernetes.Log.TextFilterSettings") as DefaultActionGroup
  } else {
    DefaultActionGroup()
  }
  val filteringActionsToolbar = object : ActionToolbarImpl(logActionsToolbarPlaceName, textActionGroup, true) {
    override fun createToolbarButton(
      action: AnAction,
      look: ActionButtonLook?,
      place: String,
      presentation: Presentation,
      minimumSize: Supplier<out Dimension?>
    ): ActionButton {
      // Every toolbar button is a focusable MyActionButton styled by applyToolbarLook.
      val toolbarButton = MyActionButton(action, presentation)
      toolbarButton.setFocusable(true)
      applyToolbarLook(look, presentation, toolbarButton)
      return toolbarButton
    }
  }
  // The in-place look, together with not reserving room for the auto-popup icon, keeps the toolbar
  // compact inside the search field.
  filteringActionsToolbar.setCustomButtonLook(FieldInplaceActionButtonLook())
  filteringActionsToolbar.setReservePlaceAutoPopupIcon(false)
  // Actions take their data context from the filter field's editor.
  filteringActionsToolbar.setTargetComponent(editor)
  return filteringActionsToolbar
}
