/*
 * Sends Unit to a producer channel whenever a document's binding gains or loses the watched file.
 */
package com.jetbrains.rdserver.vfs

import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.impl.FileDocumentBindingListener
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.channels.ProducerScope

class FileDocumentBindingChangeListener(private val virtualFile: VirtualFile, private val scope: ProducerScope<Unit>) : FileDocumentBindingListener {
  override fun fileDocumentBindingChanged(document: Document, oldFile: VirtualFile?, file: VirtualFile?) {
    if (file == virtualFile || oldFile == virtualFile) {
      // trySend never suspends; its result is ignored, so a signal the channel refuses is dropped
      // silently.
      scope.trySend(Unit)
    }
  }
}
