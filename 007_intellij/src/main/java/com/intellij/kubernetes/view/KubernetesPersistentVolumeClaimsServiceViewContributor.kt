/*
 * Puts persistent volume claims into the services view. It gives the cached-value contributor base
 * the claim mapper, an icon, and a factory that wraps each claim in a resource descriptor. The API
 * model and parent scope are only passed on to the base class.
 */
package com.intellij.kubernetes.view

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesPersistentVolumeClaimMapper
import io.kubernetes.client.openapi.models.V1PersistentVolumeClaim
import io.kubernetes.client.openapi.models.V1PersistentVolumeClaimList
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope

internal class KubernetesPersistentVolumeClaimsServiceViewContributor(apiModel: KubernetesApiModel, parentCoroutineScope: CoroutineScope)
    : KubernetesCachedValueBasedServiceViewContributorDescriptorBased<V1PersistentVolumeClaim, V1PersistentVolumeClaimList, KubernetesResourceServiceViewDescriptor<V1PersistentVolumeClaim>>(
    apiModel = apiModel,
    parentCoroutineScope = parentCoroutineScope,
    mapper = KubernetesPersistentVolumeClaimMapper
) {
    override val descriptorIcon: Icon get() = KubernetesIcons.PersistentVolumeClaim

    /**
     * Each descriptor gets the inherited coroutineScope, not the constructor's
     * parentCoroutineScope. It reuses the same claim icon that the contributor shows.
     */
    override fun createService(resource: V1PersistentVolumeClaim): KubernetesResourceServiceViewDescriptor<V1PersistentVolumeClaim> =
        KubernetesResourceServiceViewDescriptor(
            resource = resource,
            apiModel = apiModel,
            parentCoroutineScope = coroutineScope,
            mapper =  mapper,
            icon = KubernetesIcons.PersistentVolumeClaim
        )
}
