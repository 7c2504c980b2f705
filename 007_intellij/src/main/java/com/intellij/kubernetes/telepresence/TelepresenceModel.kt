/*
 * Tracks whether Telepresence can be used in a Kubernetes project and runs its command-line
 * operations. Availability is held in a state flow and recomputed by updateAvailability at
 * startup, on each interception event and on each api-model change notice; changes are published
 * on the application message bus. The interception list is cleared on each namespace change and is
 * read again only while connected. Long-running operations run in a child scope whose failures go
 * to the notification manager, and dispose cancels both scopes.
 */
package com.intellij.kubernetes.telepresence

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.api.ProcessFlowEvent
import com.intellij.kubernetes.api.RequestFailedException
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.telepresence.TelepresenceAvailability.AVAILABLE
import com.intellij.kubernetes.telepresence.TelepresenceAvailability.CONNECTED
import com.intellij.kubernetes.telepresence.TelepresenceAvailability.DEAMON_NOT_STARTED
import com.intellij.kubernetes.telepresence.TelepresenceAvailability.UNKNOWN
import com.intellij.kubernetes.util.KubernetesStateFlowWatcher
import com.intellij.kubernetes.view.navigation.KubernetesNavigationManager
import com.intellij.kubernetes.view.navigation.KubernetesResourceNavigationData
import com.intellij.kubernetes.view.notification.KubernetesNotificationManager
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Version
import com.intellij.openapi.util.registry.RegistryManager
import com.intellij.platform.util.coroutines.childScope
import io.kubernetes.client.common.KubernetesObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TelepresenceModel(private val apiModel: KubernetesApiModel, parentCoroutineScope: CoroutineScope) : Disposable {

  private val project get() = apiModel.project

  private val coroutineScope = parentCoroutineScope.childScope("k8s.telepresence.model")
  /**
   * A child of coroutineScope, so cancelling coroutineScope also stops running operations; their
   * uncaught exceptions reach the notification manager's handler rather than failing the parent.
   */
  private val processCoroutineScope = coroutineScope.childScope(
    "k8s.telepresence.model.process",
    KubernetesNotificationManager.getInstance(project).exceptionHandler
  )

  private val _availabilityStateFlow = MutableStateFlow(UNKNOWN)
  val availabilityFlow: StateFlow<TelepresenceAvailability> = _availabilityStateFlow.asStateFlow()
  /**
   * Delegates to the state flow's value, so each assignment of a different value is emitted to
   * availabilityFlow collectors; an equal value emits nothing.
   */
  internal var availability by _availabilityStateFlow::value
    private set
  private val executor: TelepresenceExecutor = TelepresenceExecutor(apiModel)
  /**
   * The watcher's items come from list(), so in all-namespaces mode it holds an empty list.
   */
  val interceptions: KubernetesStateFlowWatcher<TelepresenceObject> =
    KubernetesStateFlowWatcher(project, KubernetesEntity.TelepresenceInterception, apiModel) { list().items }
      .also {
        it.disableUpdates("TelepresenceModel not support auto refresh")
      }

  init {
    coroutineScope.launch {
      interceptions.eventFlow.collectLatest {
        // A later interception event cancels an availability check still running for an earlier
        // one, so a slow check does not hold up later events and checks do not overlap.
        try {
          updateAvailability()
        }
        catch (e: RequestFailedException) {
          LOG.warn("Couldn't update Telepresence availability", e)
        }
      }
    }
    // Runs one check at construction, so availability leaves UNKNOWN without waiting for an event
    // or change notice.
    coroutineScope.launch { updateAvailability() }
    // UNDISPATCHED runs this coroutine on the constructing thread until it first suspends, so
    // collection of namespaceFlow begins before init finishes; collectLatest drops a refresh still
    // running when the namespace changes again.
    coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
      apiModel.namespaceFlow.collectLatest { refreshInterceptionsList() }
    }
    // The connection is bound to this Disposable, so the listener is removed on dispose.
    project.messageBus.connect(this@TelepresenceModel).subscribe(
      KubernetesApiModel.SomethingChangedListener.TOPIC,
      KubernetesApiModel.SomethingChangedListener { coroutineScope.launch { updateAvailability() } }
    )
  }

  override fun dispose() {
    processCoroutineScope.cancel()
    coroutineScope.cancel()
  }

  /**
   * With [showErrorDialog], a failed status check is shown in an error dialog and reads as not connected; without it,
   * the failure goes to the caller.
   */
  suspend fun updateAvailability(checkConnection: Boolean = true, showErrorDialog: Boolean = false) {
    // Captured before the suspending calls so the change check below compares against the state at
    // entry.
    val oldAvailability = availability
    val sharedExecutor = project.serviceAsync<TelepresenceSharedExecutor>()
    val availabilityByVersion = sharedExecutor.getAvailability()
    // Worked cases: version check gives DEAMON_NOT_STARTED, so that is the result whatever the
    // connection; version check gives AVAILABLE with checkConnection false, so a current CONNECTED
    // is kept and anything else becomes AVAILABLE; AVAILABLE with checkConnection true runs the
    // status check, giving CONNECTED or AVAILABLE.
    val newAvailability =
      if (availabilityByVersion != AVAILABLE || !checkConnection) {
        if (availabilityByVersion == AVAILABLE && availability == CONNECTED) {
          availability
        }
        else {
          availabilityByVersion
        }
      }
      else {
        val isConnected = try {
          executor.isStatusConnected()
        }
        catch (e: RequestFailedException) {
          // Rethrowing leaves availability unchanged and publishes nothing.
          if (!showErrorDialog) throw e
          // The dialog must be shown on the EDT; the value false then makes the result AVAILABLE.
          withContext(Dispatchers.EDT) {
            Messages.showErrorDialog(project, e.message, KubernetesBundle.message("KubernetesNotificationManager.requestError.title"))
          }
          false
        }
        when {
          isConnected -> CONNECTED
          else -> availabilityByVersion
        }
      }
    availability = newAvailability
    // Listeners hear only real changes, with both the old and the new value.
    if (oldAvailability != availability) {
      ApplicationManager.getApplication().messageBus.syncPublisher(TelepresenceAvailabilityListener.TOPIC)
        .availabilityChanged(oldAvailability, availability)
    }
  }

  /**
   * Requires the registry flag, and availability CONNECTED or UNKNOWN; any other state hides the
   * actions.
   */
  val shouldShowOperationsActions: Boolean get() =
    isEnabled() &&
    when (availability) {
      CONNECTED, UNKNOWN -> true
      else -> false
    }

  suspend fun refreshInterceptionsList() {
    // Clearing first means a state other than CONNECTED leaves an empty list rather than stale
    // interceptions.
    interceptions.clear()
    if (availability != CONNECTED) {
      return
    }
    interceptions.getValue()
  }

  fun launchInterceptionCreation(workload: KubernetesObject, options: TelepresenceInterceptOptions) {
    processCoroutineScope.launch {
      val result = createInterception(workload, options)
      if (result.isFailure) {
        LOG.warn("Couldn't create interception for the reason: ${result.reason}")
      }
    }
  }

  /**
   * The workload must have a name; a null name throws a NullPointerException from the non-null
   * assertion.
   */
  suspend fun createInterception(workload: KubernetesObject, options: TelepresenceInterceptOptions): TelepresenceResult<TelepresenceObject> =
    createInterception(workload.metadata.name!!, options)

  suspend fun createInterception(
    workloadName: String,
    options: TelepresenceInterceptOptions
  ): TelepresenceResult<TelepresenceObject> {
    val exitCode = executor.startInterception(workloadName, options)
    // A non-zero exit code returns a failure at once, without refreshing the list.
    if (exitCode != 0) {
      return TelepresenceResult.failure(
        TelepresenceProblem.ErrorPrintedToConsoleOutput("Interception creation failed with exit code $exitCode")
      )
    }
    // The list is refreshed after a successful start so the new interception can be looked up; if
    // availability is not CONNECTED the list stays empty and the lookup fails.
    refreshInterceptionsList()
    // Matches on workload name and takes the first match.
    val interception = interceptions.getValue()?.find { it.workload == workloadName }
    if (interception == null) {
      LOG.error("Newly created interception not found")
      return TelepresenceResult.failure(TelepresenceProblem.ErrorWithoutConsoleOutput)
    }
    return TelepresenceResult.success(interception)
  }

  fun createConnectionProcessFlow(): Flow<ProcessFlowEvent> {
    // When the daemon is not running, the flow is built with true; in every other state it uses
    // the default.
    return if (availability == DEAMON_NOT_STARTED)
      executor.createConnectionProcessFlow(true)
    else
      executor.createConnectionProcessFlow()
  }

  fun navigateToInterceptionsIfNeed() {
    val isConnected = availability == CONNECTED
    if (isConnected) {
      project.messageBus.syncPublisher(KubernetesNavigationManager.TOPIC)
        .navigate(apiModel,
                  KubernetesResourceNavigationData(KubernetesEntity.TelepresenceInterception.kind, apiModel.currentContext))
    }
  }

  fun scheduleQuit() {
    processCoroutineScope.launch {
      quit()
    }
  }

  /**
   * Availability is re-checked after quitting so the state and listeners reflect the
   * disconnection.
   */
  suspend fun quit() {
    executor.quit()
    updateAvailability()
  }

  fun launchTrafficManagerInstallation(upgrade: Boolean) {
    KubernetesUsageTriggerCollector.TELEPRESENCE_ACTION_TRIGGERED_EVENT.log(apiModel.project, "telepresence-install-traffic-manager")
    processCoroutineScope.launch {
      val exitCode = installTrafficManager(upgrade)
      if (exitCode != 0) {
        LOG.warn("Failed to install Traffic Manager. ExitCode = $exitCode")
      }
    }
  }

  suspend fun installTrafficManager(upgrade: Boolean): Int = executor.installTrafficManager(upgrade)

  suspend fun list(): TelepresenceObjectList {
    // In all-namespaces mode the executor is not called and the list is empty.
    if (apiModel.isAllNamespaces) {
      return TelepresenceObjectList.empty()
    }
    return TelepresenceObjectList.wrap(executor.list())
  }

  suspend fun delete(resource: TelepresenceObject): String {
    // An interception without interceptName throws IllegalStateException with this message before
    // the executor is called.
    return executor.leaveInterception(checkNotNull(resource.interceptName) { "Can't delete interception without id" })
  }

  companion object {
    private val LOG = logger<TelepresenceModel>()

    val MINIMAL_REQUIRED_VERSION = Version(2, 16, 1)

    /**
     * Reads the registry value on every call, so a change to the flag takes effect without a
     * restart.
     */
    fun isEnabled(): Boolean {
      return RegistryManager.getInstance().`is`("kubernetes.telepresence.ui.enabled")
    }
  }
}
