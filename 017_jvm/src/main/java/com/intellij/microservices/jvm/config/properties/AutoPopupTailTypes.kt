package com.intellij.microservices.jvm.config.properties

import com.intellij.codeInsight.AutoPopupController
import com.intellij.codeInsight.TailType
import com.intellij.openapi.editor.Editor

/**
 * Completion tails that insert a character and open completion again right after it.
 */
object AutoPopupTailTypes {
  @JvmStatic
  fun charType(c: Char): TailType = object : TailType() {
    override fun processTail(editor: Editor, tailOffset: Int): Int {
      val offset = insertChar(editor, tailOffset, c)
      // Without a project no popup is scheduled, but the character is still inserted.
      editor.project?.let { AutoPopupController.getInstance(it).scheduleAutoPopup(editor) }
      // This is the offset after the inserted character.
      return offset
    }
  }

  @JvmStatic
  fun dotType(): TailType = charType('.')
}
