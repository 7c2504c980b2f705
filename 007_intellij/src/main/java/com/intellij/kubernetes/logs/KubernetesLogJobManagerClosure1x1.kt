/*
 * Disposes the given manager through Disposer each time a NotConnected value is collected.
 */
package com.intellij.kubernetes.logs

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.flow.FlowCollector

internal class KubernetesLogJobManagerClosure1x1(private val manager: KubernetesLogJobManager) : FlowCollector<KubernetesApiModel.NotConnected> {

  override suspend fun emit(value: KubernetesApiModel.NotConnected) {
    Disposer.dispose(manager)
  }
}
