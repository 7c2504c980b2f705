// Stand-in for the rd protocol library's task results.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.reactive.RdFault
import java.util.concurrent.CancellationException

/** How a call ended: with a value, cancelled, or with an error. */
sealed class RdTaskResult<out T> {
  class Success<out T>(val value: T) : RdTaskResult<T>()
  class Cancelled<out T> : RdTaskResult<T>()
  class Fault<out T>(val error: RdFault) : RdTaskResult<T>() {
    /** A failure of the other side, with its message as the reason. */
    constructor(error: Throwable) : this(error as? RdFault ?: RdFault(error.message.orEmpty(), error))
  }

  /** The value, or the failure thrown. */
  fun unwrap(): T = when (this) {
    is Success -> value
    is Cancelled -> throw CancellationException("the call was cancelled")
    is Fault -> throw error.cause ?: error
  }
}

/** A call's answer: it has no value until it arrives. */
interface IRdTask<out T> {
  val result: IOptPropertyView<RdTaskResult<T>>
}
