/*
 * Adapts a list of TelepresenceObject items to the Kubernetes client's list interface; wrap stores
 * the items, empty yields none, and apiVersion, kind and metadata stay null.
 */
package com.intellij.kubernetes.telepresence

import io.kubernetes.client.common.KubernetesListObject
import io.kubernetes.client.openapi.models.V1ListMeta

class TelepresenceObjectList : KubernetesListObject {

    override fun getApiVersion(): String? {
        return null
    }

    override fun getKind(): String? {
        return null
    }

    override fun getMetadata(): V1ListMeta? {
        return null
    }

    private var interceptions: List<TelepresenceObject> = emptyList()
    override fun getItems(): List<TelepresenceObject> {
        return interceptions
    }

    companion object {
        fun wrap(interceptions: List<TelepresenceObject>): TelepresenceObjectList {
            val result = TelepresenceObjectList()
            // toList takes a snapshot, so later changes to the caller's list don't reach getItems.
            result.interceptions = interceptions.toList()
            return result
        }

        fun empty(): TelepresenceObjectList {
            return TelepresenceObjectList()
        }
    }
}
