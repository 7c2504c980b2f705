package com.jetbrains.thinclient.connection.client.session

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.Z.Z.E
import com.jetbrains.rd.platform.codeWithMe.connection.state.SessionState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The client's session as its watchers see it: the states it goes through. */
@Service(Service.Level.APP)
class ClientSession3 {
  private val model = Model()

  fun model(): Model = model

  class Model {
    /**
     * replay = 1 gives a watcher that subscribes late the latest state at once. The 16 extra slots
     * let report hand states over without suspending while watchers lag.
     */
    private val updates = MutableSharedFlow<SessionState>(replay = 1, extraBufferCapacity = 16)

    fun updates(): SharedFlow<SessionState> = updates

    fun report(state: SessionState) {
      updates.tryEmit(state)
    }
  }

  companion object {
    fun instance(): ClientSession3 = application.service()

    /** The session ended with [error]. */
    fun reportError(error: E) {
      // The error's code and message become a Terminated state, which every watcher of the single
      // model then sees.
      instance().model().report(SessionState.Terminated(error.code, SessionState.Terminated.Reason(error.message)))
    }
  }
}
