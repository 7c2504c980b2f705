package com.jetbrains.rd.platform.codeWithMe.config

import com.jetbrains.rd.platform.codeWithMe.settings.transport.TransportSettings
import kotlin.time.Duration

/** How a session's connection is made: how long it may stay idle before it counts as lost. */
class ConnectionConfig(val idleTimeout: Duration = TransportSettings.SessionServices.getConnectionIdleTimeout())
