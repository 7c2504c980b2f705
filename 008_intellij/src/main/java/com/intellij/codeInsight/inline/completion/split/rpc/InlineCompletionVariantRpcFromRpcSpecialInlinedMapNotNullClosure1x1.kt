/*
 * Maps a flow of RPC elements to InlineCompletionElement values by routing every collection
 * through FromRpcCollector.
 */
package com.intellij.codeInsight.inline.completion.split.rpc

import com.intellij.codeInsight.inline.completion.elements.InlineCompletionElement

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InlineCompletionVariantRpcFromRpcSpecialInlinedMapNotNullClosure1x1(private val upstream: Flow<InlineCompletionElementRpc>) : Flow<InlineCompletionElement> {
  override suspend fun collect(collector: FlowCollector<InlineCompletionElement>) {
    // Nothing runs until collect is called, and each call collects upstream anew.
    upstream.collect(FromRpcCollector(collector))
  }
}
