/*
 * Keeps the latest diagnostics a language server published for each URI and keeps those ranges in
 * line with local edits without recomputing them on every keystroke. diagnosticsReceived replaces
 * a file's list and drops its queued edits. fileEdited turns each document change into a
 * line/column DocEdit and queues it, but only for files with a path-to-URI entry. getDiagnostics
 * replays the queued edits in order on a copy, stores the result and empties the queue, so each
 * edit is applied once. Every method that reads or writes the three maps holds the instance lock.
 */
package com.intellij.platform.lsp.impl.highlighting

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.event.DocumentEvent
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.util.text.Strings
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.lsp.impl.LspServerImpl
import com.intellij.platform.lsp.impl.quickFix.LspQuickFixSet
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import com.intellij.util.containers.BidirectionalMap
import com.intellij.util.containers.MultiMap
import org.eclipse.lsp4j.Diagnostic
import org.eclipse.lsp4j.Position
import org.eclipse.lsp4j.PublishDiagnosticsParams
import org.eclipse.lsp4j.Range
import java.util.Collections

class LspDiagnosticsCache {
  /**
   * Stores the most recently received raw diagnostics, keyed by file URI.
   */
  private val uriToDiagnostics: MutableMap<String, List<DiagnosticAndLazyQuickFixes>> = Collections.synchronizedMap(hashMapOf())

  /**
   * Maps VirtualFile.path to the server URI. A file without an entry gets no edits queued and no
   * diagnostics returned. The map is bidirectional so an entry can be dropped by its URI.
   */
  private val filePathToUri: BidirectionalMap<String, String> = BidirectionalMap()

  /**
   * Stores the list of pending document edits for each file since the last diagnostic. When the user edits a document, then we shift the
   * cached raw diagnostics; to avoid computing that re-shift on every keystroke, we push the current document edit to this queue. Later,
   * when the user has pending edits and wants to get diagnostics (e.g., to display them in the editor), then we first compute the
   * diagnostics based on the most recently received raw diagnostics, followed by re-shifting the diagnostics by all pending edits.
   */
  private val fileToPendingDocEdits: MultiMap<VirtualFile, DocEdit> = MultiMap()

  /**
   * An empty list means the server cleared the file, so all state for that URI goes. Otherwise the
   * new ranges replace the ones the queued edits were meant to shift, so those edits are
   * discarded.
   */
  internal fun diagnosticsReceived(file: VirtualFile?, params: PublishDiagnosticsParams) = synchronized(this) {
    if (params.diagnostics.isEmpty()) {
      uriToDiagnostics.remove(params.uri)
      filePathToUri.removeValue(params.uri)
      if (file != null) {
        fileToPendingDocEdits.remove(file)
      }
    }
    else {
      uriToDiagnostics[params.uri] = params.diagnostics.map { DiagnosticAndLazyQuickFixes(it) }
      if (file != null) {
        filePathToUri[file.path] = params.uri
        fileToPendingDocEdits.remove(file)
      }
      else {
        // Without a file the URI keeps its diagnostics, but no path leads to them, so
        // getDiagnostics finds nothing.
        filePathToUri.removeValue(params.uri)
        Logger.getInstance(LspDiagnosticsCache::class.java).warn("Could not find file with diagnostics: " + params.uri)
      }
    }
  }
  internal fun fileEdited(file: VirtualFile, e: DocumentEvent) = synchronized(this) {
    if (filePathToUri[file.path] != null) {
      val startLineIndex = e.document.getLineNumber(e.offset)
      val startColumnIndex = e.offset - e.document.getLineStartOffset(startLineIndex)
      val oldEndLineIndex = e.document.getLineNumber(e.offset + e.oldLength)
      val oldEndColumnIndex = (e.offset + e.oldLength) - e.document.getLineStartOffset(oldEndLineIndex)
      // Line delta example: replacing "a\nb" with "xyz" gives oldInserts 1 and newInserts 0, so
      // newEndLine = oldEndLine - 1.
      val oldInserts = Strings.countChars(e.oldFragment, '\n')
      val newInserts = Strings.countChars(e.newFragment, '\n')
      val newEndLineIndex: Int = oldEndLineIndex + (newInserts - oldInserts)
      // With no newline inserted, the end column is measured from the start column: inserting "ab"
      // at column 4 gives 6. Otherwise it counts characters after the last newline: "x\nyz" has
      // newLength 4 and lastIndexOf 1, so 4 - 1 - 1 = 2.
      val newEndColumnIndex: Int = if (newInserts == 0) {
        startColumnIndex + e.newLength
      }
      else {
        e.newLength - e.newFragment.lastIndexOf('\n') - 1
      }
      val edit = DocEdit(Position(startLineIndex, startColumnIndex), Position(oldEndLineIndex, oldEndColumnIndex), Position(newEndLineIndex, newEndColumnIndex))
      fileToPendingDocEdits.putValue(file, edit)
    }
  }

  /**
   * Returns the stored list as is when it is empty or no edits are queued. Cancellation is checked
   * before each replayed edit.
   */
  @RequiresBackgroundThread
  internal fun getDiagnostics(file: VirtualFile): List<DiagnosticAndLazyQuickFixes> {
    synchronized(this) {
      val uri = filePathToUri[file.path] ?: return emptyList()
      val diagnostics = uriToDiagnostics[uri] ?: emptyList()
      val pendingDocEdits = fileToPendingDocEdits[file]
      if (diagnostics.isEmpty() || pendingDocEdits.isEmpty()) {
        return diagnostics
      }
      else {
        val diagnosticsCopy: MutableList<DiagnosticAndLazyQuickFixes> = diagnostics.toMutableList()
        for (edit in pendingDocEdits) {
          ProgressManager.checkCanceled()
          applyDocEdit(diagnosticsCopy, edit)
        }
        uriToDiagnostics[uri] = diagnosticsCopy
        fileToPendingDocEdits.remove(file)
        return diagnosticsCopy
      }
    }
  }

  /**
   * start and endOld bound the replaced text before the edit; endNew is where the inserted text
   * ends after it.
   */
  private data class DocEdit(val start: Position, val endOld: Position, val endNew: Position)

  /**
   * Quick fixes are built on the first request and kept. An empty result for an unsupported server
   * is not stored, so the check runs again on each call.
   */
  class DiagnosticAndLazyQuickFixes(val diagnostic: Diagnostic) {
    private var quickFixes: List<IntentionAction>? = null

    fun getQuickFixes(lspServer: LspServerImpl, file: VirtualFile): List<IntentionAction> {
      val quickFixes = quickFixes
      if (quickFixes != null) return quickFixes

      if (lspServer.descriptor.lspCodeActionsSupport?.quickFixesSupport ?: false) {
        if (lspServer.supportsCodeActions { hasQuickFixKind(it) }) {
          return LspQuickFixSet(lspServer, file, diagnostic).quickFixes.also { this.quickFixes = it }
        }
      }
      return emptyList()
    }

    /**
     * Matches "quickfix" and any kind that starts with it, such as "quickfix.x".
     */
    private fun hasQuickFixKind(kinds: List<String>): Boolean = kinds.any { it.startsWith("quickfix") }
  }

  /**
   * Boundaries count as collisions: if the edit starts exactly at a diagnostic's end, the first
   * test yields 0 and falls through. If it ends exactly at its start, the second test yields 0 and
   * the diagnostic is removed. Shifted entries get a new wrapper, so their cached quick fixes are
   * discarded.
   */
  private fun applyDocEdit(diagnostics: MutableList<DiagnosticAndLazyQuickFixes>, docEdit: DocEdit) {
    val iterator = diagnostics.listIterator()
    while (iterator.hasNext()) {
      val diagnostic = iterator.next().diagnostic
      if (docEdit.start.comparePositions(diagnostic.range.end) > 0) {
        // Edit starts after the end of the diagnostic; keep the diagnostic, because it is not affected by the edit
      }
      else if (docEdit.endOld.comparePositions(diagnostic.range.start) < 0) {
        // Edit ends before the start of the diagnostic; shift the diagnostic
        iterator.set(DiagnosticAndLazyQuickFixes(shiftDiagnostic(diagnostic, docEdit)))
      }
      else {
        // Edit collides with the diagnostic: remove it
        iterator.remove()
      }
    }
  }

  private fun shiftDiagnostic(diagnostic: Diagnostic, docEdit: DocEdit): Diagnostic {
    val lineDiff: Int = docEdit.endNew.line - docEdit.endOld.line
    val newStartLine: Int = diagnostic.range.start.line + lineDiff
    val newEndLine: Int = diagnostic.range.end.line + lineDiff
    val newStartCharacter: Int = if (newStartLine == docEdit.endNew.line) {
      (diagnostic.range.start.character + docEdit.endNew.character) - docEdit.endOld.character
    }
    else {
      diagnostic.range.start.character
    }
    // A single-line diagnostic keeps its length. A multi-line one keeps its end column.
    val newEndCharacter: Int = if (diagnostic.range.end.line == diagnostic.range.start.line) {
      diagnostic.range.end.character + newStartCharacter - diagnostic.range.start.character
    }
    else {
      diagnostic.range.end.character
    }

    // A new Diagnostic is built, so the one held by the previous list keeps its old range.
    val newDiagnostic = Diagnostic()
    newDiagnostic.range = Range(Position(newStartLine, newStartCharacter), Position(newEndLine, newEndCharacter))
    newDiagnostic.severity = diagnostic.severity
    newDiagnostic.code = diagnostic.code
    newDiagnostic.codeDescription = diagnostic.codeDescription
    newDiagnostic.source = diagnostic.source
    newDiagnostic.message = diagnostic.message
    newDiagnostic.tags = diagnostic.tags
    newDiagnostic.relatedInformation = diagnostic.relatedInformation
    newDiagnostic.data = diagnostic.data
    return newDiagnostic
  }

  /**
   * Drops all diagnostics, mappings and queued edits under the same lock.
   */
  internal fun clearCache() = synchronized(this) {
    uriToDiagnostics.clear()
    filePathToUri.clear()
    fileToPendingDocEdits.clear()
  }
}
