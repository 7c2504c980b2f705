/*
 * Suspends the caller while every inputFlow value goes to a new EventCollector bound to this
 * machine.
 */
package com.jetbrains.rd.platform.codeWithMe.connection

import com.jetbrains.rd.platform.codeWithMe.connection.state.StateMachine

private suspend inline fun StateMachine.collectFromSharedFlow() {
  inputFlow.collect(EventCollector(this))
}
