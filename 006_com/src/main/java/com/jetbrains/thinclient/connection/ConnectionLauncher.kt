package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.coroutines.ConnectedResult
import com.jetbrains.thinclient.coroutines.ConnectionErrorResult
import com.jetbrains.thinclient.coroutines.ConnectionFlow
import com.jetbrains.thinclient.coroutines.ConnectionParams
import com.jetbrains.thinclient.session.ConnectAbortException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Starts the client's connections: a session runs until the client's service ends. */
object ConnectionLauncher {
  /** Connects as [params] asks; the result comes when the session runs or the connection fails. */
  fun launch(params: ConnectionParams): Deferred<ConnectionFlow> {
    val result = CompletableDeferred<ConnectionFlow>()
    // Launched in the service's lifetime, not the caller's, so the session outlives this call.
    ThinClientService.getInstance().serviceLifetime.coroutineScope.launch {
      try {
        ConnectionStateLauncher(MutableStateFlow(ConnectionState(params.uri)), NoOpResponseListener, DefaultPinListeners.DEFAULT) { session ->
          result.complete(ConnectedResult(params).also { it.updateSession(session.details().session()); it.clientSession = session })
          // Holds the session open after the result is delivered. It ends only by cancellation.
          awaitCancellation()
        }.run(this)
      }
      catch (e: ConnectAbortException) {
        // An aborted connect completes the result with its own error code and text.
        result.complete(ConnectionErrorResult(e.code.code, e.errorText()))
      }
      catch (e: Throwable) {
        // Completes first so awaiting callers wake, then rethrows. If the result was already set,
        // for example when a running session is cancelled later, this complete is ignored.
        result.complete(ConnectionErrorResult(ConnectionErrorCode.UNEXPECTED_ERROR.code, e.toString()))
        throw e
      }
    }
    return result
  }

  suspend fun launchNewConnection(params: ConnectionParams): ConnectionFlow = launch(params).await()
}
