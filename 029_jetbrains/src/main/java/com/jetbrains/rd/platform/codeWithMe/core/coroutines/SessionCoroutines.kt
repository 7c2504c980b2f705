package com.jetbrains.rd.platform.codeWithMe.core.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The scope that session work runs in; one failed task does not cancel the others. */
class SessionCoroutines internal constructor() {
  val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}

val sessionCoroutines: SessionCoroutines = SessionCoroutines()

/** The dispatcher of session work, which waits on the network. */
val sessionDispatcher: CoroutineDispatcher get() = Dispatchers.IO
