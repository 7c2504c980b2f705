// Stand-in for the rd platform's task promises: the answer of a protocol call as a promise.
@file:JvmName("TaskPromisesKt")

package com.jetbrains.rd.platform.util

import com.jetbrains.rd.framework.IRdTask
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.lifetime.Lifetime
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import java.util.concurrent.CancellationException

/** A promise that gets the task's value or failure; a task cancelled, or whose [lifetime] ends first, fails it. */
fun <T> IRdTask<T>.toAsyncPromise(lifetime: Lifetime = Lifetime.Eternal): AsyncPromise<T> {
  val promise = AsyncPromise<T>()
  val nested = lifetime.createNested()
  nested.onTermination { if (!promise.isDone) promise.setError(CancellationException("the call's lifetime ended")) }
  result.advise(nested) { result ->
    when (result) {
      is RdTaskResult.Success -> promise.setResult(result.value)
      is RdTaskResult.Cancelled -> promise.setError(CancellationException("the call was cancelled"))
      is RdTaskResult.Fault -> promise.setError(result.error)
    }
  }
  return promise
}

fun <T> IRdTask<T>.toPromise(lifetime: Lifetime): Promise<T> = toAsyncPromise(lifetime)
