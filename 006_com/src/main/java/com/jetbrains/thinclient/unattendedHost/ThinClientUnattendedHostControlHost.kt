package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.CodeWithMeUnattendedHostControlModel
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** The client's control of an unattended host: the current session of the host's control model, if any. */
@Service(Service.Level.APP)
class ThinClientUnattendedHostControlHost {
  /** A session with the unattended host, over its control [model]. */
  class UnattendedSession(val model: CodeWithMeUnattendedHostControlModel)

  /**
   * Null while there is no session with an unattended host.
   */
  val session: IProperty<UnattendedSession?> = Property(null)

  companion object {
    fun getInstance(): ThinClientUnattendedHostControlHost = application.service()
  }
}
