/*
 * Lists the StatefulSet resources of one API model in the service view, building on the shared
 * cached-value base with the StatefulSet mapper. Each StatefulSet becomes a generic resource
 * descriptor that receives this contributor's coroutine scope and mapper. The same StatefulSet
 * icon is used for both the group and each node.
 */
package com.intellij.kubernetes.view

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesStatefulSetMapper
import io.kubernetes.client.openapi.models.V1StatefulSet
import io.kubernetes.client.openapi.models.V1StatefulSetList
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope

internal class KubernetesStatefulSetsServiceViewContributor(apiModel: KubernetesApiModel, parentCoroutineScope: CoroutineScope) : KubernetesCachedValueBasedServiceViewContributorDescriptorBased<V1StatefulSet, V1StatefulSetList, KubernetesResourceServiceViewDescriptor<V1StatefulSet>>(apiModel, parentCoroutineScope, KubernetesStatefulSetMapper) {

    override val descriptorIcon: Icon get() {
        return KubernetesIcons.StatefulSet
    }

    /**
     * Called for each StatefulSet resource; the new node gets the same icon as the group.
     */
    override fun createService(resource: V1StatefulSet): KubernetesResourceServiceViewDescriptor<V1StatefulSet> {
        return KubernetesResourceServiceViewDescriptor(resource, apiModel, coroutineScope, mapper,KubernetesIcons.StatefulSet)
    }
}
