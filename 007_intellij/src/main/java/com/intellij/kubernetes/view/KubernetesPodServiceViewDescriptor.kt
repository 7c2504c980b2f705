/*
 * Builds the service-view node for one pod: its label is the pod name and its icon is the pod icon
 * with a mark picked from the pod status. The same object also contributes child nodes, one per
 * container, which it reads from a helper that watches currentResource. Each new pod state must
 * come in through refresh. That drops the cached presentation so the next getPresentation
 * recomputes the icon, then publishes the pod so the container children are rebuilt.
 */
package com.intellij.kubernetes.view

import com.intellij.execution.services.ServiceViewContributor
import com.intellij.execution.services.ServiceViewDescriptor
import com.intellij.icons.AllIcons
import com.intellij.ide.projectView.PresentationData
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.util.RecomputableValue
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.kubernetes.view.mappers.getPodStatusIcon
import com.intellij.kubernetes.view.ui.KubernetesPodContent
import com.intellij.kubernetes.view.ui.actions.createPodActions
import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.project.Project
import com.intellij.ui.LayeredIcon.Companion.layeredIcon
import io.kubernetes.client.openapi.models.V1Pod
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

private val basicIcon: Icon = KubernetesIcons.Pod
/**
 * These list one kind of container by name. A null from the factory skips that container, and a
 * missing init or ephemeral list yields an empty list. A null spec makes the !! throw
 * NullPointerException.
 */
fun getPodBasicContainers(value: V1Pod): List<KubernetesContainerObject> =
  value.spec!!.containers.mapNotNull { KubernetesContainerObjectImpl.createContainerObject(value, it.name) }

fun getPodInitContainers(value: V1Pod): List<KubernetesContainerObject> =
  value.spec!!.initContainers?.mapNotNull { KubernetesInitContainerObjectImpl.createInitContainerObject(value, it.name) }
  ?: listOf()

fun getPodEphemeralContainers(value: V1Pod): List<KubernetesContainerObject> =
  value.spec!!.ephemeralContainers
    ?.mapNotNull { KubernetesEphemeralContainerObjectImpl.createEphemeralContainerObject(value, it.name) }

  ?: listOf()

/**
 * Overlays handed to getPodStatusIcon; the plain basicIcon fills its other two slots.
 */
private val PodSucceeded = layeredIcon { arrayOf(basicIcon, AllIcons.Nodes.DoneMark) }
private val PodFailed = layeredIcon { arrayOf(basicIcon, AllIcons.Nodes.ErrorMark) }
private val PodPending = layeredIcon { arrayOf(basicIcon, AllIcons.Nodes.ProcessMark) }

/**
 * The node of one pod: its icon tells the pod's phase, and its children are the pod's containers, rebuilt from
 * each new state of the pod.
 */
class KubernetesPodServiceViewDescriptor(
  resource: V1Pod,
  apiModel: KubernetesApiModel,
  parentCoroutineScope: CoroutineScope,
  mapper: KubernetesResourceMapper<V1Pod, *>,
) : KubernetesResourceServiceViewDescriptorBase<V1Pod, KubernetesPodContent>(resource, apiModel, parentCoroutineScope, mapper, basicIcon),
    ServiceViewContributor<KubernetesContainerServiceViewDescriptor> {

  /** The latest state of the pod; each new value rebuilds the container nodes. */
  internal val currentResource = MutableStateFlow(resource)

  /**
   * Built with this descriptor so it can read currentResource and coroutineScope from it.
   */
  private val containers = KubernetesPodServiceViewDescriptorContainersClosure(this, apiModel)

  /**
   * Cached until refresh clears it. It reads the base class's resource property, not the
   * constructor argument. A missing name gives a null label, and a missing status falls back to
   * basicIcon.
   */
  private val statusPresentation: RecomputableValue<ItemPresentation> = RecomputableValue {
    val pod = this.resource
    PresentationData(pod.metadata?.name, null,
                     pod.status?.getPodStatusIcon(PodSucceeded, basicIcon, PodFailed, PodPending, basicIcon) ?: basicIcon, null)
  }

  override fun getPresentation(): ItemPresentation = statusPresentation.value

  /**
   * The presentation is cleared after super.refresh so a recompute sees the state the base class
   * holds afterwards. currentResource is set last so the children are rebuilt, but StateFlow
   * ignores a value equal to the current one.
   */
  override fun refresh(resource: V1Pod) {
    super.refresh(resource)
    statusPresentation.clear()
    currentResource.value = resource
  }

  override fun createContent(): KubernetesPodContent =
    KubernetesPodContent(resource, apiModel, this, mapper, getToolbarActions())

  override fun createCustomActions(): DefaultActionGroup = DefaultActionGroup(createPodActions())

  override fun getViewDescriptor(project: Project): ServiceViewDescriptor = this

  /**
   * Returns the last built list without waiting, which is empty until the first rebuild ends. The
   * first call also starts the lazy flow.
   */
  override fun getServices(project: Project): List<KubernetesContainerServiceViewDescriptor> = containers.value

  /**
   * Each container descriptor is its own view descriptor.
   */
  override fun getServiceDescriptor(project: Project, service: KubernetesContainerServiceViewDescriptor): ServiceViewDescriptor = service
}
