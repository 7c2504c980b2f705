/*
 * Packages one file's serialized custom data with its session, provider and file id into a suspend
 * lambda that, when run, fires the data once to that session's client through its protocol model.
 */
package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.vfs.VirtualFileCustomDataProvider
import com.jetbrains.codeWithMe.model.VirtualFileExtraDataHolder
import com.jetbrains.codeWithMe.model.virtualFilesExtrasModel
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdserver.core.getProtocolModel
import kotlinx.coroutines.CoroutineScope

/**
 * Fires the serialized extra data of [ext] for [fileId] to the client of [projectSession].
 */
private class SyncFileDataLambda(private val projectSession: ClientProjectSession, private val ext: VirtualFileCustomDataProvider<*>, private val fileId: RdFileId, private val json: String) : suspend (CoroutineScope) -> Unit {
  /**
   * The coroutine scope argument is not used, and the call does not suspend.
   */
  override suspend fun invoke(p1: CoroutineScope) {
    // Each message carries the provider's id next to the file id and the JSON text.
    projectSession.getProtocolModel().virtualFilesExtrasModel.sendExtraData.fire(VirtualFileExtraDataHolder(ext.id, fileId, json))
  }
}
