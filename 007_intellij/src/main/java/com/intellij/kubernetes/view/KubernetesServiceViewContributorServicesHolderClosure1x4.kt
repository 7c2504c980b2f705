/*
 * Implements a suspend function type, so an instance can be passed wherever a suspending block
 * over a CoroutineScope is expected; the scope argument itself is not used. A failed API
 * initialization is reported as a notification instead of ending the block, so contributors are
 * still created for whatever models the provider exposes and the dummy node is still updated.
 */
package com.intellij.kubernetes.view

import com.intellij.kubernetes.api.KubernetesApiProvider
import com.intellij.kubernetes.model.KubeConfigWatcher
import com.intellij.kubernetes.view.notification.KubernetesNotificationManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

// Waits for the kubeconfig watcher, initializes the API provider and creates a contributor for every API model.
internal class KubernetesServiceViewContributorServicesHolderClosure1x4(
    private val holder: KubernetesServiceViewContributorServicesHolder,
    private val apiProvider: KubernetesApiProvider
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The returned value is not used; the call only makes the block wait before initializing.
        KubeConfigWatcher.getInstanceAsync(holder.project)
        try {
            apiProvider.initIfNecessary()
        } catch (e: Exception) {
            // Cancellation has to propagate so the coroutine actually stops; reporting it as an
            // error would swallow it.
            if (e is CancellationException) {
                throw e
            }
            KubernetesNotificationManager.getInstance(holder.project).reportRequestError(e)
        }
        apiProvider.apiModels.forEach { holder.getOrCreateServiceViewContributor(it) }
        holder.addOrRemoveDummyNodeIfNeccesary(apiProvider)
    }
}
