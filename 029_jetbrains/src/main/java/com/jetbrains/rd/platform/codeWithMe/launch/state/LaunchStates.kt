package com.jetbrains.rd.platform.codeWithMe.launch.state

import com.jetbrains.rd.platform.codeWithMe.connection.ConnectionRejectReason

/** A state of a launched client's connection that its handler shows the user. */
sealed class LaunchState

/** The client's connection ended with [exitCode]; [message] is the host's word on it, when there is one. */
class ExitedState(val exitCode: Int, val message: String?) : LaunchState()

/** The host turned the connection away for [reason]. */
class RejectedState(val reason: ConnectionRejectReason) : LaunchState()
