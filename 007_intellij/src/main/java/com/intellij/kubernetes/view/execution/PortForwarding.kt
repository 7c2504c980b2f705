package com.intellij.kubernetes.view.execution

import com.intellij.kubernetes.api.KubectlExecutor
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.api.ProcessFlowEvent
import com.intellij.kubernetes.view.ui.KubernetesResourceId
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import io.kubernetes.client.common.KubernetesObject
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/** The port forwardings of the selected node of the cluster browser. */
val PORT_FORWARDINGS: DataKey<List<PortForwarding>> = DataKey.create("Kubernetes.PortForwardings")

/**
 * A resource of a cluster by kind, namespace and name.
 */
data class KubernetesObjectInfo(val entity: KubernetesEntity<*, *>, val namespace: String, val name: String) {
  /** The info of [resource]; its kind is its own, or the name of its model class ("V1Pod" gives "Pod"). */
  constructor(resource: KubernetesObject) : this(
    KubernetesEntity.findByKind(resource.kind ?: resource.javaClass.simpleName.removePrefix("V1"))
    ?: error("Unknown kind of $resource"),
    resource.metadata.namespace ?: "default",
    resource.metadata.name!!)
}

/**
 * What `kubectl port-forward` forwards: the ports [mappings] ("local:remote") of [objectInfo], listened to
 * on [addresses].
 */
data class PortForwarding(val objectInfo: KubernetesObjectInfo, val addresses: List<String>, val mappings: List<String>)

/**
 * A running or ended `kubectl port-forward` of [portForwarding] in the context of [apiModel].
 */
class PortForwardingProcess internal constructor(val apiModel: KubernetesApiModel,
                                                 val portForwarding: PortForwarding,
                                                 private val onChange: () -> Unit) {
  /**
   * Completes when kubectl reports that it listens; fails when the process cannot start, ends
   * first, or the job fails or is cancelled.
   */
  private val started = CompletableDeferred<Unit>()
  /**
   * Appended from the collecting coroutine and read from others, so it is only touched under its
   * own lock.
   */
  private val errors = StringBuilder()

  /**
   * Written by the job's coroutine and read from any thread.
   */
  @Volatile
  var isStopped: Boolean = false
    private set

  /**
   * The job starts as soon as the process object is built, in the model's scope, so cancelling
   * that scope also ends the forwarding.
   */
  private val job: Job = apiModel.coroutineScope.launch {
    try {
      // Output before "Forwarding from" is only gathered. Completing an already completed deferred
      // does nothing, so a later termination does not change a successful start.
      KubectlExecutor.getInstance(apiModel.project).forwardPortsToPod(apiModel.currentContextObject, portForwarding).collect { event ->
        when (event) {
          is ProcessFlowEvent.OnProcessOutput.OnStdOut ->
            if (event.processEvent.text.startsWith("Forwarding from")) started.complete(Unit)
          is ProcessFlowEvent.OnProcessOutput.OnStdError -> synchronized(errors) { errors.append(event.processEvent.text) }
          is ProcessFlowEvent.ProcessNotStarted -> started.completeExceptionally(event.exception)
          is ProcessFlowEvent.ProcessTerminated ->
            started.completeExceptionally(IllegalStateException(errorText().ifBlank { "kubectl port-forward ended with exit code ${event.processEvent.exitCode}" }))
          else -> Unit
        }
      }
    }
    catch (e: Throwable) {
      // Cancellation lands here too; rethrowing keeps the job cancelled or failed rather than
      // ending normally.
      started.completeExceptionally(e)
      throw e
    }
    finally {
      // Set before the job stops counting as active, so isActive turns false as soon as the flow
      // ends, whatever the job's state.
      isStopped = true
      // Lets the service tell its listeners that this forwarding ended.
      onChange()
    }
  }

  /**
   * False once the flow ended or the job was cancelled, even while the job is still finishing.
   */
  val isActive: Boolean
    get() = !isStopped && job.isActive

  /** What kubectl printed to its error output so far. */
  fun errorText(): String = synchronized(errors) { errors.toString() }

  /**
   * Throws what the start failed with: the kubectl error output, an exit code message, or the
   * cancellation.
   */
  internal suspend fun awaitStart() = started.await()

  /**
   * The job's finally block then marks the process stopped and reports the change.
   */
  fun stop() {
    job.cancel()
  }
}

/**
 * Waits until the forwarding listens, or throws with what kubectl printed when it could not start.
 */
suspend fun PortForwardingProcess.wiseWaitForForwardingStart() = awaitStart()

/**
 * The port forwardings started from the IDE, at most one per context and forwarding.
 */
@Service(Service.Level.APP)
class KubernetesPortForwardingService {
  // Keyed by context and forwarding: equal forwardings in one context share one process.
  private val processes = ConcurrentHashMap<Pair<KubernetesApiModel, PortForwarding>, PortForwardingProcess>()
  // The buffer has no bound, so tryEmit never fails for lack of room and can be called from the
  // process's finally block and from inside compute.
  private val _portForwardingChangedFlow = MutableSharedFlow<Unit>(extraBufferCapacity = Int.MAX_VALUE)

  /** Emits whenever a forwarding starts or ends. */
  val portForwardingChangedFlow: SharedFlow<Unit> = _portForwardingChangedFlow.asSharedFlow()

  // Emitted on every call of getOrCreatePortForwarding, even when an existing process is returned,
  // and when any process ends.
  private fun changed() {
    _portForwardingChangedFlow.tryEmit(Unit)
  }

  /** The process of the forwarding; an ended one is started anew when [restart] is set. */
  fun getOrCreatePortForwarding(apiModel: KubernetesApiModel, portForwarding: PortForwarding, restart: Boolean): PortForwardingProcess =
    processes.compute(apiModel to portForwarding) { _, existing ->
      if (existing != null && (existing.isActive || !restart)) existing
      else PortForwardingProcess(apiModel, portForwarding, ::changed)
    }!!.also { changed() }

  // Returns the process last stored for this forwarding, which may have ended already.
  fun getPortForwardingProcess(apiModel: KubernetesApiModel, portForwarding: PortForwarding): PortForwardingProcess? =
    processes[apiModel to portForwarding]

  /** The forwardings in the context of [apiModel]. */
  fun listPortForwardings(apiModel: KubernetesApiModel): List<PortForwardingProcess> =
    processes.filterKeys { (model, _) -> model == apiModel }.values.toList()

  /** The forwardings of the resource [objectInfo] in the context of [apiModel]. */
  fun listPortForwardings(apiModel: KubernetesApiModel, objectInfo: KubernetesObjectInfo): List<PortForwardingProcess> =
    processes.filterKeys { (model, forwarding) -> model == apiModel && forwarding.objectInfo == objectInfo }.values.toList()

  /** The forwardings of the resource [id], by forwarding. */
  fun getPortsForwardingProcesses(id: KubernetesResourceId): Map<PortForwarding, PortForwardingProcess> =
    processes.filterKeys { (model, forwarding) -> model == id.apiModel && forwarding.objectInfo == id.objectInfo }
      .mapKeys { it.key.second }

  companion object {
    fun getInstance(): KubernetesPortForwardingService = service()
  }
}
