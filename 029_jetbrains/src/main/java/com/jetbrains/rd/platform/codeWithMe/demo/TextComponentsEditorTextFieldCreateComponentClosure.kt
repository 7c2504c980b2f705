/*
 * An editor text field that can take the editor font instead of the look-and-feel font, and can
 * show its first line in bold. Each editor it creates is also kept out of remote controlization.
 */
package com.jetbrains.rd.platform.codeWithMe.demo

import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.ui.EditorTextField
import com.intellij.ui.RemoteTransferUIManager
import java.awt.Font

class TextComponentsEditorTextFieldCreateComponentClosure internal constructor(
  useEditorFont: Boolean,
  private val useBoldFont: Boolean,
  others: String,
) : EditorTextField(others) {
  init {
    // The flag is inverted: passing true for useEditorFont turns off font inheritance from the
    // look-and-feel.
    setFontInheritedFromLAF(!useEditorFont)
  }

  override fun createEditor(): EditorEx {
    return super.createEditor().apply {
      RemoteTransferUIManager.forbidBeControlizationInLux(this, null)

      if (useBoldFont) {
        // empty highlighter on the first line that carries the bold font type
        markupModel.addLineHighlighter(
          0,
          0,
          TextAttributes(null, null, null, null, Font.BOLD)
        )
      }
    }
  }
}
