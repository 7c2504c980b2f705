// Stand-in for the rd protocol library's tasks: the answer of a call, set once.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.IRdTask
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

/** A task whose result its owner sets. */
class RdTask<T> : IRdTask<T> {
  override val result: com.jetbrains.rd.util.reactive.OptProperty<RdTaskResult<T>> = com.jetbrains.rd.util.reactive.OptProperty()

  fun set(value: T) = result.set(RdTaskResult.Success(value))

  companion object {
    fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().also { it.set(value) }
  }
}
