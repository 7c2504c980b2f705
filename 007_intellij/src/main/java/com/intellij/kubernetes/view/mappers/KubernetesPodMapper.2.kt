package com.intellij.kubernetes.view.mappers

import com.intellij.kubernetes.KubernetesIcons
import io.kubernetes.client.openapi.models.V1PodStatus
import javax.swing.Icon

/**
 * Maps the pod phase to an icon. Running reuses the succeeded icon unless given its own, and any
 * other phase, including null, yields unknown, which defaults to null.
 */
fun V1PodStatus.getPodStatusIcon(succeeded: Icon = KubernetesIcons.Succeeded,
                                 running: Icon = succeeded,
                                 failed: Icon = KubernetesIcons.Failed,
                                 pending: Icon = KubernetesIcons.Pending,
                                 unknown: Icon? = null): Icon? =
  when (phase) {
    "Succeeded" -> succeeded
    "Running" -> running
    "Pending" -> pending
    "Failed" -> failed
    else -> unknown
  }
