/*
 * Holds the log lines shown for one Kubernetes context in a sorted set with a byte budget, and
 * pushes rendered snapshots of that set to the tab panel's editor. Each incoming log must pass the
 * simple filter and the pattern filter. It then enters the set under a mutex, which evicts entries
 * from one end until the budget holds, and each accepted change signals a one-slot update flow.
 * One collector turns that signal into a rendered snapshot, and a second collector hands each
 * snapshot to the panel. Streaming and downloading are delegated to the job manager, whose scope
 * runs these collectors.
 */
package com.intellij.kubernetes.logs

import com.intellij.execution.filters.HyperlinkInfo
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.logs.pattern.matching.LogCluster
import com.intellij.kubernetes.view.EventContainerObject
import com.intellij.kubernetes.view.KubernetesContainerObject
import com.intellij.kubernetes.view.ui.actions.contexts.LOG
import com.intellij.kubernetes.view.ui.actions.logs.LogContainerNodeLeafDescriptor
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.ui.CheckedTreeNode
import java.awt.Rectangle
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class KubernetesContextLogsManager(val apiModel: KubernetesApiModel) : Disposable {
  private val logJobManager: LogJobManager =
    LogJobManager.createInstanceAndRegisterDisposable(
      apiModel = apiModel,
      logsManager = this
    )
  /**
   * Delegates to the job manager, so the init block's collectors live and die with that manager's
   * scope.
   */
  internal val coroutineScope: CoroutineScope
    get() = logJobManager.coroutineScope
  internal val currentContainers: MutableStateFlow<List<KubernetesContainerObject>> = MutableStateFlow<List<KubernetesContainerObject>>(emptyList())
  internal val addClusterEventsAsLogs: MutableStateFlow<Boolean> = MutableStateFlow(false)
  internal val streamingLogsStatusFlow: StateFlow<Boolean>
    get() = logJobManager.streamingLogsStatusFlow
  internal val isOldestLogsPrioritizedFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
  internal val filterModel: KubernetesLogFilterModel = KubernetesLogFilterModel(this)
  internal val presentationSettingsStateFlow: MutableStateFlow<KubernetesLogPresentationSettings> = MutableStateFlow(KubernetesLogPresentationSettings())

  //children
  internal val logToolbar: KubernetesContextLogsTabPanel = KubernetesContextLogsTabPanel(apiModel = apiModel, logsManager = this)

  //log states
  internal val myTreeLogContainerLeafNodeDescriptorRegistry: ConcurrentHashMap<KubernetesContainerObject, ConcurrentHashMap<LogContainerNodeLeafDescriptor, CheckedTreeNode>> =
    ConcurrentHashMap<KubernetesContainerObject, ConcurrentHashMap<LogContainerNodeLeafDescriptor, CheckedTreeNode>>()

  private val viewMutex: Mutex = Mutex()
  /**
   * pollFirst and pollLast treat the two ends of this set as the two eviction sides, while last()
   * is compared by timestamp against incoming logs.
   */
  private val logs: ConcurrentSkipListSet<KubernetesContextLog> = ConcurrentSkipListSet<KubernetesContextLog>()
  /**
   * Sum of size + 1 for every log in logs, changed only under viewMutex so that it stays in step
   * with the set.
   */
  private val logSize: AtomicLong = AtomicLong(0)

  //editor UI
  private val logsSnapshots: MutableSharedFlow<List<KubernetesContextLogsTabPanel.LogLineEntry>> =
    MutableSharedFlow<List<KubernetesContextLogsTabPanel.LogLineEntry>>(
      extraBufferCapacity = 1,
      onBufferOverflow = BufferOverflow.DROP_OLDEST)
  /**
   * tryEmit cannot fail with DROP_OLDEST, so the check in onUpdate holds, and a burst of updates
   * collapses into fewer snapshots.
   */
  private val logUpdates: MutableSharedFlow<Unit> = MutableSharedFlow<Unit>(
    extraBufferCapacity = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST)

  internal val hyperlinkEntryRegistry: HyperLinkCachedCreator = HyperLinkCachedCreator()

  init {
    Disposer.register(apiModel, this)

    //Update Document size
    logToolbar.document.setCyclicBufferSize(MAX_LOGS_SIZE_WHICH_CAN_BE_SHOWN_IN_EDITOR_IN_BYTES + 1024)
    //restart streaming with params
    coroutineScope.launch {
      // A StateFlow delivers its current value on collection, so streaming is also started once
      // when this manager is built. A later settings change cancels any restart still in progress.
      presentationSettingsStateFlow.collectLatest {
        restartStreamingLogs()
      }
    }
    //log editor updates
    coroutineScope.launch {
      logsSnapshots.collect { entries ->
        logToolbar.updateTextAndHighlighting(entries)
      }
    }
    //logs buffer update
    coroutineScope.launch(Dispatchers.Default) {
      logUpdates.collect {
        takeSnapshot()
      }
    }
  }

  /**
   * Builds one HyperlinkInfo per source container, and logs without a container share the
   * EventContainerObject key.
   */
  inner class HyperLinkCachedCreator {

    private val cache: ConcurrentSkipListMap<KubernetesContainerObject, HyperlinkInfo> =
      ConcurrentSkipListMap<KubernetesContainerObject, HyperlinkInfo>()

    internal fun getHyperlinkInfoForLog(log: KubernetesContextLog): HyperlinkInfo {
      // More entries than the current containers plus the one event key means clearCache was not
      // called after the container list changed.
      if (cache.size > currentContainers.value.size + 1) {
        LOG.warn("Cleanup Issues")
      }
      val sourceContainerObject: KubernetesContainerObject = log.sourceContainerObject ?: EventContainerObject
      // The link built for the first log from a container is reused, so navigating always passes
      // that first log to navigateToContainer.
      return cache.getOrPut(sourceContainerObject) { buildHyperLink(log) }
    }

    internal fun clearCache() {
      cache.clear()
      LOG.info("Cleanup log hyperlink entry registry")
    }

    private fun buildHyperLink(log: KubernetesContextLog): HyperlinkInfo {
      val hyperlinkInfo = object : HyperlinkInfo {
        override fun navigate(project: Project) {
          logToolbar.navigateToContainer(log)
        }
      }
      return hyperlinkInfo
    }
  }


  suspend fun addLogToEditorSafelyAndUpdateUI(
    log: KubernetesContextLog,
  ) {
    // Both filters only read state flows, so they run before taking the mutex.
    if (filterModel.value.apply(log.message, log.timestamp).not() // simple filters
        ||
        applyPatterns(log.message).not() // pattern - advanced filter
    ) return
    // When old logs have priority and the set is near full, a log newer than the last one ends
    // collection. Throwing CancellationException stops the calling coroutine rather than just
    // skipping the line.
    viewMutex.withLock {
      //кейс, когда приоритет у старых логов
      if (
        this.isOldestLogsPrioritizedFlow.value
        &&
        logSize.get() + log.size + 1L > MAX_LOGS_SIZE_WHICH_CAN_BE_SHOWN_IN_EDITOR_IN_BYTES
        &&
        logs.last().timestamp < log.timestamp
      ) {
        logToolbar.showIncompleteLogsPanel()
        throw CancellationException("Stop collecting not relevant logs")
      }

      // add returns false for a log the set already holds, and then nothing changes and no update
      // is signalled.
      if (logs.add(log)) {
        logSize.addAndGet(log.size + 1L)
        LOG.assertTrue(logs.contains(log))

        // Example: with a budget of 100, logSize 95 and an incoming log of size 10, logSize
        // becomes 106. Evicting a log of size 20 brings it to 85, and the loop stops.
        while (logSize.get() > MAX_LOGS_SIZE_WHICH_CAN_BE_SHOWN_IN_EDITOR_IN_BYTES) {
          // Evicts the newest end when old logs have priority and the oldest end otherwise. An
          // empty set exits without signalling an update.
          val removedLog: KubernetesContextLog = (if (isOldestLogsPrioritizedFlow.value) logs.pollLast() else logs.pollFirst()) ?: return@withLock
          logToolbar.showIncompleteLogsPanel()
          logSize.addAndGet(-1L - removedLog.size)
        }
        onUpdate()
      }
    }
  }

  suspend fun clearLogs() {
    logToolbar.hideIncompleteLogsPanel()
    viewMutex.withLock {
      logs.clear()
      logSize.set(0)
      onUpdate()
    }
  }

  internal fun onUpdate() {
    check(logUpdates.tryEmit(Unit))
  }

  internal suspend fun takeSnapshot() {
    // Copies the concurrent set without the mutex, so a snapshot may miss a log being added. The
    // signal that log then emits produces a later snapshot.
    val snapshot: List<KubernetesContextLog> = logs.toList()
    logsSnapshots.emit(
      KubernetesContextLogsTabPanel.buildLogEntriesList(
        snapshot,
        presentationSettingsStateFlow.value,
        hyperlinkEntryRegistry
      )
    )
  }

  internal fun startStreamingLogs() {
    restartStreamingLogs()
  }

  internal fun restartStreamingLogs() {
    logJobManager.restartStreamingLogs()
  }

  internal fun stopStreaming() {
    logJobManager.stopStreaming()
  }

  internal fun launchDownloadLogs(): Job {
    return logJobManager.launchDownloadLogs()
  }

  internal fun applyPatterns(
    message: String,
  ): Boolean {
    val excludedPatterns: List<LogCluster> = filterModel.excludedPatterns.value
    val isExcluded: Boolean = excludedPatterns.any { it.fitsCluster(message) }
    if (isExcluded) {
      return false
    }
    val selectedPatterns: List<LogCluster> = filterModel.selectedPatterns.value
    // An exclusion match rejects a message even if it also fits a selected pattern. An empty
    // selection accepts every message that is not excluded.
    return selectedPatterns.isEmpty() || selectedPatterns.any { it.fitsCluster(message) }
  }

  internal suspend fun isScrolledToBottom(): Boolean {
    val scrollingModel = logToolbar.editor.scrollingModel
    // The visible area is read on the EDT. The view counts as at the bottom when the area's lower
    // edge reaches the content height.
    val visibleArea: Rectangle = withContext(Dispatchers.EDT) {
      scrollingModel.visibleArea
    }
    val contentHeight: Int = logToolbar.editor.getContentComponent().height
    return visibleArea.y + visibleArea.height >= contentHeight
  }

  /**
   * Registered under apiModel in init, while the job manager is registered separately by its
   * factory.
   */
  override fun dispose() {}
  internal val isJobManagerDisposed: Boolean get() {
    return logJobManager.isDisposed
  }
}
