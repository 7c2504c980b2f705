// Stand-in for the Docker plug-in's DockerMainCoroutineScopeHolder: the scope its background work runs in.
package com.intellij.docker

import com.intellij.util.SuspendingLazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class DockerMainCoroutineScopeHolder private constructor() : CoroutineScope {
  override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

  fun launch(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
    (this as CoroutineScope).launch(context, block = block)

  /** A value computed once in this scope, when it is first asked for. */
  fun <T> suspendingLazy(initializer: suspend CoroutineScope.() -> T): SuspendingLazy<T> {
    val deferred = async(start = CoroutineStart.LAZY, block = initializer)
    return SuspendingLazy { deferred.await() }
  }

  companion object {
    private val holder = DockerMainCoroutineScopeHolder()

    @JvmStatic
    fun getInstance(): DockerMainCoroutineScopeHolder = holder

    @get:JvmName("instance")
    val instance: DockerMainCoroutineScopeHolder get() = holder
  }
}
