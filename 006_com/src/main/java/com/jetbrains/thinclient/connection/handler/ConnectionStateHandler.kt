package com.jetbrains.thinclient.connection.handler

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.launch.state.LaunchState
import com.jetbrains.thinclient.connection.ConnectionCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Shows a guest the states of its launched connection: a subclass handles each state ([handleState]); the connection
 * ends with the code that [processExitCode] is given.
 */
abstract class ConnectionStateHandler(protected val scope: CoroutineScope) {
  /** Names the handler's client in its messages. */
  abstract val clientId: String

  /**
   * Stays null until processExitCode runs. Collectors see only the latest code, and setting an
   * equal code again does not notify them.
   */
  private val exit = MutableStateFlow<Int?>(null)

  /** The code that the connection ended with, once a handled state ended it. */
  val exitCode: StateFlow<Int?> = exit

  /**
   * Gets every state that processState is given, in the caller's order; nothing is filtered before
   * it.
   */
  protected abstract suspend fun handleState(state: LaunchState)

  /** Handles one state of the connection. */
  suspend fun processState(state: LaunchState) = handleState(state)

  /** The connection code that the client exits with [exitCode] for; NONE for a code that none has. */
  protected fun toConnectionCode(exitCode: Int): ConnectionCode =
    ConnectionCode.entries.firstOrNull { it.exitCode == exitCode } ?: ConnectionCode.NONE

  /** Ends the connection with [exitCode]. */
  protected fun processExitCode(exitCode: Int) {
    LOG.info("$clientId: the connection ends with code $exitCode")
    // A later call replaces an earlier code; a collector that lags may see only the last one.
    exit.value = exitCode
  }

  private companion object {
    val LOG: Logger = Logger.getInstance(ConnectionStateHandler::class.java)
  }
}
