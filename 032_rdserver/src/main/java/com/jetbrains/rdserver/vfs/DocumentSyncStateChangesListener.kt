package com.jetbrains.rdserver.vfs

import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rdserver.document.BackendDocumentHostListener
import kotlinx.coroutines.channels.ProducerScope

/** Sends a change each time the file's document starts or stops being kept in step with the client. */
class DocumentSyncStateChangesListener(private val virtualFile: VirtualFile, private val scope: ProducerScope<Unit>) : BackendDocumentHostListener {
  /**
   * Start and stop send the same signal, so the receiver cannot tell them apart.
   */
  override fun documentSyncStarted(document: Document) = changed(document)

  override fun documentSyncStopped(document: Document) = changed(document)

  private fun changed(document: Document) {
    // trySend never blocks the callback. When the channel is full or closed, the signal is
    // dropped.
    if (FileDocumentManager.getInstance().getFile(document) == virtualFile) scope.trySend(Unit)
  }
}

/** Sends clients the extra data of the files they have open. */
class BackendVirtualFileExtrasSynchronizer
