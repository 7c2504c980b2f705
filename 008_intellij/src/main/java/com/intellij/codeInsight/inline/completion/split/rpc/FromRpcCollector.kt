/*
 * Adapts a collector of InlineCompletionElement so it accepts InlineCompletionElementRpc values,
 * converting each one as it is emitted.
 */
package com.intellij.codeInsight.inline.completion.split.rpc

import com.intellij.codeInsight.inline.completion.elements.InlineCompletionElement

import kotlinx.coroutines.flow.FlowCollector

class FromRpcCollector(private val downstream: FlowCollector<InlineCompletionElement>) : FlowCollector<InlineCompletionElementRpc> {
  override suspend fun emit(value: InlineCompletionElementRpc) {
    // A null conversion drops the element, and downstream never sees it.
    val result = value.fromRpc() ?: return
    downstream.emit(result)
  }
}
