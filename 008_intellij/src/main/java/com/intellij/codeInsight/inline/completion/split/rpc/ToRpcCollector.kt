/*
 * Converts each emitted InlineCompletionElement via toRpc with the held editor and forwards it to
 * the RPC collector.
 */
package com.intellij.codeInsight.inline.completion.split.rpc

import com.intellij.codeInsight.inline.completion.elements.InlineCompletionElement
import com.intellij.openapi.editor.Editor

import kotlinx.coroutines.flow.FlowCollector

class ToRpcCollector(
  private val downstream: FlowCollector<InlineCompletionElementRpc>,
  private val editor: Editor
) : FlowCollector<InlineCompletionElement> {
  override suspend fun emit(value: InlineCompletionElement) {
    // A null result drops the element without sending it.
    val result = value.toRpc(editor) ?: return
    downstream.emit(result)
  }
}
