package com.intellij.kubernetes.telepresence

import com.intellij.kubernetes.api.KubernetesApiModel
import io.kubernetes.client.openapi.models.V1Namespace

/** Waits for the namespaces known to the given model. */
internal class TelepresenceConnectActionDoTelepresenceConnectInteractivelyClosure2x1(
  private val apiModel: KubernetesApiModel,
) : suspend () -> List<V1Namespace> {
  /**
   * Suspends until the model's asynchronous lookup of known namespaces completes, then returns the
   * list.
   */
  override suspend fun invoke(): List<V1Namespace> = apiModel.asyncKnownNamespaces().await()
}
