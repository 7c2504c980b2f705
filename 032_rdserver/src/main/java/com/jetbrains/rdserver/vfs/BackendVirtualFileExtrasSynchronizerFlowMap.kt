/*
 * Turns each Unit signal from an upstream flow into a Boolean saying whether the given file's
 * backend document synchronizer is alive.
 */
package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BackendVirtualFileExtrasSynchronizerFlowMap(
  private val upstream: Flow<Unit>,
  private val virtualFile: VirtualFile,
  private val session: ClientAppSession
) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    // Every collect subscribes to upstream anew, and each upstream emission produces exactly one
    // downstream value.
    upstream.collect(BackendVirtualFileExtrasSynchronizerFlowMapCollector(collector, virtualFile, session))
  }
}
