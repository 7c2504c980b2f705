package com.intellij.cwm.plugin.notebooks

import com.intellij.notebooks.ui.visualization.markerRenderers.NotebookLineMarkerRenderer
import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.intellij.openapi.editor.markup.LineMarkerRenderer
import com.intellij.openapi.util.UserDataHolderBase
import com.jetbrains.rd.ide.model.LineMarkerHighlighterModel
import com.jetbrains.rd.ide.model.NotebookLineMarkerRendererModel
import com.jetbrains.rdserver.daemon.BackendMarkupModelContributor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class NotebookLineMarkerModelCreatorTest {
  /**
   * 17 comes back as the model's inlayId, as a Long.
   */
  private class CellRenderer : NotebookLineMarkerRenderer(17)

  private class Highlighter(private val renderer: LineMarkerRenderer?) : UserDataHolderBase(), RangeHighlighterEx {
    override fun getStartOffset() = 10
    override fun getEndOffset() = 42
    override fun getLineMarkerRenderer() = renderer
  }

  private val contributor = object : BackendMarkupModelContributor {
    // Copied into the model as its documentVersion.
    override fun getDocumentVersion() = 5
  }

  @Test
  fun `a notebook cell's gutter mark becomes a line marker model naming its renderer, and other marks are not taken`() {
    val creator = NotebookLineMarkerModelCreator()
    val cell = Highlighter(CellRenderer())
    assertTrue(creator.accept(cell, contributor))
    val model = creator.createModel(cell, contributor) as LineMarkerHighlighterModel
    val renderer = model.renderer as NotebookLineMarkerRendererModel
    assertEquals(17L, renderer.inlayId)
    assertEquals(CellRenderer::class.java.name, renderer.className)
    // Offsets 10 and 42 come from the highlighter, version 5 from the contributor.
    assertEquals(listOf(10, 42, 5), listOf(model.startOffset, model.endOffset, model.documentVersion))
    assertEquals("IJ.NOTEBOOK_LINE_MARKER", model.properties.id)

    // A renderer that is not a notebook one: accept says no, and createModel gives null rather
    // than throwing.
    val other = Highlighter(LineMarkerRenderer { _, _, _ -> })
    assertFalse(creator.accept(other, contributor))
    assertNull(creator.createModel(other, contributor))
  }
}
