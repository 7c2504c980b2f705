package com.jetbrains.thinclient.services

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.permissions.FileAccessLevel
import com.jetbrains.rd.platform.codeWithMe.permissions.RunAccessLevel
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** The access that the host grants this client: full until the host lowers it. */
@Service(Service.Level.APP)
class ThinClientPermissionHost {
  /**
   * Both levels start at full access, so write and run checks pass until the host lowers them.
   */
  val fileAccess: IProperty<FileAccessLevel> = Property(FileAccessLevel.FullAccess)
  val runAccess: IProperty<RunAccessLevel> = Property(RunAccessLevel.FullAccess)

  /**
   * Any level other than full access counts as no write access.
   */
  fun hasWriteAccess(): Boolean = fileAccess.value == FileAccessLevel.FullAccess

  fun hasRunAccess(): Boolean = runAccess.value == RunAccessLevel.FullAccess

  companion object {
    /**
     * JvmStatic lets Java callers call getInstance() on the class itself.
     */
    @JvmStatic
    fun getInstance(): ThinClientPermissionHost = application.service()
  }
}
