package com.intellij.microservices.jvm.config.yaml

import com.intellij.openapi.editor.CaretModel
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.event.CaretListener
import com.intellij.openapi.util.UserDataHolderBase
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ConfigKeyPathYamlContextTest {
  /**
   * A minimal editor whose document is a string buffer and whose caret is a plain offset, so a
   * test can read back the tail's edits and caret moves.
   */
  private class TextEditor(text: String) : UserDataHolderBase(), Editor {
    val buffer = StringBuilder(text)
    var caret = 0
    private val document = object : UserDataHolderBase(), Document {
      override fun getText(): String = buffer.toString()
      override fun insertString(offset: Int, s: CharSequence) {
        buffer.insert(offset, s)
      }
    }
    private val caretModel = object : CaretModel {
      override fun addCaretListener(listener: CaretListener) {}
      override fun getOffset(): Int = caret
      override fun moveToOffset(offset: Int) {
        caret = offset
      }
    }

    override fun getDocument(): Document = document
    override fun getCaretModel(): CaretModel = caretModel
  }

  private fun valueTail(text: String, tailOffset: Int): Pair<String, Int> {
    val editor = TextEditor(text)
    val offset = ConfigKeyPathYamlContext.VALUE_TAIL_TYPE.processTail(editor, tailOffset)
    // The offset returned by processTail must be where the tail left the caret.
    assertEquals(offset, editor.caret)
    return editor.buffer.toString() to offset
  }

  @Test
  fun `the value tail reuses what is already typed and goes past a closing quote`() {
    // "server" with tail offset 6 gets ": " appended and the caret at 8. An existing colon is
    // reused and only the space is added, leaving the caret before "80". Offset 7 in "'server'" is
    // before the closing quote, and the tail moves past it.
    assertEquals("server: " to 8, valueTail("server", 6))
    assertEquals("server: 80" to 8, valueTail("server:80", 6))
    assertEquals("'server': " to 10, valueTail("'server'", 7))
  }
}
