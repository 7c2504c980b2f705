/*
 * Tracks Kubernetes and Telepresence activity across the IDE and decides when the
 * debug-in-Kubernetes survey may be shown, keeping that decision and a Telepresence timer flag in
 * an application-level XML state. IDE events arrive through the internal methods, which pass them
 * to three monitor objects. Those monitors launch their work in monitoringScope. Once
 * allowShowingSurveyAndCancelMonitoring runs, the flag becomes true and the scope is cancelled, so
 * every later event returns at its isActive check. loadState and the first projectOpened call can
 * also end monitoring straight away, from persisted values.
 */
package com.intellij.kubernetes.debug.survey

import com.intellij.kubernetes.view.vfs.isPlainKubernetesFile
import com.intellij.openapi.application.readAction
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.event.DocumentEvent
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.util.coroutines.childScope
import com.intellij.testFramework.LightVirtualFile
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

@Service(Service.Level.APP)
@State(name = "DebugInKubernetesSurveyStore", storages = [Storage("debugInKubernetesSurveyStore.xml")])
class DebugInKubernetesSurveyStore(private val serviceScope: CoroutineScope) : PersistentStateComponent<DebugInKubernetesSurveyStore.MyPersistentState> {

  companion object {

    internal val LOG = Logger.getInstance(DebugInKubernetesSurveyStore::class.java)

    fun getInstance(): DebugInKubernetesSurveyStore = service()
  }

  /**
   * Saved through getState. Once set to true it is only set back to false by loadState when the
   * loaded state says false.
   */
  private var canShowSurvey = false

  /**
   * Cancelling this child scope stops all monitoring without touching serviceScope. supervisor =
   * true keeps one failed monitoring coroutine from cancelling its siblings.
   */
  private val monitoringScope: CoroutineScope = serviceScope.childScope("DebugInKubernetesSurveyStore.monitoringScope", supervisor = true)

  /**
   * Time of the last accepted deployment check. It starts at construction time, so edits in the
   * first 10 seconds after the service is created schedule no check.
   */
  private val deploymentChangeCheckStartedAt = MutableStateFlow<Instant>(Clock.System.now())

  private val telepresenceUsageMonitor = TelepresenceUsageMonitor()

  private val telepresenceWithFollowingKubernetesUsageMonitor = TelepresenceWithFollowingKubernetesUsageMonitor()

  private val kubernetesUsageMonitor = KubernetesUsageMonitor()

  /**
   * Builds a fresh snapshot on each save, reading the current flag and the timer state.
   */
  override fun getState(): MyPersistentState {
    return MyPersistentState(
      canShowSurvey,
      telepresenceUsageMonitor.isTimerStarted()
    )
  }

  /**
   * A true flag is applied through the same asynchronous path used at runtime, so canShowSurvey
   * turns true only when that coroutine runs, not before this method returns.
   */
  override fun loadState(state: MyPersistentState) {
    LOG.trace("loadState() called. loaded state = $state")
    if (state.canShowSurvey)
      allowShowingSurveyAndCancelMonitoring()
    else
      canShowSurvey = false
    // Passed on whatever the flag says. The monitor takes only the first loaded value.
    telepresenceUsageMonitor.timerStartedStateLoaded(state.telepresenceUsageMonitorTimerStarted)
  }

  internal fun isCanBeShown(): Boolean = canShowSurvey

  internal fun projectOpened() {
    telepresenceUsageMonitor.projectOpened()
  }

  /**
   * Each edit counts as related activity. It may also trigger a throttled check of whether the
   * edited file is a Kubernetes file.
   */
  internal fun documentChanged(event: DocumentEvent) {
    if (!monitoringScope.isActive) return

    codeWasEdited()

    val document = event.document
    tryScheduleDeploymentChangeCheck(document)
  }

  private fun codeWasEdited() {
    LOG.trace("codeWasEdited(): call telepresenceWithFollowingKubernetesUsageMonitor.relatedActivityHappened()")
    telepresenceWithFollowingKubernetesUsageMonitor.relatedActivityHappened()
  }

  /**
   * Allows at most one check per 10 seconds. For example, with the last check at 0 s, an edit at 4
   * s returns here, while an edit at 12 s moves the stamp to 12 s and goes on.
   */
  private fun tryScheduleDeploymentChangeCheck(document: Document) {
    val currentCheck = deploymentChangeCheckStartedAt.value
    val latestCheck = Clock.System.now()
    if (latestCheck - currentCheck < 10.toDuration(DurationUnit.SECONDS)) return

    // When two edits pass the time test at once, only the caller whose compareAndSet succeeds goes
    // on. The stamp moves before the file lookup, so an edit in a document with no file, or with a
    // light in-memory file, still uses up the window.
    if (!deploymentChangeCheckStartedAt.compareAndSet(currentCheck, latestCheck)) return

    val file = FileDocumentManager.getInstance().getFile(document) ?: return
    if (file is LightVirtualFile) return

    monitoringScope.launch {
      checkPossibleDeploymentChange(file)
    }
  }

  /**
   * The file counts if, in any open project, it is inside the project content and is a plain
   * Kubernetes file. Both checks run under a read action.
   */
  private suspend fun checkPossibleDeploymentChange(file: VirtualFile) {
    LOG.trace("checkPossibleDeploymentChange() called: file.name=${file.name}")
    val isPlainKubernetesFile = readAction {
      ProjectManager.getInstance().getOpenProjects()
        .any { project ->
          ProjectFileIndex.getInstance(project).isInContent(file) && file.isPlainKubernetesFile(project)
        }
    }
    if (isPlainKubernetesFile) {
      LOG.trace("checkPossibleDeploymentChange(): isPlainKubernetesFile is true. call deploymentWasEdited()")
      deploymentWasEdited()
    }
  }

  internal fun telepresenceWasConnected() {
    if (!monitoringScope.isActive) return

    LOG.trace("telepresenceWasConnected(): call telepresenceUsageMonitor.telepresenceWasConnected()")
    telepresenceUsageMonitor.telepresenceWasConnected()

    LOG.trace("telepresenceWasConnected(): call telepresenceWithFollowingKubernetesUsageMonitor.telepresenceWasConnected()")
    telepresenceWithFollowingKubernetesUsageMonitor.telepresenceWasConnected()
  }

  internal fun telepresenceWasDisconnected() {
    if (!monitoringScope.isActive) return

    telepresenceUsageMonitor.telepresenceWasDisconnected()
  }

  internal fun runOrDebugWasLaunched() {
    if (!monitoringScope.isActive) return

    LOG.trace("runOrDebugWasLaunched(): call telepresenceWithFollowingKubernetesUsageMonitor.relatedActivityHappened()")
    telepresenceWithFollowingKubernetesUsageMonitor.relatedActivityHappened()

    LOG.trace("runOrDebugWasLaunched(): call kubernetesUsageMonitor.relatedActivityHappened()")
    kubernetesUsageMonitor.relatedActivityHappened()
  }

  /**
   * Connecting a cluster counts as related activity and also as the initial activity that starts
   * this monitor's coroutine. Disconnecting counts only as related activity.
   */
  internal fun kubernetesClusterWasConnected() {
    if (!monitoringScope.isActive) return

    LOG.trace("kubernetesClusterWasConnected(): call kubernetesUsageMonitor.relatedActivityHappened()")
    kubernetesUsageMonitor.relatedActivityHappened()

    LOG.trace("kubernetesClusterWasConnected(): call kubernetesUsageMonitor.initialActivityHappened()")
    kubernetesUsageMonitor.initialActivityHappened()
  }

  internal fun kubernetesClusterWasDisconnected() {
    if (!monitoringScope.isActive) return

    LOG.trace("kubernetesClusterWasDisconnected(): call kubernetesUsageMonitor.relatedActivityHappened()")
    kubernetesUsageMonitor.relatedActivityHappened()
  }

  internal fun kubernetesPluginWasUsed() {
    if (!monitoringScope.isActive) return

    LOG.trace("kubernetesPluginWasUsed(): call telepresenceWithFollowingKubernetesUsageMonitor.relatedActivityHappened()")
    telepresenceWithFollowingKubernetesUsageMonitor.relatedActivityHappened()
  }

  private fun deploymentWasEdited() {
    LOG.trace("deploymentWasEdited(): call kubernetesUsageMonitor.relatedActivityHappened()")
    kubernetesUsageMonitor.relatedActivityHappened()

    LOG.trace("deploymentWasEdited(): call kubernetesUsageMonitor.initialActivityHappened()")
    kubernetesUsageMonitor.initialActivityHappened()
  }

  /**
   * The flag is written inside a serviceScope coroutine, so callers of isCanBeShown can still see
   * false for a short time after this call.
   */
  internal fun allowShowingSurveyAndCancelMonitoring() {
    LOG.trace("allowShowingSurveyAndCancelMonitoring() called")

    serviceScope.launch {
      LOG.trace("canShowSurvey = true; monitoringScope.cancel()")
      canShowSurvey = true
      monitoringScope.cancel()
    }
  }

  /**
   * Its two flows are shared with the launched closure block, which gets this monitor and the
   * store.
   */
  inner class KubernetesUsageMonitor {
    val relatedActivityObserverStarted = MutableStateFlow(false)
    val relatedActivityHappened = MutableStateFlow(false)

    fun relatedActivityHappened() {
      this.relatedActivityHappened.value = true
    }

    /**
     * Runs in monitoringScope, so the launched block is cancelled along with monitoring.
     */
    fun initialActivityHappened() {
      monitoringScope.launch(block = DebugInKubernetesSurveyStoreKubernetesUsageMonitorInitialActivityHappenedClosure(this, this@DebugInKubernetesSurveyStore))
    }
  }

  inner class TelepresenceWithFollowingKubernetesUsageMonitor {
    val relatedActivityObserverStarted = MutableStateFlow(false)
    val relatedActivityHappened = MutableStateFlow(false)

    fun relatedActivityHappened() {
      this.relatedActivityHappened.value = true
    }

    fun telepresenceWasConnected() {
      monitoringScope.launch(block = DebugInKubernetesSurveyStoreTelepresenceWithFollowingKubernetesUsageMonitorTelepresenceWasConnectedClosure(this, this@DebugInKubernetesSurveyStore))
    }
  }

  /**
   * Keeps the persisted timer flag. It is the only monitor whose state outlives a restart.
   */
  inner class TelepresenceUsageMonitor {
    val timerJob = MutableStateFlow<Job?>(null)
    val timerStarted = MutableStateFlow(false)

    private var firstProjectOpened = false
    private var stateLoaded = false

    fun isTimerStarted(): Boolean = timerStarted.value

    /**
     * Only the first call has an effect, so a later loadState does not overwrite a value already
     * in use.
     */
    fun timerStartedStateLoaded(timerStarted: Boolean) {
      if (stateLoaded) return
      stateLoaded = true
      this.timerStarted.value = timerStarted
    }

    /**
     * Only the first opened project is acted on. It sees the persisted timer only if loadState has
     * already run. A timer started in an earlier session allows the survey at once.
     */
    fun projectOpened() {
      if (firstProjectOpened) return
      firstProjectOpened = true
      if (timerStarted.value)
        allowShowingSurveyAndCancelMonitoring()
    }

    fun telepresenceWasConnected() {
      monitoringScope.launch(block = DebugInKubernetesSurveyStoreTelepresenceUsageMonitorTelepresenceWasConnectedClosure(this))
    }

    fun telepresenceWasDisconnected() {
      monitoringScope.launch(block = DebugInKubernetesSurveyStoreTelepresenceUsageMonitorTelepresenceWasDisconnectedClosure(this, this@DebugInKubernetesSurveyStore))
    }
  }

  /**
   * The default values give the no-argument constructor and the mutable properties that XML state
   * serialization needs.
   */
  data class MyPersistentState(
    var canShowSurvey: Boolean = false,
    var telepresenceUsageMonitorTimerStarted: Boolean = false
  )
}
