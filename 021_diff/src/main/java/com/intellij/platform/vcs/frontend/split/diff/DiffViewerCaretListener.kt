/*
 * Each caret move in the diff editor triggers saveState on the viewer this listener was built
 * with.
 */
package com.intellij.platform.vcs.frontend.split.diff

import com.intellij.openapi.editor.event.CaretEvent
import com.intellij.openapi.editor.event.CaretListener

class DiffViewerCaretListener internal constructor(private val viewer: FrontendTwoSideDiffViewer) : CaretListener {
  override fun caretPositionChanged(event: CaretEvent) {
    viewer.saveState()
  }
}
