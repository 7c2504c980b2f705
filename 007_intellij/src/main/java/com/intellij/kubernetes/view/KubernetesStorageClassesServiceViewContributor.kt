/*
 * Lists the storage classes of one API model in the service view, building on the shared
 * cached-value base with the storage class mapper. Besides the normal group icon, it overrides the
 * failed-state icon with a table icon carrying an error mark. Each storage class becomes a generic
 * resource descriptor that receives this contributor's coroutine scope and mapper.
 */
package com.intellij.kubernetes.view

import com.intellij.icons.AllIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesStorageClassMapper
import com.intellij.ui.LayeredIcon.Companion.layeredIcon
import io.kubernetes.client.openapi.models.V1StorageClass
import io.kubernetes.client.openapi.models.V1StorageClassList
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope

/**
 * Built once at file level and returned by every getter call: the table icon and the error mark
 * combined into one layered icon.
 */
private val StorageClassesFailed = layeredIcon { arrayOf(AllIcons.Nodes.DataTables, AllIcons.Nodes.ErrorMark) }

internal class KubernetesStorageClassesServiceViewContributor(apiModel: KubernetesApiModel, parentCoroutineScope: CoroutineScope) : KubernetesCachedValueBasedServiceViewContributorDescriptorBased<V1StorageClass, V1StorageClassList, KubernetesResourceServiceViewDescriptor<V1StorageClass>>(apiModel, parentCoroutineScope, KubernetesStorageClassMapper) {

    override val descriptorFailedIcon: Icon get() {
        return StorageClassesFailed
    }

    override val descriptorIcon: Icon get() {
        return AllIcons.Nodes.DataTables
    }

    override fun createService(resource: V1StorageClass): KubernetesResourceServiceViewDescriptor<V1StorageClass> {
        // Individual storage class nodes use the column icon, while the group uses the table icon.
        return KubernetesResourceServiceViewDescriptor(resource, apiModel, coroutineScope, mapper, AllIcons.Nodes.DataColumn)
    }
}
