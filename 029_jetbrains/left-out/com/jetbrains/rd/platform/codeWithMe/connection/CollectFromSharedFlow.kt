package com.jetbrains.rd.platform.codeWithMe.connection

private suspend inline fun StateMachine.collectFromSharedFlow() {
  inputFlow.collect(EventCollector(this))
}
