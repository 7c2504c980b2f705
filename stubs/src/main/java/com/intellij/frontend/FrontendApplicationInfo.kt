// Stand-in for the host platform's frontend application info: what kind of frontend runs this process.
package com.intellij.frontend

import com.intellij.openapi.util.Key

/** The kinds of frontend. */
sealed class FrontendType {
  /** A remote-development client; [isLuxSupported] stands for whether the host's session is unattended. */
  data class RemoteDev(val isLuxSupported: Boolean) : FrontendType()
  data object Monolith : FrontendType()
}

object FrontendApplicationInfo {
  private val FRONTEND_TYPE = Key.create<FrontendType>("frontend.type")

  /** The application's user-data key of its frontend type. */
  fun getFrontendTypeDataKey(): Key<FrontendType> = FRONTEND_TYPE
}
