// Stand-in for the rd protocol library's task results.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.reactive.IPropertyView
import java.util.concurrent.CancellationException

/** How a call ended: with a value, cancelled, or with an error. */
sealed class RdTaskResult<out T> {
  class Success<out T>(val value: T) : RdTaskResult<T>()
  class Cancelled<out T> : RdTaskResult<T>()
  class Fault<out T>(val error: Throwable) : RdTaskResult<T>()

  /** The value, or the failure thrown. */
  fun unwrap(): T = when (this) {
    is Success -> value
    is Cancelled -> throw CancellationException("the call was cancelled")
    is Fault -> throw error
  }
}

/** A call's answer: null until it arrives. */
interface IRdTask<out T> {
  val result: IPropertyView<RdTaskResult<T>?>
}
