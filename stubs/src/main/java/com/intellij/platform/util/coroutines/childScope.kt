// Stand-in for the host platform's childScope: a named scope whose job is a child of the parent scope's job.
@file:JvmName("CoroutineScopeKt")

package com.intellij.platform.util.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

fun CoroutineScope.childScope(name: String, context: CoroutineContext = EmptyCoroutineContext, supervisor: Boolean = true): CoroutineScope {
  val parent = coroutineContext[Job]
  val job = if (supervisor) SupervisorJob(parent) else Job(parent)
  return CoroutineScope(coroutineContext + context + job + CoroutineName(name))
}

/** A child scope without a name of its own. */
fun CoroutineScope.childScope(context: CoroutineContext, supervisor: Boolean = true): CoroutineScope {
  val parent = coroutineContext[Job]
  val job = if (supervisor) SupervisorJob(parent) else Job(parent)
  return CoroutineScope(coroutineContext + context + job)
}

/** A child scope of this one, unnamed, in this scope's context. */
fun CoroutineScope.childScope(supervisor: Boolean = true): CoroutineScope = childScope(EmptyCoroutineContext, supervisor)
