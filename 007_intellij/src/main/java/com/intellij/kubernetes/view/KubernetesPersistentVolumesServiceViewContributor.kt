/*
 * Puts persistent volumes into the services view through the same cached-value contributor base,
 * using the volume mapper. A factory wraps each volume in a resource descriptor. Besides the
 * normal icon, it overrides descriptorFailedIcon with a layered icon.
 */
package com.intellij.kubernetes.view

import com.intellij.icons.AllIcons
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesPersistentVolumeMapper
import com.intellij.ui.LayeredIcon.Companion.layeredIcon
import io.kubernetes.client.openapi.models.V1PersistentVolume
import io.kubernetes.client.openapi.models.V1PersistentVolumeList
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope

/**
 * Built once when the file loads by combining the plural volumes icon with the error mark. Every
 * contributor instance shares it.
 */
private val PersistentVolumesFailed = layeredIcon { arrayOf(KubernetesIcons.PersistentVolumes, AllIcons.Nodes.ErrorMark) }

internal class KubernetesPersistentVolumesServiceViewContributor(apiModel: KubernetesApiModel, parentCoroutineScope: CoroutineScope)
    : KubernetesCachedValueBasedServiceViewContributorDescriptorBased<V1PersistentVolume, V1PersistentVolumeList, KubernetesResourceServiceViewDescriptor<V1PersistentVolume>>(
    apiModel = apiModel,
    parentCoroutineScope = parentCoroutineScope,
    mapper = KubernetesPersistentVolumeMapper
) {
    override val descriptorIcon: Icon get() = KubernetesIcons.PersistentVolumes

    override val descriptorFailedIcon: Icon get() = PersistentVolumesFailed

    /**
     * Each child descriptor uses the singular volume icon, while the contributor itself uses the
     * plural one. Scope is the inherited coroutineScope.
     */
    override fun createService(resource: V1PersistentVolume): KubernetesResourceServiceViewDescriptor<V1PersistentVolume> =
        KubernetesResourceServiceViewDescriptor(
            resource = resource,
            apiModel = apiModel,
            parentCoroutineScope = coroutineScope,
            mapper =  mapper,
            icon = KubernetesIcons.PersistentVolume
        )
}
