package com.intellij.platform.vcs.frontend.split.diff

import com.intellij.openapi.editor.EditorFactory
import com.jetbrains.rd.framework.IRdCall
import com.jetbrains.rd.ide.model.DiffFoldingDescriptionReply
import com.jetbrains.rd.ide.model.DiffFoldingDescriptionRequest
import com.jetbrains.rd.ide.model.VcsModel
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class FrontendTwoSideDiffViewerTest {
  /**
   * Answers every request with the same reply; a null reply models a backend that has no
   * description.
   */
  private class Backend(val reply: DiffFoldingDescriptionReply?) : IRdCall<DiffFoldingDescriptionRequest, DiffFoldingDescriptionReply?> {
    override suspend fun startSuspending(request: DiffFoldingDescriptionRequest) = reply
  }

  @Test
  fun `moving a caret saves the viewer state`() {
    val factory = EditorFactory.getInstance()
    val left = factory.createEditor(factory.createDocument("fun main() {}"), null)
    val right = factory.createEditor(factory.createDocument("fun main()"), null)
    val viewer = FrontendTwoSideDiffViewer(VcsModel(Backend(null)), listOf(left, right))

    // The right side has grown since its editor was opened: its caret may move into the new text.
    right.document.insertString(10, " = println(\"changed\")")
    // The right document is now 31 characters, so offset 30 lies inside the inserted text, past
    // the original 10.
    right.caretModel.moveToOffset(30)

    // The left caret never moved and stays at 0; a single move on the right saves both sides.
    assertEquals(listOf(0, 30), viewer.savedCaretOffsets)
  }

  @Test
  fun `the backend's folding description becomes the folded range description, none when it has none`() = runBlocking {
    val described = FrontendTwoSideDiffViewer(VcsModel(Backend(DiffFoldingDescriptionReply("fun main()", 7))), emptyList())
    val result = FoldingDescriptionLambda(described, DiffFoldingDescriptionRequest())(this)
    assertEquals("fun main()", result!!.description)
    assertEquals(7, result.anchorLine)

    val undescribed = FrontendTwoSideDiffViewer(VcsModel(Backend(null)), emptyList())
    // A null reply gives a null result, not an empty description.
    assertNull(FoldingDescriptionLambda(undescribed, DiffFoldingDescriptionRequest())(this))
  }
}
