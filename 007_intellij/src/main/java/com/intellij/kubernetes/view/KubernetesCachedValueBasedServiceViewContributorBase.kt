/*
 * Presents one Kubernetes resource kind in the services view, both as service items and as a
 * table, for contributors that extend this base. The resource list is re-read from
 * `apiModel.getResource(mapper.entity)` on each access. Service items flow through `services`,
 * backed by `servicesStateBasedValue`. The table's controller is built lazily and fed by a
 * coroutine that debounces list updates and applies them on the EDT. `recomputeServices`
 * reconciles an id-keyed item cache with a fresh list: reused items are refreshed, new ones
 * created, obsolete ones disposed, and the result is sorted with `kubernetesNameIdComparator`.
 */
package com.intellij.kubernetes.view

import com.intellij.execution.services.ServiceEventListener
import com.intellij.execution.services.ServiceViewDescriptor
import com.intellij.icons.AllIcons
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.util.KubernetesStateFlowWatcher
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.kubernetes.view.navigation.KubernetesResourceNavigationData
import com.intellij.kubernetes.view.ui.KubernetesTablePanelController
import com.intellij.kubernetes.view.ui.KubernetesTablePanelWithActions
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.registry.RegistryManager
import com.intellij.ui.LayeredIcon
import io.kubernetes.client.common.KubernetesListObject
import io.kubernetes.client.common.KubernetesObject
import java.awt.event.MouseEvent
import java.util.Objects.hash
import javax.swing.Icon
import javax.swing.JComponent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce

/**
 * Subclasses supply item creation, the refresh event type and navigation; two instances count as
 * equal when they share concrete class and `apiModel`.
 */
abstract class KubernetesCachedValueBasedServiceViewContributorBase<T : KubernetesObject, L : KubernetesListObject, S>(
  apiModel: KubernetesApiModel,
  parentCoroutineScope: CoroutineScope,
  internal val mapper: KubernetesResourceMapper<T, L>
) : KubernetesServiceViewContributorBase<S>(apiModel, parentCoroutineScope, mapper),
    KubernetesNavigatableServiceViewContributor<S> {

  /**
   * Not cached here: every read asks `apiModel` again for the watcher of `mapper.entity`.
   */
  val resourceListValue: KubernetesStateFlowWatcher<T>
    get() = apiModel.getResource(mapper.entity)

  protected val project: Project
    get() = apiModel.project

  open val descriptorIcon: Icon? = null

  /**
   * Computed once on first use: overlays the error mark on `descriptorIcon`, or falls back to
   * `KubernetesIcons.Failed` when a subclass gives no icon.
   */
  private val _descriptorFailedIcon: Icon by lazy {
    descriptorIcon?.let { LayeredIcon.layeredIcon { arrayOf(it, AllIcons.Nodes.ErrorMark) } } ?: KubernetesIcons.Failed
  }

  open val descriptorFailedIcon: Icon?
    get() = _descriptorFailedIcon

  private val servicesStateBasedValue = KubernetesCachedValueBasedServiceViewContributorBaseServicesStateBasedValueClosure(this, apiModel)

  /**
   * Returns the current snapshot without waiting; when the watcher needs manual updates, a
   * background fetch is started, its failure swallowed by `runCatching`, and fresh results arrive
   * later through the flow.
   */
  override fun getServices(project: Project): List<S> {
    val value = services.value
    if (resourceListValue.shouldPerformManualUpdate) {
      coroutineScope.launch { runCatching { resourceListValue.getValue() } }
    }
    return value
  }

  protected val services: StateFlow<List<S>> by lazy {
    servicesStateBasedValue.values
  }

  /**
   * Volatile because coroutines write it while other threads read it.
   */
  @Volatile
  internal var throwable: Throwable? = null

  @Volatile
  internal var refreshing: Boolean = false

  val isWatching: Boolean
    get() = resourceListValue.isWatching()

  val isEnabled: Boolean
    get() = !resourceListValue.updateIsDisabled

  protected abstract fun createService(resource: T): S

  /**
   * Disposable items are registered under this contributor so they are disposed with it at the
   * latest.
   */
  internal fun createServiceAndRegisterDisposable(resource: T): S =
    createService(resource)
      .also { if (it is Disposable) Disposer.register(this, it) }

  private val descriptor = KubernetesCachedValueBasedServiceViewContributorBaseDescriptorClosure(apiModel, this)

  /**
   * First access creates the controller, runs the `onContentReady` hook, then starts collecting
   * resource updates for the table.
   */
  internal val content by lazy {
    KubernetesTablePanelController.create(mapper.getColumnDescriptors(apiModel), ::createTablePanel)
      .also(::onContentReady)
      .also { controller ->
        val exceptionHandler: CoroutineExceptionHandler =
          KubernetesCachedValueBasedServiceViewContributorBaseContentDelegateLambdaInlinedCoroutineExceptionHandlerClosure6x1(
            this, controller)
        // UNDISPATCHED runs the collector in the caller's thread up to its first suspension;
        // failures go to the exception handler built with this controller.
        coroutineScope.launch(exceptionHandler, start = CoroutineStart.UNDISPATCHED) {
          // Debounced by the registry delay, and `collectLatest` cancels an unfinished UI update
          // once a newer list arrives.
          resourceListValue.values
            .debounce(RegistryManager.getInstance().intValue("kubernetes.state.value.update.delay").toLong())
            .collectLatest { kubernetesResources ->
              withContext(Dispatchers.EDT) {
                controller.updateUI(kubernetesResources)
              }
            }
        }
      }
  }

  open fun createTablePanel(controller: KubernetesTablePanelController<T>): JComponent {
    return KubernetesTablePanelWithActions(this, mapper.entity.resource, controller.table)
  }

  internal open fun onContentReady(content: KubernetesTablePanelController<T>) {}

  internal open fun createCustomActions(): DefaultActionGroup =
    DefaultActionGroup()

  internal open fun handleDoubleClick(event: MouseEvent): Boolean =
    false

  /**
   * Clearing the presentation cache makes the descriptor recompute with the new `refreshing` flag
   * before the change event is fired.
   */
  internal fun refreshView(inProgress: Boolean) {
    refreshing = inProgress
    descriptor.presentationValue.clear()
    project.fireKubernetesServiceChanged(getRefreshViewEventType(inProgress), this@KubernetesCachedValueBasedServiceViewContributorBase)
  }

  protected abstract fun getRefreshViewEventType(inProgress: Boolean): ServiceEventListener.EventType

  override fun getViewDescriptor(project: Project): ServiceViewDescriptor =
    descriptor

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is KubernetesCachedValueBasedServiceViewContributorBase<*, *, *>) return false
    return this.javaClass == other.javaClass
           && this.apiModel == other.apiModel
  }

  override fun hashCode(): Int =
    hash(this.javaClass, apiModel)

  /**
   * Navigation data the mapper rejects is declined without calling the subclass.
   */
  override suspend fun navigate(navigationData: KubernetesResourceNavigationData): Boolean {
    if (!mapper.isAccepted(navigationData)) return false
    return performNavigate(navigationData)
  }

  protected abstract suspend fun performNavigate(navigationData: KubernetesResourceNavigationData): Boolean

}

internal val LOG = Logger.getInstance(KubernetesCachedValueBasedServiceViewContributorBase::class.java)

/**
 * For two items whose first owner reference is a StatefulSet, names split at the last '-'.
 * Example: "web-10" and "web-9" share base "web", so 9 < 10 puts web-9 first, whereas plain string
 * order would put "web-10" first.
 */
internal fun <T : KubernetesObject> kubernetesNameIdComparator(): Comparator<T> {
  return Comparator { item1, item2 ->
    val kind1 = item1.metadata.ownerReferences?.firstOrNull()?.kind
    val kind2 = item2.metadata.ownerReferences?.firstOrNull()?.kind

    if (kind1 == "StatefulSet" && kind2 == "StatefulSet") {
        // Extract the base name and the numeric part
        val baseName1 = item1.metadata.name?.substringBeforeLast('-')
        // A suffix that is not an integer counts as 0, so such names then tie on the number.
        val number1 = item1.metadata.name?.substringAfterLast('-')?.toIntOrNull() ?: 0
        val baseName2 = item2.metadata.name?.substringBeforeLast('-')
        val number2 = item2.metadata.name?.substringAfterLast('-')?.toIntOrNull() ?: 0

        // Compare the base names first
        if (baseName1 != null && baseName2 != null) {
          val baseNameComparison = baseName1.compareTo(baseName2)
          if (baseNameComparison != 0) {
            return@Comparator baseNameComparison
          } else {
            // Compare the numeric parts if the base names are the same
            return@Comparator number1.compareTo(number2)
          }
        }
    }

    // Default comparison
    item1.metadata.name.toString().compareTo(item2.metadata.name.toString())
  }
}

/**
 * Refreshes cached [KubernetesServiceViewItem] or creates a new one for each [T] (resource) in the [resourceList].
 * The [cachedServices] cache is used for this purpose and the key in the cache is by default [KubernetesObject.getMetadata]`.uid`
 * (or `.name` if there is no uid).
 * The existing [KubernetesServiceViewItem] objects are refreshed whenever they occur in the [resourceList]
 * and new ones are created and cached if they are not.
 * [KubernetesServiceViewItem] objects corresponding to [T] that are not found in the list are evicted from the cache.
 *
 * Cached [KubernetesServiceViewItem] objects are queued for refresh on EDT.
 * They are all awaited by joining the containing [coroutineScope] before returning.
 *
 * The contributed [KubernetesServiceViewItem] objects are sorted with [kubernetesNameIdComparator] and returned as a result.
 */
suspend fun <T : KubernetesObject, S> recomputeServices(
  cachedServices: MutableMap<String, S>,
  resourceList: List<T>,
  displayableKind: String,
  createServiceAndRegisterDisposable: (T) -> S,
  kubernetesNameIdComparator: Comparator<T>,
  LOG: Logger,
  getUniqueIdentifier: (T) -> String? = { resource -> resource.metadata?.uid ?: resource.metadata?.name }
): List<S> {

  // Taken before the cache is changed, so obsolete items are judged against the previous state.
  val prevServicesValue = cachedServices.values.toList()
  val unusedKeys = cachedServices.keys.toMutableSet()

  // Sorting before mapping makes the returned list follow the comparator's order.
  val sortedItems = resourceList.sortedWith(kubernetesNameIdComparator)
  // `coroutineScope` returns only after every launched EDT refresh has finished.
  val newServices = coroutineScope {
    sortedItems
      .map { resource ->
        val uid = getUniqueIdentifier(resource)
        // A resource without an id gets a fresh item each call; it is never stored in the cache.
        if (uid == null) {
          createServiceAndRegisterDisposable(resource)
        }
        else {
          // Duplicate ids share one cached item, which is refreshed once per occurrence.
          unusedKeys.remove(uid)
          // Only ids new to the cache create an item; existing items are reused.
          val service = cachedServices.computeIfAbsent(uid) { createServiceAndRegisterDisposable(resource) }
          if (service is KubernetesRefreshable<*>) {
            // Refreshes run on the EDT as children of the enclosing scope, so they are awaited
            // before evictions start.
            launch(Dispatchers.EDT) {
              @Suppress("UNCHECKED_CAST")
              (service as KubernetesRefreshable<T>).refresh(resource)
            }
          }
          service
        }
      }
  }
  // Ids absent from this list are removed from the cache; the removed items form the evicted set.
  val evictedServices: Set<S> = unusedKeys.asSequence()
    .mapNotNull { cachedServices.remove(it) }
    .toSet()
  val newServicesSet = newServices.toSet()
  // Example: cache {a, b} and list [a, c] give evicted {b}, returned [a, c], obsolete {b}; only b
  // is disposed.
  val obsoleteServices = (prevServicesValue + evictedServices)
    .minus(newServicesSet)
  obsoleteServices
    .forEach {
      if (it is Disposable) {
        Disposer.dispose(it)
      }
    }
  // The message lambda is only evaluated when debug logging is enabled; "added" counts returned
  // items not present in the previous snapshot.
  LOG.debug {
    "Services [$displayableKind] refreshed:" +
    " cachedServices.size=${cachedServices.size}, disposed=${obsoleteServices.size}," +
    " evicted=${evictedServices.size}, added=${(newServicesSet - prevServicesValue).size}"
  }
  return newServices
}
