package com.jetbrains.rd.platform.codeWithMe.core.coroutines

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/** The scope that session work runs in; one failed task does not cancel the others. */
class SessionCoroutines internal constructor() {
  /**
   * This scope is never cancelled here, so its tasks run until they finish or are cancelled
   * themselves.
   */
  val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}

val sessionCoroutines: SessionCoroutines = SessionCoroutines()

/** The dispatcher of session work, which waits on the network. */
val sessionDispatcher: CoroutineDispatcher get() = Dispatchers.IO

/** The context of session work for the current client: the session dispatcher, with the client's id. */
fun clientCoroutineContext(): CoroutineContext = sessionDispatcher + ClientId.current.asContextElement()
