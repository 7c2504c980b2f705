// Stand-in for the host platform's rd helpers: coroutines bound to a lifetime, and the scope of a progress.
@file:JvmName("RdProgressKt")

package com.intellij.openapi.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** A coroutine scope under a progress indicator. */
interface ProgressCoroutineScope : CoroutineScope

/** Runs [action] in the background while this lifetime lives. */
fun Lifetime.launchBackground(action: suspend CoroutineScope.() -> Unit): Job = coroutineScope.launch(Dispatchers.Default, block = action)

/** Runs [action] in a scope that is cancelled when this lifetime ends, and waits for it. */
suspend fun <T> Lifetime.lifetimedCoroutineScope(action: suspend CoroutineScope.() -> T): T = coroutineScope {
  val job = coroutineContext[Job]
  onTermination { job?.cancel() }
  withContext(coroutineContext) { action() }
}
