/*
 * Builds the fixed "configuration" group node of the service view. It has its own localized name
 * and icon and holds six child contributors: namespaces, nodes, cluster roles, roles, config maps
 * and secrets. The children are built lazily on first access and share this node's API model and
 * coroutine scope. Each is registered with Disposer under this node, so disposing the node
 * disposes them too.
 */
package com.intellij.kubernetes.view

import com.intellij.ide.projectView.PresentationData
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.util.Disposer
import com.intellij.util.concurrency.SynchronizedClearableLazy
import kotlinx.coroutines.CoroutineScope

class KubernetesConfigurationServiceViewContributor(apiModel: KubernetesApiModel, parentCoroutineScope: CoroutineScope) :
    KubernetesVirtualNodeServiceViewContributor<KubernetesNavigatableServiceViewContributor<*>>(
        "configuration", apiModel, parentCoroutineScope) {

    /**
     * Built once, so every getPresentation call returns the same instance.
     */
    private val presentation = PresentationData(
        KubernetesBundle.message("KubernetesConfigurationServiceViewContributor.descriptorName"),
        null, KubernetesIcons.Configuration, null
    )

    override fun getPresentation(): PresentationData {
        return presentation
    }

    /**
     * SynchronizedClearableLazy makes the first build thread-safe. After a clear, the next access
     * builds a fresh list and registers that set as children of this node again.
     */
    private val services: SynchronizedClearableLazy<out List<KubernetesCachedValueBasedServiceViewContributor<*, *, *>>> = SynchronizedClearableLazy {
        listOf(
            KubernetesNamespacesServiceViewContributor(apiModel, coroutineScope),
            KubernetesNodesServiceViewContributor(apiModel, coroutineScope),
            KubernetesClusterRolesServiceViewContributor(apiModel, coroutineScope),
            KubernetesRolesServiceViewContributor(apiModel, coroutineScope),
            KubernetesConfigMapsServiceViewContributor(apiModel, coroutineScope),
            KubernetesSecretsServiceViewContributor(apiModel, coroutineScope)
        ).onEach { Disposer.register(this, it) }
    }

    override fun getServices(): SynchronizedClearableLazy<out List<KubernetesCachedValueBasedServiceViewContributor<*, *, *>>> {
        return services
    }
}
