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
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce

abstract class KubernetesCachedValueBasedServiceViewContributorBase<T : KubernetesObject, L : KubernetesListObject, S>(
  apiModel: KubernetesApiModel,
  parentCoroutineScope: CoroutineScope,
  internal val mapper: KubernetesResourceMapper<T, L>
) : KubernetesServiceViewContributorBase<S>(apiModel, parentCoroutineScope, mapper),
    KubernetesNavigatableServiceViewContributor<S> {

  val resourceListValue: KubernetesStateFlowWatcher<T>
    get() = apiModel.getResource(mapper.entity)

  protected val project: Project
    get() = apiModel.project

  open val descriptorIcon: Icon? = null

  private val _descriptorFailedIcon: Icon by lazy {
    // Overlays the error mark on the contributor's own icon, falling back to the generic failed
    // icon when no descriptor icon is set; computed once on first access.
    descriptorIcon?.let { LayeredIcon.layeredIcon { arrayOf(it, AllIcons.Nodes.ErrorMark) } } ?: KubernetesIcons.Failed
  }

  open val descriptorFailedIcon: Icon?
    get() = _descriptorFailedIcon

  private val servicesStateBasedValue = KubernetesCachedValueBasedServiceViewContributorBaseServicesStateBasedValueClosure(this, apiModel)

  override fun getServices(project: Project): List<S> {
    // The cached list is returned at once; a manual update, when needed, runs in the background
    // and its failure is swallowed so the view call never throws.
    val value = services.value
    if (resourceListValue.shouldPerformManualUpdate) {
      coroutineScope.launch { runCatching { resourceListValue.getValue() } }
    }
    return value
  }

  /**
   * Lazy so the services flow is created only when first read.
   */
  protected val services: StateFlow<List<S>> by lazy {
    servicesStateBasedValue.values
  }

  @Volatile
  internal var throwable: Throwable? = null

  @Volatile
  internal var refreshing: Boolean = false

  val isWatching: Boolean
    get() = resourceListValue.isWatching()

  val isEnabled: Boolean
    get() = !resourceListValue.updateIsDisabled

  protected abstract fun createService(resource: T): S

  internal fun createServiceAndRegisterDisposable(resource: T): S =
    createService(resource)
      .also { if (it is Disposable) Disposer.register(this, it) }

  private val descriptor = KubernetesCachedValueBasedServiceViewContributorBaseDescriptorClosure(apiModel, this)

  internal val content by lazy {
    KubernetesTablePanelController.create(mapper.getColumnDescriptors(apiModel), ::createTablePanel)
      .also(::onContentReady)
      .also { controller ->
        val exceptionHandler: CoroutineExceptionHandler =
          KubernetesCachedValueBasedServiceViewContributorBaseContentDelegateLambdaInlinedCoroutineExceptionHandlerClosure6x1(
            this, controller)
        // UNDISPATCHED starts collecting in the caller's thread up to the first suspension, so the
        // subscription exists as soon as the lazy content is built, before it is returned.
        coroutineScope.launch(exceptionHandler, start = CoroutineStart.UNDISPATCHED) {
          // Debounce collapses bursts of resource updates into one UI refresh, with the delay read
          // from the registry; collectLatest drops a pending UI update when newer resources
          // arrive.
          resourceListValue.values
            .debounce(RegistryManager.getInstance().intValue("kubernetes.state.value.update.delay").toLong())
            .collectLatest { kubernetesResources ->
              withContext(Dispatchers.EDT) {
                // Table model changes must happen on the EDT, hence the switch before updating the
                // controller.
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

  internal fun refreshView(inProgress: Boolean) {
    refreshing = inProgress
    // The cached presentation is cleared so the next render picks up the new refreshing state
    // before listeners are notified.
    descriptor.presentationValue.clear()
    project.fireKubernetesServiceChanged(getRefreshViewEventType(inProgress), this@KubernetesCachedValueBasedServiceViewContributorBase)
  }

  protected abstract fun getRefreshViewEventType(inProgress: Boolean): ServiceEventListener.EventType

  override fun getViewDescriptor(project: Project): ServiceViewDescriptor =
    descriptor

  /**
   * Two contributors are equal only when they are of the same concrete class over the same API
   * model, so each resource kind gets one contributor per model.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is KubernetesCachedValueBasedServiceViewContributorBase<*, *, *>) return false
    return this.javaClass == other.javaClass
           && this.apiModel == other.apiModel
  }

  override fun hashCode(): Int =
    hash(this.javaClass, apiModel)

  override suspend fun navigate(navigationData: KubernetesResourceNavigationData): Boolean {
    // Navigation data the mapper does not accept is declined with false so another contributor can
    // handle it.
    if (!mapper.isAccepted(navigationData)) return false
    return performNavigate(navigationData)
  }

  protected abstract suspend fun performNavigate(navigationData: KubernetesResourceNavigationData): Boolean

}
