/*
 * Builds and holds the data of a microservices diagram: a graph of endpoints (webservices,
 * external endpoints, MQ destinations) joined by requests that three searchers find in background
 * tasks. rebuild either reuses the cached MyModelData when the tests and libraries categories are
 * unchanged, or schedules a new background computation whose result is stored in myModelData. On
 * the UI thread, updateNodesAndEdges turns that graph into diagram node and edge sets, filters
 * them by the path-to-root and selection categories, and bumps the modification tracker.
 * Background tasks share myLastStartedProgress, so starting one cancels the one still running.
 */
package com.intellij.microservices.ui.diagrams.model

import com.google.common.graph.MutableNetwork
import com.intellij.CommonBundle
import com.intellij.diagram.DiagramDataModel
import com.intellij.diagram.DiagramEdge
import com.intellij.diagram.DiagramNode
import com.intellij.diagram.extras.custom.CommonDiagramExtras
import com.intellij.diagram.util.DiagramAlgorithmsService
import com.intellij.diagram.util.DiagramAlgorithmsService.PathDirection.DIRECTED_BOTH
import com.intellij.diagram.util.DiagramSelectionService
import com.intellij.ide.actions.SendFeedbackAction
import com.intellij.microservices.mq.NamedMQType
import com.intellij.microservices.ui.MicroservicesUiBundle
import com.intellij.microservices.ui.diagrams.MsDiagramCategoryManager
import com.intellij.microservices.ui.diagrams.MsDiagramProvider
import com.intellij.microservices.ui.diagrams.MsDiagramRelationship
import com.intellij.microservices.ui.diagrams.generalGroup
import com.intellij.microservices.ui.diagrams.model.RequestsSearcher.SearchParams
import com.intellij.microservices.ui.diagrams.model.searchers.RequestsToExternalEndpointsSearcher
import com.intellij.microservices.ui.diagrams.model.searchers.RequestsToInternalEndpointsSearcher
import com.intellij.microservices.ui.diagrams.model.searchers.RequestsToMQSearcher
import com.intellij.microservices.ui.diagrams.presentation.MsDiagramEdge
import com.intellij.microservices.ui.diagrams.presentation.MsDiagramNode
import com.intellij.microservices.ui.diagrams.utils.mutableNetworkOf
import com.intellij.microservices.ui.diagrams.utils.plusAssign
import com.intellij.notification.Notification
import com.intellij.notification.NotificationAction
import com.intellij.notification.NotificationType
import com.intellij.notification.Notifications
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.graph.builder.NodeGroupDescriptor
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.PerformInBackgroundOption
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.Task
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ModificationTracker
import com.intellij.openapi.util.SimpleModificationTracker
import org.jetbrains.annotations.Nls
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.asCompletableFuture
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class MsDiagramDataModel(myProject: Project,
                         provider: MsDiagramProvider,
                         element: MsDiagramElement?) : DiagramDataModel<MsDiagramElement>(myProject, provider) {
  /**
   * Indicator of the background task now running; each new task cancels the indicator stored here
   * before replacing it.
   */
  internal val myLastStartedProgress = AtomicReference<ProgressIndicator>()
  /**
   * Lets at most one delayed refresh be pending at a time; it is reset when that refresh
   * completes, whether it succeeded or failed.
   */
  private val myDelayedRefreshScheduled = AtomicBoolean()
  /**
   * Last computed graph together with the settings it was built for; null until the first
   * background build succeeds.
   */
  private val myModelData = AtomicReference<MyModelData>()
  // Counts the rebuilds of the nodes and edges, so the diagram sees when its data changed.
  private val myModificationTracker = SimpleModificationTracker()

  /**
   * The constructor only accepts an MsDiagramProvider, so this cast holds.
   */
  override fun getProvider(): MsDiagramProvider = super.getProvider() as MsDiagramProvider

  @Suppress("PassesModificationTrackerHigherOrderFun")
  override fun getModificationTracker(): ModificationTracker = myModificationTracker

  /**
   * Asks for a data reload, a presentation update and a relayout together; it is skipped for a
   * disposed project because a delayed refresh can finish after the project closed.
   */
  private fun updatePresentation() {
    if (!project.isDisposed) {
      builder.queryUpdate().withDataReload().withPresentationUpdate().withRelayout().run()
    }
  }

  /**
   * MQ destination nodes come first, then webservice nodes; the LinkedHashSet keeps that order and
   * holds a node found in both sets once.
   */
  override fun getNodes(): Collection<DiagramNode<MsDiagramElement>> {
    val set: MutableSet<DiagramNode<MsDiagramElement>> = LinkedHashSet()
    set.addAll(myMQDestinationsNodes)
    set.addAll(myWebservicesNodes)
    return set
  }

  /**
   * A node without a tooltip is named with the generic error title.
   */
  override fun getNodeName(node: DiagramNode<MsDiagramElement>): String = node.tooltip ?: CommonBundle.getErrorTitle()

  /**
   * The endpoint is also taken out of the cached graph, so a later rebuild with unchanged settings
   * does not bring it back; non-endpoint elements leave the cached graph untouched.
   */
  override fun removeNode(node: DiagramNode<MsDiagramElement>) {
    if (node is MsDiagramNode) {
      myMQDestinationsNodes.remove(node)
      myWebservicesNodes.remove(node)
    }

    val modelData = myModelData.get()
    if (modelData != null) {
      val endpoint = node.identifyingElement as? MsDiagramEndpoint ?: return
      modelData.requestsGraph.removeNode(endpoint)
    }
  }

  /**
   * Removes every request the edge aggregates from the cached graph, so the edge stays gone when
   * nodes and edges are rebuilt from the cache.
   */
  override fun removeEdge(edge: DiagramEdge<MsDiagramElement>) {
    val modelData = myModelData.get()
    if (modelData != null) {
      (edge as MsDiagramEdge).requests.forEach { modelData.requestsGraph.removeEdge(it) }
    }
  }

  /**
   * Returns the live set, which later rebuilds clear and refill.
   */
  override fun getEdges(): Collection<DiagramEdge<MsDiagramElement>> = myEdges

  private fun createDiagramEdge(source: MsDiagramNode,
                                target: MsDiagramNode,
                                kind: MsDiagramRelationship): MsDiagramEdge {
    val builder = builder
    return MsDiagramEdge(source, target, kind, builder)
  }

  /**
   * The MQ group cache is cleared as well, so getGroup builds fresh groups after every rebuild.
   */
  private fun clearAllNodesAndEdges() {
    myMQDestinationsNodes.clear()
    myMQDestinationsGroups.clear()
    myWebservicesNodes.clear()
    myEdges.clear()
  }


  /**
   * Needs a computed model, since the !! throws while myModelData is still null. Sets are cleared
   * first, then filled from the graph, then filtered, and only then is the tracker bumped so the
   * diagram sees the finished state.
   */
  private fun updateNodesAndEdges() {
    clearAllNodesAndEdges()

    setNodesAndEdgesFrom(myModelData.get()!!)
    adjustNodesAndEdgesAccordingToCommonCategories()
    myModificationTracker.incModificationCount()
  }

  /**
   * Every graph node gets one MsDiagramNode, and parallel requests between a pair are split by
   * relationship: three requests from A to B, two of one relationship and one of another, yield
   * two edges, the first holding two requests.
   */
  private fun setNodesAndEdgesFrom(modelData: MyModelData) {
    val requestsGraph = modelData.requestsGraph
    val elementToNode = requestsGraph.nodes().associateWith { element -> MsDiagramNode(element, provider) }
    requestsGraph.nodes().forEach { source ->
      val sourceNode = elementToNode[source]!!
      when (source) {
        is MsDiagramWebservice,
        is MsDiagramExternalEndpoint -> myWebservicesNodes.add(sourceNode)
        is MsDiagramMQDestination -> myMQDestinationsNodes.add(sourceNode)
      }
      requestsGraph.successors(source).forEach { target ->
        val targetNode = elementToNode[target]!!

        // one edge per relationship kind, collecting all requests of that kind
        val edgesByRelationship = RequestGrouping(requestsGraph.edgesConnecting(source, target)).aggregate { relationship, accumulator: MsDiagramEdge?, request, first ->
          (if (first) createDiagramEdge(sourceNode, targetNode, relationship) else accumulator!!).also { it.requests.add(request) }
        }
        // Each pair contributes one edge per relationship present among its requests.
        myEdges.addAll(edgesByRelationship.values)
      }
    }
  }

  /**
   * An empty graph raises a warning whose action sends feedback and then expires the notification.
   */
  private fun showNotificationIfNoDataFound(modelData: MyModelData) {
    if (modelData.requestsGraph.nodes().isEmpty()) {
      val noDataFoundNotification = generalGroup.createNotification(
        MicroservicesUiBundle.message("microservices.diagrams.webservices.presentable.name.sentence"),
        MicroservicesUiBundle.message("microservices.diagrams.webservices.no.data.found.notification"),
        NotificationType.WARNING)
      val submitFeedbackName = MicroservicesUiBundle.message("microservices.diagrams.webservices.no.data.found.notification.submit.feedback.action")
      noDataFoundNotification.addAction(object : NotificationAction(submitFeedbackName) {
        override fun actionPerformed(e: AnActionEvent, notification: Notification) {
          SendFeedbackAction.submit(project)
          notification.expire()
        }
      })
      Notifications.Bus.notify(noDataFoundNotification, project)
    }
  }

  /**
   * Path-to-root filtering applies only while at least one node is selected; selection mode then
   * drops dependencies of unselected nodes.
   */
  private fun adjustNodesAndEdgesAccordingToCommonCategories() {
    if (nodeContentManager.isCategoryEnabled(CommonDiagramExtras.PATH_TO_ROOT)) {
      val selectedNodes: Collection<DiagramNode<*>> = DiagramSelectionService.getInstance().getSelectedNodes(builder!!)
      if (selectedNodes.size > 0) {
        removeAllExceptPathsFromRootToNodes(selectedNodes)
      }
    }

    if (CommonDiagramExtras.isSelectionMode(builder)) {
      DiagramAlgorithmsService.getInstance().removeNonSelectedDependencies(this)
    }
  }

  /**
   * Paths are searched from each MQ destination node to the targets in both directions. Webservice
   * nodes and edges on no such path are removed, while MQ destination nodes are all kept. Both
   * loops iterate over array copies so removal during iteration is allowed.
   */
  private fun removeAllExceptPathsFromRootToNodes(targets: Collection<DiagramNode<*>>) {
    val allPathEdges: MutableSet<DiagramEdge<MsDiagramElement>> = myMQDestinationsNodes.flatMapTo(LinkedHashSet()) { node ->
      DiagramAlgorithmsService.getInstance().getPathsFromRoot(node, targets, this, DIRECTED_BOTH)
    }

    val allNodesInPathGraph: Collection<DiagramNode<MsDiagramElement>> = DiagramAlgorithmsService.getInstance().collectNodes(allPathEdges)
    for (node in myWebservicesNodes.toTypedArray()) {
      if (!allNodesInPathGraph.contains(node)) {
        myWebservicesNodes.remove(node)
      }
    }

    for (edge in myEdges.toTypedArray()) {
      if (!allPathEdges.contains(edge)) {
        myEdges.remove(edge)
      }
    }
  }

  /**
   * Groups are cached per MQVendor so destinations of the same vendor land in one group.
   */
  private val myMQDestinationsGroups: MutableMap<MQVendor, MsDiagramMQDestinationsGroup> = mutableMapOf()
  /**
   * Hold the current diagram content; clearAllNodesAndEdges empties them and setNodesAndEdgesFrom
   * refills them from the cached graph.
   */
  private val myMQDestinationsNodes: MutableSet<MsDiagramNode> = mutableSetOf()
  private val myWebservicesNodes: MutableSet<MsDiagramNode> = mutableSetOf()
  private val myEdges: MutableSet<MsDiagramEdge> = mutableSetOf()

  /**
   * The seed given to the constructor is what every later refresh builds from.
   */
  init {
    originalElement = element
  }

  /**
   * MQ destinations are grouped by vendor name and icon, using the unknown-queue label when the
   * type is not a NamedMQType; all other elements use the default grouping.
   */
  override fun getGroup(n: DiagramNode<MsDiagramElement>): NodeGroupDescriptor? =
    when (val element = n.identifyingElement) {
      is MsDiagramMQDestination -> {
        val mqType = element.destination.type
        val vendor = MQVendor((mqType as? NamedMQType)?.name
                              ?: MicroservicesUiBundle.message("microservices.diagrams.mq.unknown.message.queue"),
                              mqType.icon)
        myMQDestinationsGroups.getOrPut(vendor) {
          MsDiagramMQDestinationsGroup(vendor, builder)
        }
      }
      is MsDiagramWebservice,
      is MsDiagramExternalEndpoint,
      is MsDiagramWholeProjectSeed,
      is MsDiagramMQSeedElement -> super.getGroup(n)
    }

  override fun dispose() {}

  /**
   * Adding elements is not supported: this always returns null and changes nothing.
   */
  override fun addElement(element: MsDiagramElement?): DiagramNode<MsDiagramElement>? = null

  override fun hasElement(element: MsDiagramElement?): Boolean =
    myWebservicesNodes.any { it.identifyingElement == element } ||
    myMQDestinationsNodes.any { it.identifyingElement == element }

  /**
   * Goes through rebuild, so the cached graph is reused when the view settings are unchanged.
   */
  override fun refreshDataModel() = rebuild(originalElement)

  /**
   * Only whole-project and MQ seeds start a build; any other element completes at once. On success
   * the graph is cached, the empty-data warning is checked, and nodes and edges are rebuilt later
   * on the UI thread. thenRun turns the result into a CompletableFuture<Void>.
   */
  fun refreshDataModelAsync(indicator: ProgressIndicator): CompletableFuture<Void> =
    when (val element = originalElement) {
      is MsDiagramWholeProjectSeed,
      is MsDiagramMQSeedElement -> {
        buildModelAsync(element as MsDiagramSeed,
                        currentViewSettings,
                        indicator)
          .onSuccess { modelData ->
            myModelData.set(modelData)
            showNotificationIfNoDataFound(modelData)
            ApplicationManager.getApplication().invokeLater { updateNodesAndEdges() }
          }.asCompletableFuture()
          .thenRun {}
      }
      else -> CompletableFuture.completedFuture(null)
    }

  /**
   * A null element does nothing. With no model yet, null differs from the settings, so a
   * computation starts; a model built with tests off also triggers one once tests are turned on,
   * while unchanged settings only re-derive nodes and edges.
   */
  override fun rebuild(element: MsDiagramElement?) {
    element ?: return
    val modelData = myModelData.get()
    if (modelData?.viewSettings != currentViewSettings) {
      scheduleModelComputation()
    }
    else {
      updateNodesAndEdges()
    }
  }

  /**
   * Read anew on every access; its data-class equality drives the cache check in rebuild.
   */
  private val currentViewSettings
    get() = MyModelSettings(
      nodeContentManager.isCategoryEnabled(MsDiagramCategoryManager.FROM_TESTS),
      nodeContentManager.isCategoryEnabled(MsDiagramCategoryManager.FROM_LIBRARIES))

  /**
   * Calls made while a refresh is pending are dropped by compareAndSet. After the model is
   * computed, the presentation is updated once indexing is finished; failures are logged.
   */
  private fun scheduleModelComputation() {
    if (myDelayedRefreshScheduled.compareAndSet(false, true)) {
      refreshDataModelAsync(EmptyProgressIndicator())
        .thenRunAsync({
                        val project = project
                        DumbService.getInstance(project).smartInvokeLater { updatePresentation() }
                      })
        .whenComplete { _, _ ->
          myDelayedRefreshScheduled.set(false)
        }
        .logIfFailed(MsDiagramDataModel::class.java)
    }
  }

  private fun buildModelAsync(seed: MsDiagramSeed,
                              viewSettings: MyModelSettings,
                              indicator: ProgressIndicator): Promise<MyModelData> =
    scheduleMutexTask(
      MicroservicesUiBundle.message("microservices.diagrams.webservices.async.building.background.task.name")
    ) { taskIndicator -> doBuildModel(seed, viewSettings, taskIndicator) }

  /**
   * Runs the callable in a cancellable background task and reports its result or exception through
   * the promise. The finishing task clears the shared reference only if it still holds its own
   * indicator, so a newer task's entry is kept.
   */
  private fun <R> scheduleMutexTask(
    @Nls title: String,
    callable: (ProgressIndicator) -> R): Promise<R> {

    val result = AsyncPromise<R>()
    val task = object : Task.Backgroundable(project, title, true, PerformInBackgroundOption.ALWAYS_BACKGROUND) {
      override fun run(indicator: ProgressIndicator) {
        // only the most recently started task keeps running
        myLastStartedProgress.getAndSet(indicator)?.cancel()
        try {
          result.setResult(callable(indicator))
        }
        catch (e: Throwable) {
          result.setError(e)
        }
        finally {
          myLastStartedProgress.compareAndSet(indicator, null)
        }
      }
    }
    task.queue()
    return result
  }

  /**
   * The MQ and internal-endpoint searches run first, because the authorities of their webservice
   * requests are collected and handed to the external-endpoint searcher.
   */
  private fun doBuildModel(seed: MsDiagramSeed,
                           viewSettings: MyModelSettings,
                           indicator: ProgressIndicator?): MyModelData {
    indicator?.isIndeterminate = true
    val searchParams = SearchParams(viewSettings.doSearchFromTests, viewSettings.doSearchFromLibraries)
    val requestsGraph = mutableNetworkOf<MsDiagramEndpoint, MsDiagramRequest>()
    requestsGraph += RequestsToMQSearcher().search(seed, searchParams, indicator)
    requestsGraph += RequestsToInternalEndpointsSearcher().search(seed, searchParams, indicator)
    val internalAuthorities = requestsGraph.edges().flatMapTo(LinkedHashSet()) { request: MsDiagramRequest ->
      (request as? RequestToWebservice)?.pathReference?.context?.authorities ?: emptyList()
    }
    requestsGraph += RequestsToExternalEndpointsSearcher(internalAuthorities).search(seed, searchParams, indicator)
    return MyModelData(viewSettings, requestsGraph)
  }

  /**
   * Runs all three searchers with the current settings and concatenates their results in that
   * order; the external searcher gets an empty authority set here. Being a mutex task, it cancels
   * a running model build.
   */
  private fun scheduleRequestsSearch(finder: (RequestsSearcher,SearchParams,  ProgressIndicator) -> Iterable<MsDiagramRequest>):
    Promise<List<MsDiagramRequest>> {
      return scheduleMutexTask(
        MicroservicesUiBundle.message("microservices.diagrams.webservices.async.building.background.task.name")
      ) { indicator ->
        val viewSettings = currentViewSettings
        val searchParams = SearchParams(viewSettings.doSearchFromTests,
                                        viewSettings.doSearchFromLibraries)
        (listOf(
          RequestsToMQSearcher(),
          RequestsToInternalEndpointsSearcher(),
          RequestsToExternalEndpointsSearcher(emptySet())
        )).flatMapTo(ArrayList()) {
          finder(it, searchParams, indicator)
        }
      }
  }

  /**
   * Collects the requests that every searcher finds for this edge.
   */
  internal fun scheduleEdgeRequestsSearch(edge: MsDiagramEdge): Promise<List<MsDiagramRequest>> {
    return scheduleRequestsSearch { searcher, searchParams, indicator ->
      searcher.searchForRequestsFormingAnEdge(edge, searchParams, indicator)
    }
  }

  internal fun scheduleNodeRequestsSearch(node: MsDiagramNode): Promise<List<MsDiagramRequest>> {
    // The edges touching the node are copied on the calling thread before the task is scheduled.
    val edges = myEdges.filter { it.source == node || it.target == node }
    return scheduleRequestsSearch { searcher, searchParams, indicator ->
      edges.flatMapTo(ArrayList()) { edge ->
        searcher.searchForRequestsFormingAnEdge(edge, searchParams, indicator)
      }
    }
  }

  /**
   * The computed graph together with the settings it was built for; rebuild compares these
   * settings with the current ones.
   */
  private data class MyModelData(
    val viewSettings: MyModelSettings,
    val requestsGraph: MutableNetwork<MsDiagramEndpoint, MsDiagramRequest>
  )

  /**
   * Whether searches include tests and libraries, read from the diagram categories.
   */
  private data class MyModelSettings(
    val doSearchFromTests: Boolean,
    val doSearchFromLibraries: Boolean
  )
}
