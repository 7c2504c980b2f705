/*
 * Action button for the log search field that reflects its selected state. It stays shown as
 * pressed while selected. When enabled and selected, it shows the presentation's selected icon and
 * falls back to the normal icon if there is none.
 */
package com.intellij.kubernetes.logs

import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.impl.ActionButton
import javax.swing.Icon

internal class MyActionButton(action: AnAction, presentation: Presentation) : ActionButton(action, presentation, "K8s.Log.SearchTextField", ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE) {
  init {
    updateIcon()
  }

  override fun getPopState(): Int {
    return if (isSelected) SELECTED else super.getPopState()
  }

  override fun getIcon(): Icon {
    if (isEnabled && isSelected) {
      return myPresentation.selectedIcon ?: super.getIcon()
    }
    return super.getIcon()
  }
}
