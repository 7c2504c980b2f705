/*
 * Groups config maps in the service view on top of a cached-value base class with find-usages
 * support, using KubernetesConfigMapMapper. createService turns each V1ConfigMap into its own
 * child contributor. Each child shares this group's API model, coroutine scope and mapper.
 */
package com.intellij.kubernetes.view

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesConfigMapMapper
import io.kubernetes.client.openapi.models.V1ConfigMap
import io.kubernetes.client.openapi.models.V1ConfigMapList
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope

class KubernetesConfigMapsServiceViewContributor(
    apiModel: KubernetesApiModel,
    parentCoroutineScope: CoroutineScope
) : KubernetesCachedValueBasedServiceViewContributorBasedWithFindUsages<V1ConfigMap, V1ConfigMapList, KubernetesConfigMapServiceViewContributor>(
    apiModel, parentCoroutineScope, KubernetesConfigMapMapper
) {
    /**
     * The child gets this contributor's coroutineScope, not the parent scope passed to the
     * constructor.
     */
    override fun createService(resource: V1ConfigMap): KubernetesConfigMapServiceViewContributor {
        return KubernetesConfigMapServiceViewContributor(resource, apiModel, coroutineScope, mapper)
    }

    override val descriptorIcon: Icon = KubernetesIcons.ConfigMap
}
