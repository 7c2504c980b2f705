package com.intellij.codeInsight.inline.completion.split.rpc

import com.intellij.codeInsight.inline.completion.elements.InlineCompletionColorTextElement
import com.intellij.codeInsight.inline.completion.elements.InlineCompletionElement
import com.intellij.codeInsight.inline.completion.elements.InlineCompletionGrayTextElement
import com.intellij.codeInsight.inline.completion.elements.InlineCompletionSkipTextElement
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.markup.TextAttributes
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.awt.Color

class InlineCompletionRpcTest {
  @Test
  fun `a suggestion's elements cross to the frontend and back, and kinds that can't be sent are left out`() = runBlocking {
    // The editor is only needed to resolve the coloured element's attributes on the sending side.
    val editor = EditorFactory.getInstance().createEditor(EditorFactory.getInstance().createDocument("val x = "), null)
    // This element kind has no form that can be sent, so it has to be dropped.
    val unknown = object : InlineCompletionElement { override val text = "?" }
    val elements = listOf(InlineCompletionGrayTextElement("listOf("), unknown, InlineCompletionSkipTextElement(")"),
                          InlineCompletionColorTextElement("1") { TextAttributes().apply { foregroundColor = Color.RED } })

    // The collector emits only elements that convert, so unknown is missing from sent.
    val sent = flow<InlineCompletionElementRpc> { elements.forEach { ToRpcCollector(this, editor).emit(it) } }.toList()
    assertEquals(listOf(InlineCompletionElementRpc.GrayText("listOf("), InlineCompletionElementRpc.SkipText(")"),
                        InlineCompletionElementRpc.ColorText("1", Color.RED.rgb)), sent)

    // The receiving side maps each element back and drops those that give null.
    val received = InlineCompletionVariantRpcFromRpcSpecialInlinedMapNotNullClosure1x1(sent.asFlow()).toList()
    assertEquals(listOf("listOf(", ")", "1"), received.map { it.text })
    assertEquals(listOf(InlineCompletionGrayTextElement::class, InlineCompletionSkipTextElement::class,
                        InlineCompletionColorTextElement::class), received.map { it::class })
    // Red survives the round trip as an equal Color, alpha included.
    assertEquals(Color.RED, (received[2] as InlineCompletionColorTextElement).getAttributes(editor).foregroundColor)
  }
}
