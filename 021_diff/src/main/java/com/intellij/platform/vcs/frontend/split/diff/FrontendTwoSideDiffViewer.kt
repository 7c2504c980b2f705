package com.intellij.platform.vcs.frontend.split.diff

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.VcsModel

/**
 * The frontend's two-sided diff viewer over the backend's [vcsModel]: it saves its state whenever a caret of one of
 * its [editors] moves.
 */
class FrontendTwoSideDiffViewer(val vcsModel: VcsModel, private val editors: List<Editor>) {
  /** The caret offsets of the sides, as last saved. */
  var savedCaretOffsets: List<Int> = emptyList()
    private set

  init {
    // Each editor gets its own listener, so a caret move on either side saves the offsets of both
    // sides.
    editors.forEach { it.caretModel.addCaretListener(DiffViewerCaretListener(this)) }
  }

  fun saveState() {
    // Offsets follow the order of editors: index 0 is the first side.
    savedCaretOffsets = editors.map { it.caretModel.offset }
  }
}
