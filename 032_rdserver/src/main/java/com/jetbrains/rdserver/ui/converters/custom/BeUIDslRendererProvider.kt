/*
 * Picks the renderer for list cells built with the UI DSL, giving non-local clients a
 * BeUIDslListRowRenderer and everyone else the default one.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.codeWithMe.ClientId
import com.intellij.ui.dsl.listCellRenderer.LcrRow
import com.intellij.ui.dsl.listCellRenderer.impl.DefaultUiDslRendererProvider
import javax.swing.ListCellRenderer

class BeUIDslRendererProvider : DefaultUiDslRendererProvider() {
  // Only a non-local client gets the custom row renderer.
  private fun isApplicable(): Boolean {
    return !ClientId.isCurrentlyUnderLocalId
  }

  override fun <T : Any?> getLcrRenderer(renderContent: (LcrRow<T>) -> Unit): ListCellRenderer<T> {
    // The client check runs on each call, so the result depends on the client id current when the
    // renderer is created, not when it later paints.
    return if (isApplicable()) {
      BeUIDslListRowRenderer(renderContent)
    }
    else {
      super.getLcrRenderer(renderContent)
    }
  }
}
