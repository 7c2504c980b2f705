/*
 * Streams, caches and downloads Kubernetes container logs and cluster events for one context
 * model, running all its jobs in a child of the model's coroutine scope. A restartable managing
 * job is recreated on each restart, and the model's cluster status flow is collected from init.
 * Every streamed log passes through processOneLog, which sends it to the pattern channel, checks
 * the time slice end, stores it in a size-bounded sorted cache and pushes it to the editor.
 * streamContainerLogs replays a container's cached logs before its live pod log flow, and dispose
 * cancels the whole scope.
 */
package com.intellij.kubernetes.logs

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.api.KubernetesWatchFactory
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.KubernetesContainerObject
import com.intellij.kubernetes.view.ui.actions.contexts.LOG
import com.intellij.openapi.application.EDT
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.util.coroutines.childScope
import io.kubernetes.client.openapi.models.CoreV1Event
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class KubernetesLogJobManager(
  internal val apiModel: KubernetesApiModel,
  val logsManager: KubernetesContextLogsManager
) : LogJobManager {

  /**
   * A child scope, so cancelling the model's scope also ends these jobs, while dispose cancels
   * only this one.
   */
  override val coroutineScope: CoroutineScope = apiModel.coroutineScope.childScope("k8s.log.manager.model")
  /**
   * True while a streaming job body runs; the finally block resets it even on cancellation.
   */
  override val streamingLogsStatusFlow = MutableStateFlow(false)

  /**
   * Logs cache is used to draw streamed logs in the corresponding UI log Editor.
   * Its capacity is limited by [LOG_CACHE_MAX_SIZE_IN_BYTES].
   */
  private val logCache: ConcurrentSkipListSet<KubernetesContextLog> = ConcurrentSkipListSet()
  /**
   * Running total of 1 + size for each cached log, changed only under cacheMutex.
   */
  private val logCacheSize: AtomicLong = AtomicLong(0)
  /**
   * Serializes adding and evicting so the set and logCacheSize stay in step.
   */
  private val cacheMutex = Mutex()

  private inner class KubernetesStreamManagingJob : KubernetesRestartableJob {
    private val currentJob = AtomicReference<Job?>(null)
    override fun start() {
      restart()
    }

    override fun restart() {
      val newManagingJob = createLazyJob()
      // getAndSet swaps atomically, so two concurrent restarts each get a distinct old job; the
      // new job is lazy and does nothing until started.
      val oldJob = AtomicReference<Job?>(currentJob.getAndSet(newManagingJob))

      coroutineScope.launch(block = KubernetesLogJobManagerKubernetesStreamManagingJobRestartClosure(oldJob, newManagingJob))
    }

    override fun stop() {
      // Clearing the reference means a later restart sees no old job.
      val oldJob = currentJob.getAndSet(null)
      oldJob?.cancel()
    }

    // Lazy on Dispatchers.Default, as a child of the manager scope.
    private fun createLazyJob(): Job = coroutineScope.launch(
      Dispatchers.Default,
      CoroutineStart.LAZY,
      KubernetesLogJobManagerKubernetesStreamManagingJobCreateLazyJobClosure(this@KubernetesLogJobManager)
    )
  }

  private val streamManagingJob: KubernetesRestartableJob = KubernetesStreamManagingJob()

  /**
   * Listens to the cluster status flow in the manager's scope.
   */
  init {
    coroutineScope.launch {
      KubernetesLogJobManagerInvokeSuspendInlinedFilterIsInstanceClosure1x1(apiModel.clusterStatus)
        .collect(KubernetesLogJobManagerClosure1x1(this@KubernetesLogJobManager))
    }
  }

  override fun restartStreamingLogs() {
    streamManagingJob.restart()
  }

  /**
   * A null path from buildFilePath ends the download before anything runs; the download closure
   * runs under a cancellable background progress.
   */
  override fun launchDownloadLogs(): Job = coroutineScope.launch {
    val filePath = buildFilePath(logsManager) ?: return@launch
    withBackgroundProgress(
      apiModel.project,
      KubernetesBundle.message("k8s.logs.progress.bar.title.downloading.logs"),
      true,
      KubernetesLogJobManagerLaunchDownloadLogsClosure1x1(this@KubernetesLogJobManager, filePath)
    )

    // Refreshes the VFS so the newly written file can be found below; if it still is not found, no
    // file is opened.
    VirtualFileManager.getInstance().refreshWithoutFileWatcher(true)

    val openedVFile = LocalFileSystem.getInstance().refreshAndFindFileByNioFile(filePath) ?: return@launch

    withContext(Dispatchers.EDT, KubernetesLogJobManagerLaunchDownloadLogsClosure1x2(this@KubernetesLogJobManager, openedVFile))
  }

  override fun stopStreaming() {
    streamManagingJob.stop()
  }

  internal fun createStreamingPodsLogsJob(
    coroutineScope: CoroutineScope,
    containers: List<KubernetesContainerObject>
  ): Job {
    val filterModel = logsManager.filterModel
    // The time slice is read once, when the job is created.
    return createStreamingLogsJob(coroutineScope, containers, filterModel.timeSlice)
  }

  private fun createStreamingLogsJob(
    coroutineScope: CoroutineScope,
    resourcesList: List<KubernetesContainerObject>,
    timeSlice: TimeSlice
  ): Job = coroutineScope.launch(start = CoroutineStart.LAZY) {
    try {
      streamingLogsStatusFlow.value = true
      // coroutineScope waits for every child launched by the closure before the finally block
      // clears the status.
      coroutineScope(KubernetesLogJobManagerCreateStreamingLogsJobClosure1x1(resourcesList, this@KubernetesLogJobManager, timeSlice))
    }
    finally {
      streamingLogsStatusFlow.value = false
    }
  }

  /**
   * Opens an event watch and processes every received cluster event as a log
   */
  internal suspend fun doStreamClusterEventsAsLogs(timeSlice: TimeSlice) {
    // Cancellation is rethrown so the generic catch cannot swallow it; any other failure is logged
    // and nothing is streamed.
    val watch = try {
      KubernetesWatchFactory.createResourceWatch(KubernetesEntity.Event, apiModel)
    }
    catch (e: CancellationException) {
      // A job cancel exception. We should rethrow it
      throw e
    }
    catch (e: Exception) {
      LOG.warn(e)
      return
    }

    // use closes the watch on every exit, including the CancellationException from processOneLog.
    watch.use {
      for (event in watch) {
        val logs = KubernetesContextLog.fromEvent(event.`object` as CoreV1Event)
        processOneLog(logs, timeSlice)
      }
    }
  }

  private suspend fun processOneLog(log: KubernetesContextLog, timeSlice: TimeSlice) {
    apiModel.logsToProcessPatterns.send(log)
    // The log is sent to the pattern channel before this check. With endTime 10:00, a log at 10:01
    // is still sent, then collection stops, and the log is neither cached nor shown.
    if (timeSlice.endTime != null && log.timestamp.isAfter(timeSlice.endTime)) {
      throw CancellationException("Stop collecting not relevant logs")
    }
    updateLogCache(log)
    logsManager.addLogToEditorSafelyAndUpdateUI(log)
  }

  private suspend fun updateLogCache(log: KubernetesContextLog) {
    cacheMutex.withLock {
      // add log if it is not present in cache
      val newCached = logCache.add(log)
      if (newCached) {
        // update cache size
        logCacheSize.addAndGet(1 + log.size)

        if (logCacheSize.get() > LOG_CACHE_MAX_SIZE_IN_BYTES) {
          // clean extra data
          while (logCacheSize.get() > LOG_CACHE_MAX_SIZE_IN_BYTES) {
            // Evicts the greatest element by the set's ordering, which can be the log just added.
            logCache.pollLast()?.let {
              logCacheSize.addAndGet(-(1 + it.size))
            }
          }
        }
      }
    }
  }

  internal suspend fun streamContainerLogs(
    container: KubernetesContainerObject,
    timeSlice: TimeSlice
  ) {
    try {
      flow<KubernetesContextLog> {
        // The snapshot keeps iteration apart from concurrent cache changes; replayed logs run
        // through processOneLog again and are not re-added if equal ones are present.
        val cachedCurrentContainerLogs = logCache.toList().filter { it.sourceContainerObject == container }
        cachedCurrentContainerLogs.forEach { emit(it) }

        // Requires the pod's metadata to have a namespace and name; the flow follows new output
        // only when the slice has no end time.
        val podLogs = buildStreamPodLogFlow(
          apiModel,
          container.parentPod.metadata!!.namespace!!,
          container.parentPod.metadata!!.name!!,
          container.name,
          sinceTime = timeSlice.beginTime,
          follow = timeSlice.endTime == null
        )
        emitAll(KubernetesLogJobManagerStreamContainerLogsFlowInvokeSuspendInlinedMapNotNullClosure1x1(podLogs, container))
      }.collect { log ->
        processOneLog(log, timeSlice)
      }
    }
    catch (e: CancellationException) {
      // Any cancellation reaching here, including the end-of-slice one, is logged at info level
      // and the method returns normally.
      LOG.info("${container.parentPod.metadata?.name} ${container.name} Logs streaming was canceled", e)
    }
  }

  internal suspend fun performMergeLogsDownload(
    containers: List<KubernetesContainerObject>,
    presentationOptions: KubernetesLogPresentationSettings,
    onOutputLine: (String) -> Unit
  ) {
    withContext(Dispatchers.Default) {
      // supervisorScope keeps one failing child from cancelling the other downloads.
      supervisorScope(
        KubernetesLogJobManagerPerformMergeLogsDownloadClosure2x1(this@KubernetesLogJobManager, containers, onOutputLine, presentationOptions)
      )
    }
  }

  override fun dispose() {
    coroutineScope.cancel("Parent Disposed")
  }

  override fun isDisposed(): Boolean {
    // Also true once the parent model scope has been cancelled.
    return !coroutineScope.isActive
  }
}
