package com.intellij.microservices.ui.flat

import com.intellij.ui.filterField.FilterSearchTextField
import java.awt.event.ActionEvent
import java.awt.event.InputEvent
import java.awt.event.KeyEvent
import javax.swing.AbstractAction
import javax.swing.JComponent
import javax.swing.KeyStroke

/**
 * The search field of the Endpoints view; Ctrl+Space in it shows the view's suggestions of search attributes
 * and of their values.
 */
internal class EndpointsViewSearchTextField(private val view: EndpointsView) : FilterSearchTextField() {
  init {
    // The binding is on the text editor with WHEN_FOCUSED, so Ctrl+Space acts only while the
    // editor has focus.
    textEditor.getInputMap(JComponent.WHEN_FOCUSED)
      .put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK), SHOW_SUGGESTIONS)
    textEditor.actionMap.put(SHOW_SUGGESTIONS, object : AbstractAction() {
      override fun actionPerformed(e: ActionEvent) = view.showSearchPopup()
    })
  }

  private companion object {
    /**
     * This key joins the input map entry to the action, so both must use it.
     */
    const val SHOW_SUGGESTIONS = "endpoints.search.suggestions"
  }
}
