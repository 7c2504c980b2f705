/*
 * Turns editor highlighters drawn by a NotebookLineMarkerRenderer into line-marker models for the
 * backend markup model. accept picks the candidates, and createModel builds each model from the
 * highlighter's layer, greedy flags, id and offsets plus the contributor's document version. Every
 * model shares one properties object held in the companion.
 */
package com.intellij.cwm.plugin.notebooks

import com.intellij.codeInsight.inline.completion.backend.split.BackendInlineCompletionHandler
import com.intellij.notebooks.ui.visualization.markerRenderers.NotebookLineMarkerRenderer
import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.intellij.openapi.editor.ex.RangeMarkerEx
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.rd.ide.model.LineMarkerHighlighterModel
import com.jetbrains.rd.ide.model.LineMarkerPosition
import com.jetbrains.rd.ide.model.NotebookLineMarkerRendererModel
import com.jetbrains.rdserver.daemon.BackendHighlighterRegistrationsHost
import com.jetbrains.rdserver.daemon.BackendMarkupModelContributor
import com.jetbrains.rdserver.daemon.BackendRangeMarkerModelCreator

class NotebookLineMarkerModelCreator : BackendRangeMarkerModelCreator {
  /**
   * Both checks must pass, so a plain range marker, or a highlighter with any other renderer, is
   * rejected.
   */
  override fun accept(rangeMarker: RangeMarkerEx, contributor: BackendMarkupModelContributor): Boolean {
    return rangeMarker is RangeHighlighter && rangeMarker.lineMarkerRenderer is NotebookLineMarkerRenderer
  }

  override fun createModel(rangeMarker: RangeMarkerEx, contributor: BackendMarkupModelContributor): HighlighterModel? {
    // The safe casts make createModel return null instead of throwing when handed a marker that
    // accept would reject.
    val highlighterEx = rangeMarker as? RangeHighlighterEx ?: return null
    val notebooksMarkerRenderer = highlighterEx.lineMarkerRenderer as? NotebookLineMarkerRenderer ?: return null
    // The renderer's runtime class name goes into the model alongside inlayId.
    val className = notebooksMarkerRenderer.javaClass.name
    val inlayId = notebooksMarkerRenderer.inlayId

    return LineMarkerHighlighterModel(
      NotebookLineMarkerRendererModel(inlayId, className),
      LineMarkerPosition.LEFT,
      false,
      highlighterEx.layer,
      false,
      contributor.getDocumentVersion(),
      highlighterEx.isGreedyToLeft,
      highlighterEx.isGreedyToRight,
      highlighterEx.isThinErrorStripeMark,

      null,
      null,
      /* highlightingId = */ highlighterEx.id,
      /* properties = */ PROPERTIES,
      /* startOffset = */ highlighterEx.startOffset,
      /* endOffset = */ highlighterEx.endOffset
    )
  }

  companion object {
    /**
     * Created once and reused by every model.
     */
    private val PROPERTIES: HighlighterProperties =
      BackendHighlighterRegistrationsHost.createDefaultProperties("IJ.NOTEBOOK_LINE_MARKER")

    // Single-slot holder, allocated once when the companion is initialized
    @JvmStatic
    var handlers: Array<BackendInlineCompletionHandler?>? = null

    /**
     * Runs after the null initializer above, so handlers ends as a one-element array of nulls.
     */
    init {
      if (handlers == null) {
        handlers = arrayOfNulls(1)
      }
    }
  }
}
