/*
 * Console view that uses an editor supplied by the caller instead of one created by the base
 * class. A document listener keeps the view scrolled to the end when text is appended while the
 * editor was sticking to the end. The test hook cancelStickToEnd suppresses that for one append.
 */
package com.intellij.platform.execution.frontend.split

import com.intellij.execution.impl.ConsoleState
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.execution.impl.ConsoleViewUtil
import com.intellij.openapi.command.undo.UndoUtil
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.event.DocumentEvent
import com.intellij.openapi.editor.event.DocumentListener
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.project.Project
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.thinclient.diagnostics.ThinClientWriteAccessUtils
import org.jetbrains.annotations.TestOnly

internal class FrontendConsoleViewImpl(
  project: Project,
  consoleState: ConsoleState,
  private val _editor: EditorEx,
) : ConsoleViewImpl(project, GlobalSearchScope.allScope(project), false, consoleState, true) {

  init {
    _editor.document.addDocumentListener(object : DocumentListener {
      var shouldStickToEnd = false

      override fun beforeDocumentChange(event: DocumentEvent) {
        ThreadingAssertions.assertEventDispatchThread()

        // Only appends count: with 10 characters in the document, an insert at offset 10 goes on,
        // while one at offset 3 clears the flag.
        if (event.offset < event.document.textLength) {
          shouldStickToEnd = false
          return
        }

        // The cancel flag is consumed here, so it affects only the next append.
        shouldStickToEnd = if (myCancelStickToEnd) false else isStickingToEnd(_editor)
        myCancelStickToEnd = false
      }

      override fun documentChanged(event: DocumentEvent) {
        // Returns early when the changed range stops short of the new end; offset 10 with 5 new
        // characters in a 15-character document reaches it.
        if (event.offset + event.newLength < event.document.textLength) {
          shouldStickToEnd = false
          return
        }
        application.invokeLater {
          // Checked again when the deferred task runs, because a later change may have cleared the
          // flag.
          if (!shouldStickToEnd) return@invokeLater
          scrollToEnd()
          shouldStickToEnd = false
        }
      }
    })
  }

  override fun doCreateConsoleEditor(): EditorEx {
    UndoUtil.disableUndoFor(_editor.document)
    ConsoleViewUtil.setupConsoleEditor(_editor, true, false)

    return _editor
  }

  override fun type(editor: Editor, text: String) {
    // Typed text is dropped when the write-access check fails.
    if (!ThinClientWriteAccessUtils.checkAndShowEditorHint(project, editor)) return
    super.type(editor, text)
  }

  override fun rehighlightHyperlinksAndFoldings() {
    // Intentionally does nothing.
  }

  @TestOnly
  fun cancelStickToEnd() {
    myCancelStickToEnd = true
  }
}
