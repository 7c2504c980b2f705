package com.jetbrains.rdserver.ports

import com.jetbrains.rdserver.session.DefaultPort
import com.jetbrains.rdserver.session.Indexed

/** Where the backend listens for clients: the listener's port spec. */
typealias PortSpec = Indexed

/**
 * PortSpec and Indexed are one type; this equals DefaultPort.
 */
object PortDefaults {
  /** The listener's default: any free port. */
  val DEFAULT: Indexed = DefaultPort
}
