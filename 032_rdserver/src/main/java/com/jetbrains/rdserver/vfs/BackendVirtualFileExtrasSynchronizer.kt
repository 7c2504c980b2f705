/*
 * Turns per-file change notifications into Unit signals on a producer channel, and collects flows
 * in a given scope with collectLatest; each listener built here sends into the ProducerScope it
 * receives.
 */
package com.jetbrains.rdserver.vfs

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.fileEditor.impl.FileDocumentBindingListener
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rdserver.document.BackendDocumentHostListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

private val logger = logger<BackendVirtualFileExtrasSynchronizer>()

/**
 * Collection runs in its own launched coroutine, so this returns at once; a new value cancels the
 * action still running for the previous one.
 */
private fun <T> Flow<T>.collectLatestIn(scope: CoroutineScope, action: suspend (T) -> Unit) {
  scope.launch {
    collectLatest(action)
  }
}

private suspend fun ProducerScope<Unit>.documentSyncStateChanges(virtualFile: VirtualFile): BackendDocumentHostListener =
  DocumentSyncStateChangesListener(virtualFile, this)

private suspend fun ProducerScope<Unit>.fileDocumentBindingChanges(virtualFile: VirtualFile): FileDocumentBindingListener = run {
  // Emit once up front so collectors start with the current binding state
  trySend(Unit)

  // Later signals come from this listener whenever a binding change involves virtualFile.
  FileDocumentBindingChangeListener(virtualFile, this)
}
