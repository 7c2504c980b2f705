/*
 * On each Unit signal, restarts analysis and then refreshes all notifications, in that order.
 */
package com.intellij.kubernetes

internal class KubernetesModelAccessorClosure3x2x1(
  private val modelAccessor: KubernetesModelAccessor
) : suspend (Unit) -> Unit {

  override suspend fun invoke(unit: Unit) {
    modelAccessor.restartAnalysis()
    modelAccessor.updateAllNotifications()
  }
}
