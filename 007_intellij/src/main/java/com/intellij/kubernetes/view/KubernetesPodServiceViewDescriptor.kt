package com.intellij.kubernetes.view

import com.intellij.icons.AllIcons
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.ui.LayeredIcon.Companion.layeredIcon
import io.kubernetes.client.openapi.models.V1Pod
import javax.swing.Icon

private val basicIcon: Icon = KubernetesIcons.Pod
/**
 * Requires a non-null spec and throws otherwise; containers that yield no object are dropped.
 */
fun getPodBasicContainers(value: V1Pod): List<KubernetesContainerObject> =
  value.spec!!.containers.mapNotNull { KubernetesContainerObjectImpl.createContainerObject(value, it.name) }

/**
 * A pod with no init containers gives an empty list rather than null.
 */
fun getPodInitContainers(value: V1Pod): List<KubernetesContainerObject> =
  value.spec!!.initContainers?.mapNotNull { KubernetesInitContainerObjectImpl.createInitContainerObject(value, it.name) }
  ?: listOf()

/**
 * Same as init containers: a missing ephemeral list gives an empty list, and entries that yield no
 * object are dropped.
 */
fun getPodEphemeralContainers(value: V1Pod): List<KubernetesContainerObject> =
  value.spec!!.ephemeralContainers
    ?.mapNotNull { KubernetesEphemeralContainerObjectImpl.createEphemeralContainerObject(value, it.name) }

  ?: listOf()

/**
 * Status icons put a mark on top of the plain pod icon.
 */
private val PodSucceeded = layeredIcon { arrayOf(basicIcon, AllIcons.Nodes.DoneMark) }
private val PodFailed = layeredIcon { arrayOf(basicIcon, AllIcons.Nodes.ErrorMark) }
private val PodPending = layeredIcon { arrayOf(basicIcon, AllIcons.Nodes.ProcessMark) }
