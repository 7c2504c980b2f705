/*
 * Holds one data source's Kubernetes port-forwarding settings as an immutable value in which every
 * field except the enabled flag may be null. The option provider persists it, and the panel builds
 * it from its controls and restores them from it.
 */
package com.intellij.clouds.kubernetes.db

import com.intellij.kubernetes.api.Context
import com.intellij.kubernetes.api.KubernetesApiProvider
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.view.execution.KubernetesObjectInfo
import com.intellij.kubernetes.view.execution.PortForwarding

data class KubernetesDBPortForwardingConfig(
  val isEnabled: Boolean = false,
  val contextName: String? = null,
  val namespace: String? = null,
  val resourceType: String? = null,
  val resource: String? = null,
  val hostPort: String? = null,
  val containerPort: String? = null,
) {
  /**
   * Matches by name against the provider's existing contexts, so it is null when contextName is
   * null or no context has that name.
   */
  val KubernetesApiProvider.context: Context? get() = existingContexts.firstOrNull { it.name == contextName }
  fun getEntity(): KubernetesEntity<*, *>? = resourceType?.let { KubernetesEntity.findByKind(it) }
  /**
   * Throws a NullPointerException if the kind is unknown or namespace, resource, host port or
   * container port is unset; for example, hostPort 5433 and containerPort 5432 give the mapping
   * "5433:5432" on localhost.
   */
  fun asPortForwarding() = PortForwarding(KubernetesObjectInfo(getEntity()!!,
                                                               namespace!!,
                                                               resource!!),
                                          listOf("localhost"),
                                          listOf("${hostPort!!}:${containerPort!!}"))
}
