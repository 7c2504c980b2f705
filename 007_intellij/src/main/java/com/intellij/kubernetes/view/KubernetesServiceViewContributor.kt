/*
 * Wires the cluster browser into the Services view: a contributor returns one fixed root
 * descriptor and builds its children from the per-project services holder, plus the Helm console
 * contributor when it is active. Each child then describes itself through its own view descriptor.
 * Two Project extensions use the same contributor class as the event or selection owner: one
 * publishes service events on the project message bus, and the other logs usage and asks the
 * Services view to select a node.
 */
package com.intellij.kubernetes.view

import com.intellij.execution.services.ServiceEventListener
import com.intellij.execution.services.ServiceViewContributor
import com.intellij.execution.services.ServiceViewDescriptor
import com.intellij.execution.services.ServiceViewManager
import com.intellij.execution.services.SimpleServiceViewDescriptor
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.ui.HelmConsoleManager
import com.intellij.openapi.project.Project
import org.jetbrains.concurrency.Promise

fun Project.fireKubernetesServiceChanged(eventType: ServiceEventListener.EventType, target: Any) {
  // Returns early once the project's bus is disposed, so an event raised while the project closes
  // is dropped instead of published.
  if (messageBus.isDisposed) return
  messageBus
    .syncPublisher(ServiceEventListener.TOPIC)
    .handle(
      ServiceEventListener.ServiceEvent.createEvent(
        eventType, target, KubernetesServiceViewContributor::class.java
      )
    )
}

fun Project.selectKubernetesService(service: Any): Promise<Void> {
  // Usage is logged with the service's runtime class before the selection is requested, whatever
  // the returned promise later resolves to.
  KubernetesUsageTriggerCollector.SERVICE_VIEW_SELECTED_EVENT.log(service.javaClass)

  val serviceViewManager = ServiceViewManager.getInstance(this)
  return serviceViewManager.select(service, KubernetesServiceViewContributor::class.java, true, true)
}

/**
 * The root node of the cluster browser in the Services view: one child per kubeconfig context.
 */
class KubernetesServiceViewContributor : ServiceViewContributor<ServiceViewContributor<*>> {
  /**
   * Built once per contributor instance and shared by every project that asks for the view
   * descriptor.
   */
  private val descriptor = SimpleServiceViewDescriptor(KubernetesBundle.message("KubernetesServiceViewContributor.name"), KubernetesIcons.Kubernetes_Y)

  override fun getViewDescriptor(project: Project): ServiceViewDescriptor = descriptor

  /** One child per context, then the Helm console once a Helm command has activated it. */
  override fun getServices(project: Project): List<ServiceViewContributor<*>> =
    KubernetesServiceViewContributorServicesHolder.getInstance(project).services +
    listOfNotNull(HelmConsoleManager.getInstance(project).serviceViewContributor.takeIf { it.isActive() })

  /**
   * Delegates to the child contributor itself, so each context or console node supplies its own
   * descriptor.
   */
  override fun getServiceDescriptor(project: Project, service: ServiceViewContributor<*>): ServiceViewDescriptor =
    service.getViewDescriptor(project)
}
