// Stand-in for the host platform's rd helpers: a project's lifetime, and coroutines bound to a lifetime.
package com.intellij.openapi.rd.util

import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** A lifetime that ends when the project is disposed. */
val Project.lifetime: Lifetime
  get() {
    val definition = LifetimeDefinition()
    Disposer.register(this, Disposable { definition.terminate() })
    return definition
  }

/** Runs [action] in the background while this lifetime lives. */
fun Lifetime.launchNonUrgentBackground(action: suspend CoroutineScope.() -> Unit): Job =
  coroutineScope.launch(Dispatchers.Default, block = action)

/** Runs [action] on the event dispatch thread as a child of this scope. */
fun CoroutineScope.launchChildOnUi(action: suspend CoroutineScope.() -> Unit): Job = launch(Dispatchers.EDT, block = action)

/** Runs [action] on the event dispatch thread while this lifetime lives. */
fun Lifetime.launchOnUi(action: suspend CoroutineScope.() -> Unit): Job = coroutineScope.launch(Dispatchers.EDT, block = action)

/** Runs [action] on the event dispatch thread, with [context] added, while this lifetime lives. */
fun Lifetime.launchOnUi(context: kotlin.coroutines.CoroutineContext, action: suspend CoroutineScope.() -> Unit): Job =
  coroutineScope.launch(Dispatchers.EDT + context, block = action)

/**
 * Answers the call with [handler], run for the client that works at the moment the handler is set; each call gets a
 * lifetime of its own that ends when the answer is given.
 */
fun <TReq, TRes> com.jetbrains.rd.framework.impl.RdCall<TReq, TRes>.setSuspendPreserveClientId(
  handler: suspend (Lifetime, TReq) -> TRes) {
  val clientId = com.intellij.codeWithMe.ClientId.current
  set { request ->
    val callLifetime = LifetimeDefinition()
    try {
      kotlinx.coroutines.withContext(clientId.asContextElement()) { handler(callLifetime, request) }
    }
    finally {
      callLifetime.terminate()
    }
  }
}


/** Runs [action] in the background as a child of this scope. */
fun CoroutineScope.launchChildBackground(action: suspend CoroutineScope.() -> Unit): Job = launch(Dispatchers.Default, block = action)

/** Runs [handler] with each value of the source, in a coroutine for the client that works when it is advised, while [lifetime] lives. */
fun <T> com.jetbrains.rd.util.reactive.ISource<T>.adviseSuspendPreserveClientId(lifetime: Lifetime, handler: suspend (T) -> Unit) {
  val context = com.intellij.codeWithMe.ClientId.current.asContextElement()
  advise(lifetime) { value -> lifetime.coroutineScope.launch(context) { handler(value) } }
}
