package com.jetbrains.rdserver.settings

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.ide.model.getSettingsModel
import com.jetbrains.rd.platform.codeWithMe.settings.RdSettingsStorageService
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.core.getProtocol
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The settings of a client that the host keeps in step with the client's own, per client: the components the client changed are reloaded. */
@Service
class BackendPerClientSettingsStorageService(val appSession: ClientAppSession) : RdSettingsStorageService(), Disposable {
  /**
   * Cancelled on dispose. It owns both the componentChanged subscription and the coroutines
   * started below.
   */
  val serviceLifetime = LifetimeDefinition()
  /**
   * tryEmit never suspends. With no collector, events are dropped (there is no replay). Once 64
   * events wait for a slow collector, tryEmit returns false and the new event is lost.
   */
  private val reloads = MutableSharedFlow<ReloadEvent>(extraBufferCapacity = 64)

  /** The components whose state the client changed, as they are reloaded: for whoever keeps them. */
  val reloadEvents: SharedFlow<ReloadEvent> get() = reloads

  init {
    // Changes the client reports reach the same flow as local reloads, marked
    // CHANGED_ON_OTHER_SIDE. The subscription ends with serviceLifetime.
    getSettingsModel(getProtocol(appSession)).componentChanged.advise(serviceLifetime) {
      reloadRequested(ReloadEvent(it.componentName, it.keys, ReloadReason.CHANGED_ON_OTHER_SIDE))
    }
    // Only the projects already open when the service is created are handled here.
    ProjectManager.getInstance().openProjects.forEach { ProjectReadyWatcher(it, this).invoke() }
    // Runs in the lifetime's scope, so it is cancelled together with the service.
    start(serviceLifetime.coroutineScope)
  }

  /**
   * Reloads the component in a coroutine of its own: [ForceReloadComponentState] calls the reload itself, the overload
   * that takes a list of keys.
   */
  override fun forceReloadComponentState(componentName: String, effectiveKeys: Collection<String>, reloadReason: ReloadReason) {
    // The coroutine belongs to serviceLifetime and is cancelled if the service is disposed first.
    // toList() makes a List, so the internal overload is the one called.
    serviceLifetime.launch {
      ForceReloadComponentState(this@BackendPerClientSettingsStorageService, componentName, effectiveKeys.toList(), reloadReason)()
    }
  }

  /** The reload itself: the component's keeper hears of it on [reloadEvents]. */
  internal fun forceReloadComponentState(componentName: String, effectiveKeys: List<String>, reloadReason: ReloadReason) {
    // The result of tryEmit is not checked, so a reload that finds the buffer full is not retried.
    reloads.tryEmit(ReloadEvent(componentName, effectiveKeys, reloadReason))
  }

  /** Puts the changed setting into the settings model (a map of keys to values). */
  override fun sendToModel(model: Any, change: SettingChange<*>) {
    // A model that is not a map of strings is left unchanged; nothing reports it.
    @Suppress("UNCHECKED_CAST")
    (model as? MutableMap<String, Any?>)?.put(change.key, change.value)
  }

  override fun dispose() {
    // Ends the componentChanged subscription and cancels every pending reload.
    serviceLifetime.terminate()
  }
}

/** Settings that the host sends to every client alike. */
class BackendBroadcastSettingsStorageService

/** Takes on the language and region that the controller client uses. */
class BackendLanguageAndRegionSettingsListener {
  @Volatile
  var locale: String? = null
    private set

  @Volatile
  var region: String? = null
    private set

  /**
   * The two fields are written one after the other, so a reader on another thread can see the new
   * locale with the old region.
   */
  fun handleChange(locale: String, region: String) {
    this.locale = locale
    this.region = region
  }

  companion object {
    // The obfuscator's flag: nothing sets it but its own code.
    private var stateFlag: Boolean = false

    @JvmStatic
    fun getStateFlag(): Boolean = stateFlag

    @JvmStatic
    fun setStateFlag(value: Boolean) {
      stateFlag = value
    }
  }
}
