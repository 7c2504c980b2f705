/*
 * Abstract model of a single container inside a pod, exposed as a KubernetesObject so it can be
 * listed and sorted with other resources. Its identity is the container name plus the parent pod's
 * name and uid. equals, hashCode and compareTo all use these three values, and a missing pod name
 * or uid counts as null on both sides.
 */
package com.intellij.kubernetes.view

import io.kubernetes.client.common.KubernetesObject
import io.kubernetes.client.openapi.models.V1Pod
import kotlin.comparisons.compareValuesBy

sealed class KubernetesContainerObject : KubernetesObject, Comparable<KubernetesObject> {
    abstract val name: String
    abstract val image: String?
    abstract val isReady: Boolean
    abstract val started: Boolean
    abstract val containerId: String?
    abstract val restartCount: Int

    abstract val parentPod: V1Pod

    override fun equals(other: Any?): Boolean {
        return (other is KubernetesContainerObject
                && other.name == name
                && other.parentPod.metadata?.name == parentPod.metadata?.name
                && other.parentPod.metadata?.uid == parentPod.metadata?.uid)
    }

    override fun compareTo(other: KubernetesObject): Int {
        if (this === other) return 0
        // Any object that is not a container sorts after this one.
        if (other !is KubernetesContainerObject) return -1
        // An EventContainerObject argument sorts before this one.
        if (other is EventContainerObject) return 1

        // Otherwise ordering is by container name, then pod name, then pod uid. compareValuesBy
        // places null before any non-null value.
        return compareValuesBy(this, other, KubernetesContainerObject::name, {
            it.parentPod.metadata?.name
        }, {
            it.parentPod.metadata?.uid
        })
    }

    /**
     * Combines the same three values as equals, with uid before name, and uses 0 for a missing uid
     * or name.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (parentPod.metadata?.uid?.hashCode() ?: 0)
        result = 31 * result + (parentPod.metadata?.name?.hashCode() ?: 0)
        return result
    }
}
