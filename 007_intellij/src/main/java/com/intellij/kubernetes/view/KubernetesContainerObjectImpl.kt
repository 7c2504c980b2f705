/*
 * Backs a container object with a pod's container spec and the matching status entry. Name and
 * image come from the spec. Readiness, start state, id and restart count come from the status,
 * with false or 0 used when a value is missing. Metadata and API version are taken from the parent
 * pod.
 */
package com.intellij.kubernetes.view

import io.kubernetes.client.openapi.models.V1Container
import io.kubernetes.client.openapi.models.V1ContainerStatus
import io.kubernetes.client.openapi.models.V1ObjectMeta
import io.kubernetes.client.openapi.models.V1Pod

open class KubernetesContainerObjectImpl(
    private val container: V1Container,
    protected val containerStatus: V1ContainerStatus,
    override val parentPod: V1Pod
) : KubernetesContainerObject() {

    companion object {
        /**
         * Finds the spec and status entries by name, taking the first match in each list. It
         * returns null if the pod has no spec or no status, or if either entry is missing. For
         * example, a container listed in the spec but not yet reported in the status gives null.
         */
        fun createContainerObject(pod: V1Pod, containerName: String): KubernetesContainerObject? {
            val container = pod.spec?.containers?.firstOrNull { container ->
                container.name == containerName
            }

            val containerStatus = pod.status?.containerStatuses?.firstOrNull { containerStatus ->
                containerStatus.name == containerName
            }

            return if (container != null && containerStatus != null)
                KubernetesContainerObjectImpl(container, containerStatus, pod)
            else null
        }
    }

    override fun getMetadata(): V1ObjectMeta? = parentPod.metadata

    override fun getApiVersion(): String? = parentPod.apiVersion

    /**
     * The kind is a fixed string and does not come from the pod.
     */
    override fun getKind(): String? = "V1Container"

    override val name: String
        get() = container.name

    override val image: String?
        get() = container.image

    override val isReady: Boolean
        get() = containerStatus.ready ?: false

    override val started: Boolean
        get() = containerStatus.started ?: false

    override val containerId: String?
        get() = containerStatus.containerID

    override val restartCount: Int
        get() = containerStatus.restartCount ?: 0

}
