/*
 * Keeps the list of one resource kind as a StateFlow, filled either by a one-shot load or by a
 * watch stream whose events are applied to a StateObjectList. getValue loads at most once at a
 * time under a mutex, while scheduleStartWatching launches a single watch coroutine in the API
 * model's scope that republishes the whole list after each event. Each change of values, load
 * failure and watch start or stop is announced on eventFlow. Access to watchJob is synchronized on
 * the watcher, so only one watch runs at a time. Once updateIsDisabled is set, no new watch
 * starts.
 */
package com.intellij.kubernetes.util

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesApiProvider
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.api.KubernetesWatchFactory
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import io.kubernetes.client.common.KubernetesObject
import io.kubernetes.client.util.Watch
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.jetbrains.annotations.VisibleForTesting

internal val KubernetesStateWatcher<*>.logger: Logger
  get() = Logger.getInstance(KubernetesStateWatcher::class.java)

/**
 * For example, "Getting " followed by the entity's displayable kinds; used to name the watch
 * coroutine.
 */
fun KubernetesStateFlowWatcher<*>.getCoroutineName() = "Getting ${entity.displayableKinds}"


//@formatter:off
@Suppress("UNCHECKED_CAST")
@VisibleForTesting
fun <T: KubernetesObject> updateStateList(
  list: StateObjectList<T>,
  event: Watch.Response<*>
) {
  // The cast is unchecked, so the caller must pass only events whose object is of type T.
  val resource = event.`object` as T
  when(event.type) {
    "DELETED" -> {
      // The key is the name concatenated with the uid, e.g. "web" and "123" give "web123", so a
      // recreated resource with the same name gets a new key.
      val nameId = resource.metadata.name + resource.metadata.uid
      list.removeValue(nameId)
    }
    "BOOKMARK" -> {
      // BOOKMARK events leave the list unchanged.
      Logger.getInstance(KubernetesApiProvider::class.java).warn("Metadata processing is not supported yet")
    }
    "ADDED" -> {
      val nameId = resource.metadata.name + resource.metadata.uid
      // ADDED and MODIFIED both upsert under the same key, so a repeated ADDED replaces the entry
      // instead of duplicating it.
      list.updateValue(nameId, resource)
    }
    "MODIFIED" -> {
      val nameId = resource.metadata.name + resource.metadata.uid
      list.updateValue(nameId, resource)
    }
    else -> {
      // Unknown event types are only logged, and the list is left unchanged.
      Logger.getInstance(KubernetesApiProvider::class.java).warn("Unknown event type: ${event.type}}")
    }
  }
}

/**
 * The list of one kind of resource of a cluster: loaded on demand by [load], then kept current by a watch
 * through the model's `kubectl proxy` while watching is on. Status changes go out on [eventFlow].
 */
class KubernetesStateFlowWatcher<T : KubernetesObject>(
  private val project: Project,
  val entity: KubernetesEntity<T, *>,
  private val apiModel: KubernetesApiModel,
  private val load: suspend () -> List<T>?,
) : KubernetesStateWatcher<T> {

  /**
   * With an unbounded extra buffer, tryEmit never fails for lack of room.
   */
  private val _eventFlow = MutableSharedFlow<StateValueEvent>(extraBufferCapacity = Int.MAX_VALUE)
  override val eventFlow: SharedFlow<StateValueEvent> = _eventFlow.asSharedFlow()

  /**
   * null means the list is not loaded yet.
   */
  private val _values = MutableStateFlow<List<T>?>(null)
  override val values: StateFlow<List<T>?> = _values.asStateFlow()

  private val _watchStoppedReasonFlow = MutableStateFlow<WatchLastStopState>(DefaultStopState)
  /** Why the last watch ended: [DefaultStopState] or [WatchStoppedWithException]. */
  val watchStoppedReasonFlow: StateFlow<WatchLastStopState> = _watchStoppedReasonFlow.asStateFlow()

  /**
   * Accumulates the current watch's events; it is emptied when a watch starts and by clear.
   */
  private val stateList = StateObjectList<T>()
  /**
   * Serialises loads so that concurrent getValue callers start only one load.
   */
  private val loadMutex = Mutex()

  /**
   * Volatile because isWatching reads it without taking the lock.
   */
  @Volatile
  private var watchJob: Job? = null

  @Volatile
  override var updateIsDisabled: Boolean = false
    private set

  /** The loading of the list on demand; [ManualUpdater.computing] while a load runs. */
  val manualUpdater: ManualUpdater = ManualUpdater()

  class ManualUpdater {
    @Volatile
    var computing: Boolean = false
      internal set
  }

  /** Nothing is loaded, nothing keeps the list current, and loading is allowed. */
  val shouldPerformManualUpdate: Boolean
    get() = !updateIsDisabled && !isWatching() && _values.value == null

  override suspend fun getValue(): List<T>? {
    // Fast path: an already loaded list is returned without taking the mutex.
    _values.value?.let { return it }
    return loadMutex.withLock {
      // Checked again under the lock, so a caller that waited gets the list loaded by the caller
      // before it.
      _values.value ?: try {
        manualUpdater.computing = true
        // A null load result emits ValueNotLoadedEvent and leaves values null, so the next call
        // loads again.
        load().also { setValue(it) }
      }
      catch (e: CancellationException) {
        // Cancellation is rethrown without emitting a failure event.
        throw e
      }
      catch (e: Exception) {
        // The event message falls back to the exception's class name when there is no message.
        _eventFlow.tryEmit(ManualUpdateFailedEvent(e.message ?: e.javaClass.name, e))
        throw e
      }
      finally {
        manualUpdater.computing = false
      }
    }
  }

  private fun setValue(newValue: List<T>?) {
    _values.value = newValue
    _eventFlow.tryEmit(if (newValue == null) ValueNotLoadedEvent<T>() else ValueChangedEvent(newValue))
  }

  /** Forgets the loaded list; the next [getValue] loads it again. */
  fun clear() {
    stateList.clear()
    _values.value = null
    _eventFlow.tryEmit(ValueClearedEvent)
  }

  override fun disableUpdates(message: String, exception: Throwable?) {
    // Nothing in this class sets the flag back to false, so once disabled, no watch is started and
    // shouldPerformManualUpdate stays false.
    updateIsDisabled = true
    _eventFlow.tryEmit(ManualUpdateFailedEvent(message, exception))
  }

  override fun isWatching(): Boolean = watchJob?.isActive == true

  override fun scheduleStartWatching(): Job = apiModel.coroutineScope.launch(CoroutineName(getCoroutineName())) {
    val job = currentCoroutineContext().job
    // Checking and claiming watchJob under one lock keeps two concurrent starts from both
    // watching; the second one simply returns.
    synchronized(this@KubernetesStateFlowWatcher) {
      if (updateIsDisabled || isWatching()) return@launch
      watchJob = job
    }
    val watch = try {
      KubernetesWatchFactory.createResourceWatch(entity, apiModel)
    }
    catch (e: Exception) {
      // A watch that cannot be created is recorded as the stop reason and ends without a
      // WatchStoppedEvent.
      _watchStoppedReasonFlow.value = WatchStoppedWithException(e.message ?: e.javaClass.name, e)
      _eventFlow.tryEmit(WatchStartFailed)
      return@launch
    }
    _eventFlow.tryEmit(WatchStartedEvent)
    // Emptied before the first event, so the list reflects only this watch's stream.
    stateList.clear()
    try {
      for (event in watch) {
        updateStateList(stateList, event)
        setValue(stateList.listValues)
      }
      // The stream ended on its own, which counts as a normal stop.
      _watchStoppedReasonFlow.value = DefaultStopState
    }
    catch (e: CancellationException) {
      // A cancelled watch, e.g. through scheduleStopWatching, also counts as a normal stop; the
      // exception is rethrown so the coroutine ends as cancelled.
      _watchStoppedReasonFlow.value = DefaultStopState
      throw e
    }
    catch (e: Exception) {
      _watchStoppedReasonFlow.value = WatchStoppedWithException(e.message ?: e.javaClass.name, e)
    }
    finally {
      watch.close()
      synchronized(this@KubernetesStateFlowWatcher) {
        // Cleared only if this job still owns the slot, compared by identity.
        if (watchJob === job) watchJob = null
      }
      // Emitted for every watch that got past creation, whether it ended normally, by cancellation
      // or with an error.
      _eventFlow.tryEmit(WatchStoppedEvent)
    }
  }

  override fun scheduleStopWatching(): Job = apiModel.coroutineScope.launch {
    // Cancels the watch coroutine and waits for it, including its finally block; does nothing when
    // no watch exists.
    watchJob?.cancelAndJoin()
  }

  override fun toString(): String = "KubernetesStateFlowWatcher(${entity.displayableKinds}, ${project.name})"
}
