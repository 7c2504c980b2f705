/*
 * Keeps one service-view contributor per Kubernetes API model and tells the IDE's Services view
 * when that set changes. At construction it starts coroutines that collect the API provider's
 * added-model, removed-model and refreshing flows. Added models get a contributor through
 * getOrCreateServiceViewContributor, and removed ones are disposed and announced as removed. After
 * each add or remove, the placeholder node is re-evaluated, and the services getter returns either
 * the sorted contributors or that placeholder. Every change is announced on the project message
 * bus as a ServiceEvent.
 */
package com.intellij.kubernetes.view

import com.intellij.execution.services.ServiceEventListener
import com.intellij.execution.services.ServiceEventListener.ServiceEvent
import com.intellij.execution.services.ServiceViewContributor
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesApiProvider
import com.intellij.kubernetes.util.KubernetesCheckedDisposable
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.options.advanced.AdvancedSettings
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.Comparator
import java.util.concurrent.ConcurrentHashMap

@Service(Service.Level.PROJECT)
class KubernetesServiceViewContributorServicesHolder(internal val project: Project, private val coroutineScope: CoroutineScope) : KubernetesCheckedDisposable() {
    /**
     * Concurrent because the collector coroutines write it while the services getter reads it.
     */
    private val _servicesByModel: ConcurrentHashMap<KubernetesApiModel, KubernetesContextServiceViewContributor> = ConcurrentHashMap()
    /**
     * Non-null only while no models exist and the placeholder conditions hold, so the services
     * getter can fall back to it.
     */
    private var dummyNode: ServiceViewContributor<*>? = null

    init {
        // UNDISPATCHED runs each collector up to its first suspension inside init, so
        // subscriptions begin during construction.
        coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
            val apiProvider = KubernetesApiProvider.getInstanceAsync(project)

            launch(start = CoroutineStart.UNDISPATCHED) {
                apiProvider.apiModelAdded.collect { apiModel ->
                    getOrCreateServiceViewContributor(apiModel)
                    addOrRemoveDummyNodeIfNeccesary(apiProvider)
                }
            }
            launch(start = CoroutineStart.UNDISPATCHED) {
                apiProvider.apiModelRemoved.collect { apiModel ->
                    val serviceViewContributor = _servicesByModel.remove(apiModel)!!
                    Disposer.dispose(serviceViewContributor)
                    val removedEvent = ServiceEvent.createEvent(ServiceEventListener.EventType.SERVICE_REMOVED, serviceViewContributor, KubernetesServiceViewContributor::class.java)
                    serviceEventListener.handle(removedEvent)
                    addOrRemoveDummyNodeIfNeccesary(apiProvider)
                }
            }
            launch(start = CoroutineStart.UNDISPATCHED) {
                // collectLatest cancels an unfinished handler when a new value arrives; every
                // emission posts a reset, whatever its value.
                apiProvider.isRefreshingFlow.collectLatest {
                    serviceEventListener.handle(ServiceEvent.createResetEvent(KubernetesServiceViewContributor::class.java))
                }
            }

            launch(block = KubernetesServiceViewContributorServicesHolderClosure1x4(this@KubernetesServiceViewContributorServicesHolder, apiProvider))
        }
    }

    // shows a placeholder node while no contexts are loaded but kubeconfig files exist
    internal fun addOrRemoveDummyNodeIfNeccesary(apiProvider: KubernetesApiProvider) {
        if (apiProvider.apiModels.isEmpty() &&
            AdvancedSettings.getBoolean("kubernetes.show.empty.node") && KubernetesApiProvider.getInstance(project).kubeConfigFiles.isNotEmpty()) {
            dummyNode = KubernetesDummyServiceViewNode()
            serviceEventListener.handle(ServiceEvent.createResetEvent(KubernetesServiceViewContributor::class.java))
        }
        else if (dummyNode != null) {
            dummyNode = null
            serviceEventListener.handle(ServiceEvent.createResetEvent(KubernetesServiceViewContributor::class.java))
        }
    }

    internal fun getOrCreateServiceViewContributor(apiModel: KubernetesApiModel): KubernetesContextServiceViewContributor {
        // Set inside the computeIfAbsent lambda, which runs only when the key is absent, so
        // registration and the added event happen once per model.
        var createdService = false
        val service = _servicesByModel.computeIfAbsent(apiModel) {
            createdService = true
            KubernetesContextServiceViewContributor(it, coroutineScope)
        }
        if (createdService) {
            Disposer.register(this, service)
            val addedEvent = ServiceEvent.createServiceAddedEvent(service, KubernetesServiceViewContributor::class.java, null)
            serviceEventListener.handle(addedEvent)
        }
        return service
    }

    val services: List<ServiceViewContributor<*>>
        get() {
            // Takes a snapshot ordered by each model's currentContextObject, giving the view a
            // stable context order.
            val services = _servicesByModel.toSortedMap(Comparator.comparing(KubernetesApiModel::currentContextObject)).values.toList()
            if(services.isEmpty()){
                // With no contexts, this yields the placeholder alone, or an empty list when none
                // is set.
                return listOfNotNull(dummyNode)
            }
            return services
        }

    private val serviceEventListener: ServiceEventListener
        get() = project.messageBus.syncPublisher(ServiceEventListener.TOPIC)

    companion object {
        fun getInstance(project: Project): KubernetesServiceViewContributorServicesHolder {
            return project.service()
        }
    }
}
