/*
 * Watches a markup model for the removal of one range highlighter, then ends that highlighter's
 * lifetime and disposes the disposable this listener was given.
 */
package com.intellij.cwm.plugin.common.carets

import com.intellij.openapi.Disposable
import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.intellij.openapi.editor.impl.event.MarkupModelListener
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

class ShowFromLocalCaretListener(private val watchedHighlighter: RangeHighlighterEx, private val highlighterLifetime: LifetimeDefinition, private val listenerDisposable: Disposable) : MarkupModelListener {
  override fun afterRemoved(highlighter: RangeHighlighterEx) {
    // Removals of any other highlighter in the model are ignored.
    if (highlighter != watchedHighlighter) return

    // Ending the lifetime first lets anything bound to it finish while the listener's disposable
    // is still alive.
    highlighterLifetime.terminate()
    Disposer.dispose(listenerDisposable)
  }
}
