/*
 * For each upstream tick, checks whether the file has an already loaded document whose backend
 * synchronizer lifetime is still alive, and emits that answer downstream.
 */
package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rdserver.document.BackendDocumentHost
import kotlinx.coroutines.flow.FlowCollector

internal class BackendVirtualFileExtrasSynchronizerFlowMapCollector(
  private val downstream: FlowCollector<Boolean>,
  private val virtualFile: VirtualFile,
  private val session: ClientAppSession
) : FlowCollector<Unit> {
  override suspend fun emit(value: Unit) {
    // Only a cached document is consulted, so no document is loaded here; a missing document or
    // synchronizer yields false rather than null.
    downstream.emit(FileDocumentManager.getInstance().getCachedDocument(virtualFile)?.let {
      BackendDocumentHost.getInstance(session).tryGetSynchronizer(it)?.documentLifetime?.isAlive
    } ?: false)
  }
}
