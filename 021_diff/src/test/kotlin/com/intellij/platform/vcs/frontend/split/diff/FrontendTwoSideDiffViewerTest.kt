package com.intellij.platform.vcs.frontend.split.diff

import com.intellij.openapi.editor.CaretModel
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.event.CaretEvent
import com.intellij.openapi.editor.event.CaretListener
import com.intellij.openapi.util.UserDataHolderBase
import com.jetbrains.rd.framework.IRdCall
import com.jetbrains.rd.ide.model.DiffFoldingDescriptionReply
import com.jetbrains.rd.ide.model.DiffFoldingDescriptionRequest
import com.jetbrains.rd.ide.model.VcsModel
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class FrontendTwoSideDiffViewerTest {
  /** An editor whose caret tells its listeners when it moves. */
  private class TestEditor : UserDataHolderBase(), Editor, CaretModel {
    private val listeners = mutableListOf<CaretListener>()
    private var offset = 0
    override fun getCaretModel(): CaretModel = this
    override fun addCaretListener(listener: CaretListener) { listeners += listener }
    override fun getOffset(): Int = offset
    override fun moveToOffset(offset: Int) {
      this.offset = offset
      listeners.forEach { it.caretPositionChanged(CaretEvent(this)) }
    }
  }

  private class Backend(val reply: DiffFoldingDescriptionReply?) : IRdCall<DiffFoldingDescriptionRequest, DiffFoldingDescriptionReply?> {
    override suspend fun startSuspending(request: DiffFoldingDescriptionRequest) = reply
  }

  @Test
  fun `moving a caret saves the viewer state`() {
    val left = TestEditor()
    val right = TestEditor()
    val viewer = FrontendTwoSideDiffViewer(VcsModel(Backend(null)), listOf(left, right))

    right.moveToOffset(42)

    assertEquals(listOf(0, 42), viewer.savedCaretOffsets)
  }

  @Test
  fun `the backend's folding description becomes the folded range description, none when it has none`() = runBlocking {
    val described = FrontendTwoSideDiffViewer(VcsModel(Backend(DiffFoldingDescriptionReply("fun main()", 7))), emptyList())
    val result = FoldingDescriptionLambda(described, DiffFoldingDescriptionRequest())(this)
    assertEquals("fun main()", result!!.description)
    assertEquals(7, result.anchorLine)

    val undescribed = FrontendTwoSideDiffViewer(VcsModel(Backend(null)), emptyList())
    assertNull(FoldingDescriptionLambda(undescribed, DiffFoldingDescriptionRequest())(this))
  }
}
