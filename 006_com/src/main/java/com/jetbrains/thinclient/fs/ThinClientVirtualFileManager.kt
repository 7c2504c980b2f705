package com.jetbrains.thinclient.fs

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.fileTypes.FileType
import com.intellij.util.application
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/** The host's files that the thin client shows, by their ids: one virtual file each, for as long as the protocol lives. */
@Service(Service.Level.APP)
class ThinClientVirtualFileManager {
  private val files = ConcurrentHashMap<RdFileId, ThinClientVirtualFile>()

  @Volatile
  var protocol: IProtocol? = null
    private set

  /** Serves the files of [protocol] until [lifetime] ends. */
  fun initialize(lifetime: Lifetime, protocol: IProtocol) {
    this.protocol = protocol
    lifetime.onTermination {
      // All cached files are dropped, so later lookups build new file objects for the same ids.
      files.clear()
      // Clears protocol only if no later initialize replaced it, so an old lifetime that ends
      // keeps a newer protocol.
      if (this.protocol === protocol) this.protocol = null
    }
  }

  /** The client's file of the host's file [fileId]. */
  fun getVirtualFile(fileId: RdFileId): ThinClientVirtualFile = files.computeIfAbsent(fileId) { ThinClientVirtualFile(it, "file-${it.value}") }

  companion object {
    @JvmStatic
    fun getInstance(): ThinClientVirtualFileManager = application.service()
  }
}

/** The file type of the host's files in the thin client. */
object ThinClientFileType : FileType {
  override fun getName(): String = "ThinClientFile"
}
