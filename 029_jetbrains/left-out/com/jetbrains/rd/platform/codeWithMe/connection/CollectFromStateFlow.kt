package com.jetbrains.rd.platform.codeWithMe.connection

private suspend inline fun StateMachine.collectFromStateFlow() {
  stateFlow.collect(ItemCollector(this))
}
