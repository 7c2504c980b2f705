/*
 * Builds the Services view node for one Kubernetes context and the child nodes under it. The
 * context contributor keeps a keyed cache of child contributors: it reuses them across
 * recomputations and disposes them when they drop out or when it is disposed. Its descriptor
 * computes the node's label, connection icon and log panel. Cluster-status, navigation and
 * Telepresence-availability events clear these cached values and fire a change event, so the view
 * reads them again. When several contexts share a name, preparePathToShow shortens the kubeconfig
 * paths to the segments that tell them apart.
 */
package com.intellij.kubernetes.view

import com.intellij.execution.services.ServiceEventListener
import com.intellij.execution.services.ServiceViewDescriptor
import com.intellij.icons.AllIcons
import com.intellij.ide.projectView.PresentationData
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.telepresence.TelepresenceInterceptionsContributor
import com.intellij.kubernetes.util.RecomputableDisposableValue
import com.intellij.kubernetes.util.RecomputableValue
import com.intellij.kubernetes.view.inEditor.showServiceViewContentInEditor
import com.intellij.kubernetes.view.navigation.KubernetesNavigationManager
import com.intellij.kubernetes.view.navigation.KubernetesResourceNavigationData
import com.intellij.kubernetes.view.ui.KubernetesContextLogPanel
import com.intellij.kubernetes.view.ui.actions.createNodeCommonActionsForPopup
import com.intellij.kubernetes.view.ui.actions.createNodeCommonActionsForToolbar
import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.NlsSafe
import com.intellij.ui.AnimatedIcon
import com.intellij.ui.LayeredIcon
import icons.RemoteServersIcons
import javax.swing.JComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import javax.swing.Icon

class KubernetesContextServiceViewContributor(apiModel: KubernetesApiModel,
                                              parentCoroutineScope: CoroutineScope) :
  KubernetesServiceViewContributorBase<KubernetesNavigatableServiceViewContributor<*>>(apiModel.currentContext, apiModel, parentCoroutineScope),
  KubernetesServiceViewContributorBased<KubernetesNavigatableServiceViewContributor<*>> {

  /**
   * Cleared by refreshServices and rebuilt from the child cache the next time it is read.
   */
  private val services: RecomputableDisposableValue<List<KubernetesNavigatableServiceViewContributor<*>>>

  init {
    // Child contributors are reused between recomputations and disposed together with this contributor
    val existingServices = LinkedHashMap<String, KubernetesNavigatableServiceViewContributor<*>>()

    // Iterates over a copy of the keys because entries are removed during the loop.
    fun disposeExistingServices(existingServices: LinkedHashMap<String, KubernetesNavigatableServiceViewContributor<*>>) {
      for (key in existingServices.keys.toList()) {
        val contributor = existingServices.remove(key)
        if (contributor is Disposable) {
          Disposer.dispose(contributor)
        }
      }
    }

    // Disposes the cached children when this contributor is disposed.
    Disposer.register(this) { disposeExistingServices(existingServices) }
    services = RecomputableDisposableValue(this) { _ ->
      if (apiModel.isValid) {
        // getOrPut keeps the same child instance across recomputations, so a refresh does not
        // recreate nodes that already exist.
        val workloads = existingServices.getOrPut("Workloads") { KubernetesWorkloadsServiceViewContributor(apiModel, coroutineScope) }
        // Telepresence is listed only when its operation actions are shown and a single namespace
        // is selected. Otherwise the cached child is removed and disposed, so a later
        // recomputation creates a new one.
        val telepresence = if (apiModel.telepresenceModel.shouldShowOperationsActions && !apiModel.isAllNamespaces) {
          existingServices.getOrPut("Telepresence") { TelepresenceInterceptionsContributor(apiModel, coroutineScope) }
        }
        else {
          existingServices.remove("Telepresence")?.also {
            if (it is Disposable) Disposer.dispose(it)
          }
          null
        }
        val network = existingServices.getOrPut("Network") { KubernetesNetworkServiceViewContributor(apiModel, coroutineScope) }
        val configuration = existingServices.getOrPut("Configuration") { KubernetesConfigurationServiceViewContributor(apiModel, coroutineScope) }
        val storage = existingServices.getOrPut("Storage") { KubernetesStorageServiceViewContributor(apiModel, coroutineScope) }
        val customResourceDefinitions = existingServices.getOrPut("CustomResourceDefinitions") { KubernetesCustomResourceDefinitionsServiceViewContributor(apiModel, coroutineScope) }
        val events = existingServices.getOrPut("Events") { KubernetesEventsServiceViewContributor(apiModel, coroutineScope) }
        // The argument order sets the order of child nodes, and listOfNotNull drops the absent
        // Telepresence entry.
        listOfNotNull(workloads, telepresence, network, configuration, storage, customResourceDefinitions, events)
      }
      else {
        // An invalid model disposes every cached child, so all of them are created again once the
        // model becomes valid.
        disposeExistingServices(existingServices)
        emptyList()
      }
    }
  }

  internal val basicIcon: Icon = KubernetesIcons.Kubernetes_Y
  internal val descriptor = KubernetesContextServiceViewContributorDescriptorClosure(this, apiModel)

  /**
   * Chooses the status badge for the node icon. Connecting is matched by type and the other states
   * by identity, and NotConnected uses the same badge as Connecting.
   */
  private val connectedBadge: Icon
    get() = when (apiModel.clusterStatus.value) {
      KubernetesApiModel.Connected -> RemoteServersIcons.ResumeScaled
      is KubernetesApiModel.Connecting -> RemoteServersIcons.SuspendScaled
      KubernetesApiModel.FailedToConnect -> AllIcons.Nodes.ErrorMark
      KubernetesApiModel.NotConnected -> RemoteServersIcons.SuspendScaled
    }

  init {
    // The connection is bound to this contributor, so the navigation subscription ends when it is
    // disposed.
    val connection = apiModel.project.messageBus.connect(this)
    coroutineScope.launch(context = Dispatchers.EDT, start = CoroutineStart.UNDISPATCHED,
                          block = KubernetesContextServiceViewContributorClosure3(apiModel, this))
    coroutineScope.launch(context = Dispatchers.EDT, start = CoroutineStart.UNDISPATCHED,
                          block = KubernetesContextServiceViewContributorClosure4(apiModel, this))
    coroutineScope.launch(start = CoroutineStart.UNDISPATCHED,
                          block = KubernetesContextServiceViewContributorClosure5(apiModel, this))
    // Navigation events from other models are ignored. Matching events start a coroutine because
    // navigate suspends.
    connection.subscribe(KubernetesNavigationManager.TOPIC, KubernetesNavigationManager { eventApiModel, navigationData ->
      if (apiModel == eventApiModel) {
        coroutineScope.launch(block = KubernetesContextServiceViewContributorClosure6x1(this, navigationData))
      }
    })
    // A change in Telepresence availability rebuilds the child list, which adds or removes the
    // Telepresence node.
    apiModel.telepresenceModel.availabilityFlow.onEach {
      refreshServices()
    }.launchIn(coroutineScope)
  }

  internal fun addConnectStatus(baseIcon: Icon): Icon {
    return when {
      // While connecting, an animated spinner replaces the whole icon and the base icon is not
      // shown.
      apiModel.clusterStatus.value is KubernetesApiModel.Connecting -> AnimatedIcon.Default.INSTANCE
      else -> LayeredIcon.layeredIcon(arrayOf(baseIcon, connectedBadge))
    }
  }

  /**
   * Clears the cache before firing the event, so listeners that read getServices get the rebuilt
   * list.
   */
  internal fun refreshServices() {
    services.clear()
    refreshPresentation(ServiceEventListener.EventType.SERVICE_STRUCTURE_CHANGED)
  }

  /**
   * Drops the cached presentation so the next getPresentation recomputes the label and icon.
   */
  internal fun refreshPresentation(eventType: ServiceEventListener.EventType) {
    descriptor.presentationValue.clear()
    apiModel.project.fireKubernetesServiceChanged(eventType, this)
  }

  override fun getViewDescriptor(project: Project): ServiceViewDescriptor = descriptor

  /**
   * Reconnecting is let through so the children stay visible while the connection is restored.
   */
  override fun getServices(project: Project): List<KubernetesNavigatableServiceViewContributor<*>> =
    // Do not show contexts without connection
    if (!apiModel.isConnected && apiModel.clusterStatus.value !is KubernetesApiModel.Reconnecting) emptyList()
    else services.value

  /**
   * Equality and hash depend only on apiModel, so two contributors for the same model are treated
   * as the same service.
   */
  override fun equals(other: Any?): Boolean =
    this === other || javaClass == other?.javaClass && apiModel == (other as KubernetesContextServiceViewContributor).apiModel

  override fun hashCode(): Int = apiModel.hashCode()

  // Falls back to selecting the context node when no child contributor handles the navigation
  internal suspend fun navigate(navigationData: KubernetesResourceNavigationData) {
    if (apiModel.isValid) {
      // Passes a callback that fires a structure-change event. any stops at the first child that
      // handles the navigation.
      if (services.getValue { apiModel.project.fireKubernetesServiceChanged(ServiceEventListener.EventType.SERVICE_STRUCTURE_CHANGED, this) }
          .any { it.navigate(navigationData) }) {
        return
      }
    }
    else {
      apiModel.project.selectKubernetesService(this)
      return
    }
    apiModel.project.selectKubernetesService(this)
  }

}

/**
 * Shared failure icon, built on first use: the Kubernetes icon with an error mark over it.
 */
private val KubernetesFailed by lazy {
  LayeredIcon.layeredIcon(arrayOf(KubernetesIcons.Kubernetes_Y, AllIcons.Nodes.ErrorMark))
}

/**
 * The node of one kubeconfig context: named after the context, with the kubeconfig path beside it when other
 * contexts share the name; its icon tells the connection state, and its content is the context's log.
 */
internal class KubernetesContextServiceViewContributorDescriptorClosure(
  private val contributor: KubernetesContextServiceViewContributor,
  private val apiModel: KubernetesApiModel,
) : ServiceViewDescriptor {

  /**
   * Finds other contexts with the same name but a different kubeconfig. A location is shown only
   * when such contexts exist.
   */
  val presentationValue: RecomputableValue<ItemPresentation> = RecomputableValue {
    val context = apiModel.currentContextObject
    val otherPaths = apiModel.apiProvider.existingContexts
      .filter { it.name == context.name && it.kubeConfigUrl != context.kubeConfigUrl }
      .map { it.kubeConfigUrl }
    val location = if (otherPaths.isEmpty()) null else preparePathToShow(otherPaths, context.kubeConfigUrl)
    // An invalid model shows the failure icon instead of a connection badge.
    val icon = if (apiModel.isValid) contributor.addConnectStatus(contributor.basicIcon) else KubernetesFailed
    PresentationData(context.name, location, icon, null)
  }

  /** The log panel of the context; cleared when the model is refreshed, which disposes the panel. */
  val content: RecomputableDisposableValue<JComponent> = RecomputableDisposableValue(contributor) { disposable ->
    KubernetesContextLogPanel(disposable, apiModel)
  }

  init {
    contributor.coroutineScope.launch(start = CoroutineStart.UNDISPATCHED,
                                      block = KubernetesContextServiceViewContributorDescriptorClosure1x2(contributor))
  }

  override fun getPresentation(): ItemPresentation = presentationValue.value

  override fun getContentComponent(): JComponent = content.value

  override fun getToolbarActions(): ActionGroup = DefaultActionGroup(createNodeCommonActionsForToolbar())

  override fun getPopupActions(): ActionGroup = DefaultActionGroup(createNodeCommonActionsForPopup())

  /**
   * The content part is hidden when service view content is shown in an editor.
   */
  override fun isContentPartVisible(): Boolean = !showServiceViewContentInEditor
}

/**
 * Shortens targetPath to the segments that tell it apart from otherPaths. It splits every path on
 * "/", strips the common leading and trailing segments, then keeps the first and last remaining
 * segments of the target with "…" for gaps. For example, with otherPaths ["/home/a/.kube/config"]
 * and target "/home/b/.kube/config", the prefix is ["", "home"], the suffix is [".kube", "config"]
 * and the target keeps ["b"]. The result is "…/b/.kube/config".
 */
fun preparePathToShow(otherPaths: List<String>, targetPath: String): @NlsSafe String {
  LOG.assertTrue(otherPaths.isNotEmpty())
  // The target is appended last, so finalSplitPaths.last() is the target's remainder.
  val paths = otherPaths + targetPath
  val splitPaths = paths.map { it.split("/") }.filterNot { it.isEmpty() }
  val commonPrefix = findCommonPrefix(splitPaths)
  val strippedSplitPaths = splitPaths.map { it.drop(commonPrefix.size) }
  val commonSuffix = findCommonSuffix(strippedSplitPaths)
  val finalSplitPaths = strippedSplitPaths.map { it.dropLast(commonSuffix.size) }
  val currentPath = finalSplitPaths.last()
  val path = mutableListOf<String>()

  // An ellipsis stands for the common prefix, except when the prefix is only the root's empty
  // segment.
  if (commonPrefix.isNotEmpty() && commonPrefix != listOf("")) path.add("…")
  // && binds tighter than ||. When the only shared prefix is the root, this adds "" and the result
  // starts with "/". For example, "/x/config" against "/y/config" gives "/y/config". A lone
  // remaining "config" is preceded by the last prefix segment, so it is never shown alone.
  if (commonPrefix.isNotEmpty() && currentPath.size == 1 && currentPath.last() == "config" || commonPrefix == listOf("")) {
    path.add(commonPrefix.last())
  }
  if (currentPath.isNotEmpty()) {
    path.add(currentPath.first())
  }
  // Adds a middle ellipsis when more than three segments remain, or more than two when a suffix
  // follows or the remainder does not end in "config".
  if (currentPath.size > 3 || currentPath.size > 2 && (commonSuffix.isNotEmpty() || currentPath.lastOrNull() != "config")) {
    path.add("…")
  }
  // When the remainder ends in "config" and there is no common suffix, the directory holding
  // config is kept before it.
  if (commonSuffix.isEmpty() && currentPath.lastOrNull() == "config" && currentPath.size > 2) {
    path.add(currentPath[currentPath.size - 2])
  }
  if (currentPath.size > 1) {
    path.add(currentPath.last())
  }

  // The suffix is then shown the same way: its first segment, an ellipsis when it is long, the
  // parent of "config", and its last segment.
  if (commonSuffix.isNotEmpty()) {
    path.add(commonSuffix.first())
  }
  if (commonSuffix.size > 2 && commonSuffix.lastOrNull() == "config" || commonSuffix.size > 3) path.add("…")
  if (commonSuffix.lastOrNull() == "config" && commonSuffix.size > 2) {
    path.add(commonSuffix[commonSuffix.size - 2])
  }
  if (commonSuffix.size > 1) {
    path.add(commonSuffix.last())
  }
  return path.joinToString("/")
}

/**
 * Returns the leading segments that every list shares, stopping at the first index where they
 * differ. An empty input gives an empty prefix.
 */
private fun findCommonPrefix(lists: List<List<String>>): List<String> {
  val size = lists.minOfOrNull { it.size } ?: return emptyList()
  return (0 until size).takeWhile { i ->
    lists.map { it[i] }.distinct().size == 1
  }.map { index -> lists[0][index] }
}

/**
 * Compares the lists from the end: step i looks at the i-th segment from the end of each list. The
 * matches are read from the first list and reversed back into path order. For example, [a, .kube,
 * config] and [b, .kube, config] give [.kube, config].
 */
private fun findCommonSuffix(lists: List<List<String>>): List<String> {
  val size = lists.minOfOrNull { it.size } ?: return emptyList()
  return (1..size).takeWhile { i ->
    lists.map { it[it.size - i] }.distinct().size == 1
  }.map { index ->
    lists[0][lists[0].size - index]
  }.reversed()
}
