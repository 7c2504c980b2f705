/*
 * Suspend callback that resets the accessor's model with invalidation on each value.
 */
package com.intellij.kubernetes

internal class KubernetesModelAccessorClosure3x1x1(private val accessor: KubernetesModelAccessor) : suspend (Unit) -> Unit {

  override suspend fun invoke(p1: Unit) {
    accessor.resetInternal(true)
  }

}
