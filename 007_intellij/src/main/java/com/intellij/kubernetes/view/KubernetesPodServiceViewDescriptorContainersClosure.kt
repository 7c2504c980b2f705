/*
 * Keeps one pod's container descriptors in step with the pod's state. values maps each
 * currentResource value to a descriptor list inside descriptor.coroutineScope, starting from an
 * empty list, and value reads it without suspending. update builds one list and never throws: it
 * turns any failure into an empty list and notifies the view in every case. The three maps are
 * keyed by container name, one for each container kind.
 */
package com.intellij.kubernetes.view

import com.intellij.execution.services.ServiceEventListener
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.util.logOrWarnWithDebug
import com.intellij.kubernetes.util.undispatchedStateIn
import com.intellij.openapi.diagnostic.Logger
import io.kubernetes.client.openapi.models.V1Pod
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow

class KubernetesPodServiceViewDescriptorContainersClosure(
  val descriptor: KubernetesPodServiceViewDescriptor,
  val apiModel: KubernetesApiModel,
) {

  val cachedBasicContainers = mutableMapOf<String, KubernetesContainerServiceViewDescriptor>()
  val cachedEphemeralContainers = mutableMapOf<String, KubernetesContainerServiceViewDescriptor>()
  val cachedInitContainers = mutableMapOf<String, KubernetesContainerServiceViewDescriptor>()

  /**
   * Logs under the pod descriptor's class, not this one.
   */
  val LOG: Logger = Logger.getInstance(KubernetesPodServiceViewDescriptor::class.java)

  // Container descriptors derived from the pod's current resource, starting empty
  val values: StateFlow<List<KubernetesContainerServiceViewDescriptor>> by lazy {
    KubernetesPodServiceViewDescriptorContainersValuesDelegateLambdaInlinedMapClosure1x1x1(descriptor.currentResource, this)
      .undispatchedStateIn(descriptor.coroutineScope, listOf())
  }

  val value: List<KubernetesContainerServiceViewDescriptor>
    get() = values.value

  suspend fun update(value: V1Pod): List<KubernetesContainerServiceViewDescriptor> {
    val result = try {
      // The build closure runs in a child scope, so a failure in any of its coroutines surfaces
      // here as one exception.
      coroutineScope(KubernetesPodServiceViewDescriptorContainersUpdateClosure1x2(value, this, apiModel, descriptor))
    }
    catch (e: CancellationException) {
      LOG.info("Refresh was cancelled")
      listOf()
    }
    catch (t: Throwable) {
      LOG.logOrWarnWithDebug(t)
      listOf()
    }
    finally {
      // Runs even after a failure, so the view always re-reads the children.
      apiModel.project.fireKubernetesServiceChanged(ServiceEventListener.EventType.SERVICE_CHILDREN_CHANGED, descriptor)
    }
    return result
  }
}
