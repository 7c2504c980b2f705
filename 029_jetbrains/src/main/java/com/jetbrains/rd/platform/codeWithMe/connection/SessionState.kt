package com.jetbrains.rd.platform.codeWithMe.connection

import com.jetbrains.rd.platform.codeWithMe.connection.state.SessionState as MachineState

/**
 * The session state machine's connected states, as this package names them: [Sentinel] is the state that an
 * established connection shows as. [tag] is the failure behind a state, when there is one.
 */
abstract class SessionState(val tag: Throwable? = null) : MachineState.Connected()

/** The session failed by [tag], the failure that closed its connection. */
class ItemEvent(tag: Throwable) : MachineState.Failed(tag)
