package com.intellij.codeInsight.inline.completion.split.rpc

import com.intellij.codeInsight.inline.completion.elements.InlineCompletionColorTextElement
import com.intellij.codeInsight.inline.completion.elements.InlineCompletionElement
import com.intellij.codeInsight.inline.completion.elements.InlineCompletionGrayTextElement
import com.intellij.codeInsight.inline.completion.elements.InlineCompletionSkipTextElement
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.markup.TextAttributes
import java.awt.Color

/** An inline completion element as it goes between backend and frontend. */
sealed class InlineCompletionElementRpc {
  /**
   * Data classes, so elements compare by text and colour.
   */
  abstract val text: String

  data class GrayText(override val text: String) : InlineCompletionElementRpc()

  data class SkipText(override val text: String) : InlineCompletionElementRpc()

  /** Coloured text, with its colour as the editor's scheme gives it on the sending side (null: the default one). */
  data class ColorText(override val text: String, val foreground: Int?) : InlineCompletionElementRpc()
}

/** The element as it is sent; null for a kind of element that can't be sent. */
fun InlineCompletionElement.toRpc(editor: Editor): InlineCompletionElementRpc? = when (this) {
  is InlineCompletionGrayTextElement -> InlineCompletionElementRpc.GrayText(text)
  is InlineCompletionSkipTextElement -> InlineCompletionElementRpc.SkipText(text)
  is InlineCompletionColorTextElement -> InlineCompletionElementRpc.ColorText(text, getAttributes(editor).foregroundColor?.rgb)
  else -> null
}

/** The element again, as the receiving side shows it. */
fun InlineCompletionElementRpc.fromRpc(): InlineCompletionElement? = when (this) {
  is InlineCompletionElementRpc.GrayText -> InlineCompletionGrayTextElement(text)
  is InlineCompletionElementRpc.SkipText -> InlineCompletionSkipTextElement(text)
  is InlineCompletionElementRpc.ColorText -> InlineCompletionColorTextElement(text) {
    // hasalpha = true keeps the alpha bits of the sent int, so a translucent colour stays
    // translucent. The receiving editor's scheme plays no part.
    TextAttributes().apply { foregroundColor = foreground?.let { Color(it, true) } }
  }
}
