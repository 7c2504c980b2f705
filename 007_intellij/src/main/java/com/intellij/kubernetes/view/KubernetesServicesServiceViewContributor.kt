/*
 * Lists the Kubernetes Service resources of one API model in the service view, building on the
 * shared cached-value base with the service mapper. Each service becomes a generic resource
 * descriptor that is given this contributor's coroutine scope and mapper. The group and its nodes
 * use the same layout icon.
 */
package com.intellij.kubernetes.view

import com.intellij.icons.AllIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesServiceMapper
import io.kubernetes.client.openapi.models.V1Service
import io.kubernetes.client.openapi.models.V1ServiceList
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope

internal class KubernetesServicesServiceViewContributor(apiModel: KubernetesApiModel, parentCoroutineScope: CoroutineScope) : KubernetesCachedValueBasedServiceViewContributorDescriptorBased<V1Service, V1ServiceList, KubernetesResourceServiceViewDescriptor<V1Service>>(apiModel, parentCoroutineScope, KubernetesServiceMapper) {

    override val descriptorIcon: Icon get() {
        return AllIcons.Graph.Layout
    }

    /**
     * Called for each service resource; the mapper passed to the base class is reused for the new
     * node.
     */
    override fun createService(resource: V1Service): KubernetesResourceServiceViewDescriptor<V1Service> {
        return KubernetesResourceServiceViewDescriptor(resource, apiModel, coroutineScope, mapper, AllIcons.Graph.Layout)
    }
}
