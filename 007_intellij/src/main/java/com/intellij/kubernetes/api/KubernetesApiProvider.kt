package com.intellij.kubernetes.api

import com.intellij.execution.process.ProcessNotCreatedException
import com.intellij.kubernetes.api.settings.FileTypeOverrider
import com.intellij.kubernetes.api.settings.KubeConfigPathProvider
import com.intellij.kubernetes.api.settings.KubernetesApiGlobalSettings
import com.intellij.kubernetes.api.settings.KubernetesApiProjectSettings
import com.intellij.kubernetes.api.settings.allApiSettings
import com.intellij.kubernetes.api.settings.markDirtyAndRefresh
import com.intellij.kubernetes.config.KubernetesProjectSettings
import com.intellij.kubernetes.util.SyncPublisher
import com.intellij.kubernetes.util.asFlow
import com.intellij.kubernetes.view.notification.KubernetesNotificationManager
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.constrainedReadAction
import com.intellij.openapi.components.SerializablePersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.StoragePathMacros
import com.intellij.openapi.components.service
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.diagnostic.Attachment
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.CheckedDisposable
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.registry.RegistryManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.platform.util.coroutines.childScope
import com.intellij.ultimate.PluginVerifier
import com.intellij.util.concurrency.annotations.RequiresReadLockAbsence
import com.intellij.util.containers.headTail
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted.Companion.Eagerly
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.annotations.VisibleForTesting

/**
 * An in-memory cache of loaded Kubernetes Contexts, serving as a container of [KubernetesApiModel]s.
 *
 * Obtains configuration of Kubernetes Contexts ([Context]s) from `kube config` files
 * and passes them to [KubernetesApiModel]s.
 */
@Service(Service.Level.PROJECT)
@com.intellij.openapi.components.State(name = "KubernetesApiProvider", storages = [Storage(StoragePathMacros.WORKSPACE_FILE)])
class KubernetesApiProvider(internal val project: Project, parentCoroutineScope: CoroutineScope) :
  SerializablePersistentStateComponent<KubernetesApiProvider.PersistentState>(KubernetesApiProvider.PersistentState()),
  CheckedDisposable {

  private val coroutineScope: CoroutineScope = parentCoroutineScope.childScope("k8s.apiProvider")

  private val _apiModels = ConcurrentHashMap<Context, KubernetesApiModel>()

  private val _refreshingFlow: MutableStateFlow<RefreshingFlowState> = MutableStateFlow(Refreshed)
  private val _isRefreshingFlowBoolean: StateFlow<Boolean> = _refreshingFlow
    .map { state -> state != Refreshed }.stateIn(coroutineScope, Eagerly, false)

  /**
   * Whether a refresh is ongoing.
   *
   * Note: this information is only available for refreshes that were initiated by explicitly calling
   * [refreshConfiguration] or [refreshConfigurationAsync].
   */
  internal val isRefreshingFlow: StateFlow<Boolean> = _isRefreshingFlowBoolean

  private val _actualStatePublisher: SyncPublisher<State> = SyncPublisher()

  internal val actualStateChanged: SyncPublisher.Event<State> = _actualStatePublisher.getEvent()

  private val actualStateFlow: StateFlow<State> = actualStateChanged.asFlow()
    .stateIn(coroutineScope, Eagerly, State.DEFAULT)

  private val _apiModelAdded = MutableSharedFlow<KubernetesApiModel>(extraBufferCapacity = Integer.MAX_VALUE)

  @ApiStatus.Internal
  val apiModelAdded: SharedFlow<KubernetesApiModel> = _apiModelAdded.asSharedFlow()

  private val _apiModelRemoved = MutableSharedFlow<KubernetesApiModel>(extraBufferCapacity = Integer.MAX_VALUE)

  internal val apiModelRemoved: SharedFlow<KubernetesApiModel> = _apiModelRemoved.asSharedFlow()

  internal val refreshing: RefreshingFlowState
    get() = _refreshingFlow.value

  internal val actualState: State
    get() = actualStateFlow.value

  val throwable: Throwable?
    get() = actualState.throwable

  internal val apiModels: Collection<KubernetesApiModel>
    get() = _apiModels.values

  val existingContexts: Set<Context>
    get() = _apiModels.keys

  private var rawContexts: Set<RawContext>
    get() = state.rawContexts
    set(value) = updateState { it.copy(rawContexts = value) }

  private var isMigrated: Boolean
    get() = state.isMigrated
    set(value) = updateState { it.copy(isMigrated = value) }

  internal var configuredContexts: Set<Context>
    get() = state.configuredContexts
    set(value) {
      // Only contexts with a kube config file count, so the settings listener sees file changes,
      // not context changes; the order of first appearance is kept.
      fun Set<Context>.toFiles(): Set<VirtualFile> = mapNotNullTo(LinkedHashSet()) { it.kubeConfigFile }

      val oldFiles = configuredContexts.toFiles()
      updateState { it.copy(configuredContexts = value) }
      val newFiles = value.toFiles()
      // Listeners are notified only when the set of backing files changes, not on every context
      // edit.
      if (oldFiles == newFiles) return
      project.messageBus.syncPublisher(KubernetesApiProjectSettings.TOPIC).onKubeConfigPathChanged(oldFiles, newFiles)
    }

  init {
    PluginVerifier.verifyUltimatePlugin()
    ApplicationManager.getApplication().messageBus.connect(coroutineScope)
      .subscribe(KubernetesApiGlobalSettings.TOPIC, object : KubernetesApiGlobalSettings.Listener {
        override fun onKubectlPathChanged(oldPath: String?, newPath: String?) {
          coroutineScope.launch {
            refreshConfiguration()
          }
        }
      })
  }

  override fun dispose() {
    coroutineScope.cancel()
  }

  /**
   * Disposal is tracked through the coroutine scope: once it is cancelled the provider reports
   * itself as disposed.
   */
  override fun isDisposed(): Boolean = !coroutineScope.isActive

  private fun initializeState(state: State) {
    // Migration and model creation happen once, on the first refresh; later refreshes publish a
    // new state without recreating models from persisted contexts.
    if (actualState != State.DEFAULT) return
    if (!isMigrated) {
      // migrate from KubernetesProjectPersistence
      val projectPersistence = KubernetesApiProjectPersistence.getInstance(project)
      val anyContext = state.findContextByName(projectPersistence.state.context, null)
      if (anyContext != null) {
        val namespace = when (projectPersistence.state.isAllNamespaces) {
            // A fixed marker string stands for "all namespaces" instead of a real namespace name;
            // a null namespace falls back to the context's current namespace.
            true -> "Kubernetes.All.Namespaces.Label" // magic marker for all namespaces
            false -> projectPersistence.state.namespace
          } ?: anyContext.currentNamespace
        anyContext.currentNamespace = namespace
        addContextImpl(anyContext)
      }
      projectPersistence.cleanState()
      isMigrated = true
    } // migrate from KubernetesApiProvider
    else {
      // Persisted raw contexts are resolved against the freshly read configuration; names that no
      // longer resolve are dropped, and the raw set is cleared afterwards.
      configuredContexts += rawContexts.mapNotNull {
        state.findContextByName(it.name, it.clusterPath)
      }
      rawContexts = emptySet() // wipe upon successful migration
      // Configured contexts missing from the available set are removed, which also drops them from
      // configuredContexts; this runs against the new state because actualState is still DEFAULT
      // at this point.
      configuredContexts.forEach { context ->
        when (context) {
          in state.availableContexts -> addContextImpl(context)
          else -> removeContextImpl(context, state) // infeasible
        }
      }
    }
  }

  internal suspend fun findModelForEditor(): KubernetesApiModel? {
    initIfNecessary().throwable?.let { throw it }
    return findModel()
  }

  @ApiStatus.Internal
  fun findModel(context: Context? = KubernetesProjectSettings.getInstance(project).context): KubernetesApiModel? = context?.let {
    _apiModels[context].also { found ->
      if (found == null) {
        val sameNameElement = _apiModels.keys.firstOrNull { it.name == context.name }
        LOG.error(
          "failed to find model for context '${context.name}' among ${_apiModels.keys.map { it.name }}, " +
          "configuration contexts are: ${actualState.configuration?.contexts?.keys}, " +
          "known contexts instances are: ${actualState.availableContexts.map { it.name }}, " +
          "configured contexts are ${configuredContexts.map { it.name }}. " +
          "sameNameElement equals (" +
          "kubeConfigUrl = ${sameNameElement?.kubeConfigUrl?.equals(context.kubeConfigUrl)}, " +
          "originalNamespace = ${sameNameElement?.originalNamespace?.equals(context.originalNamespace)}, " +
          "clusterPath = ${sameNameElement?.clusterPath?.equals(context.clusterPath)})",
          Attachment("contexts.txt", "1:$context\n2:$sameNameElement")
        )
      }
    }
  }

  internal val kubeConfigFiles: Set<VirtualFile> get() {
    // A LinkedHashSet keeps the default paths first, then settings files, then context files, with
    // duplicates dropped; in readConfiguration this order decides which duplicate context wins.
    val result = LinkedHashSet<VirtualFile>()
    KubeConfigPathProvider.service.defaultPaths.mapNotNullTo(result) {
      VirtualFileManager.getInstance().findFileByNioPath(it)
    }
    allApiSettings(project).flatMapTo(result) { it.configFiles }
    configuredContexts.mapNotNullTo(result) { it.kubeConfigFile }
    return result
  }

  internal suspend fun readConfiguration(kubeConfigFiles: Set<VirtualFile>): Pair<ContextsConfiguration, List<Exception>> =
    constrainedReadAction(ReadConstraint.withDocumentsCommitted(project)) {
      val allContexts = mutableMapOf<ContextKey, Context>()
      val exceptions = mutableListOf<Exception>()
      var globalKubeConfig = KubeConfigEx()
      kubeConfigFiles.forEach { kubeConfigFile ->
        try {
          val (contexts, kubeConfig) = parseAndValidateKubeConfiguration(kubeConfigFile)
          contexts.forEach { (key, context) ->
            allContexts.putIfAbsent(key, context)?.let {
              exceptions.add(
                KubernetesConflictingContextsFoundException(
                  it.name, it.kubeConfigFile!!.presentableUrl, kubeConfigFile.presentableUrl
                )
              )
            }
          }
          globalKubeConfig += kubeConfig
        }
        catch (e: Exception) {
          // parsing errors, etc.
          exceptions.add(e)
        }
      }
      ContextsConfiguration(allContexts.toMap(), globalKubeConfig) to exceptions
    }

  @RequiresReadLockAbsence
  internal suspend fun initIfNecessary(): State = actualState.let {
    // The first caller triggers a full refresh; afterwards the last published state is returned as
    // is, even if it holds an error.
    if (it == State.DEFAULT) refreshConfiguration() else it
  }

  private fun applyContexts(contexts: Collection<Context>, operation: (Context) -> KubernetesApiModel?): Deferred<Set<KubernetesApiModel>> =
    coroutineScope.async { contexts.mapNotNull { operation(it) }.toSet() }

  internal fun addContexts(contexts: Collection<Context>) = applyContexts(contexts, ::addContextImpl)

  private fun addContextImpl(context: Context): KubernetesApiModel? {
    var added = false
    // computeIfAbsent makes creation atomic: the flag is set only by the thread whose lambda ran,
    // so a duplicate add returns null and emits no event.
    val apiModel = _apiModels.computeIfAbsent(context) {
      added = true
      KubernetesApiModel(this, coroutineScope, it)
    }
    // A connected cluster is refreshed even when the model already existed, so re-adding a context
    // still triggers a reload.
    if (apiModel.currentContext in KubernetesApiGlobalSettings.getInstance().connectedClusters) {
      apiModel.coroutineScope.launch { apiModel.refreshed() }
    }
    if (!added) {
      LOG.info("No model added for context: $context")
      return null
    }
    Disposer.register(this, apiModel)
    KubernetesProjectSettings.getInstance(project).context = null
    configuredContexts += context
    // The shared flows have an unbounded extra buffer, so tryEmit cannot fail; the check documents
    // that.
    check(_apiModelAdded.tryEmit(apiModel))
    LOG.info("Model added: $apiModel")
    return apiModel
  }

  internal fun removeContexts(contexts: Collection<Context>) = applyContexts(contexts, ::removeContextImpl)

  private fun removeContextImpl(context: Context, state: State = actualState): KubernetesApiModel? {
    configuredContexts -= context
    val apiModel = _apiModels[context]
    if (apiModel == null) {
      LOG.info("No model removed for context: $context")
      return null
    }
    KubernetesProjectSettings.getInstance(project).context = null
    // The model is disposed before it leaves the map, and remove(key, value) only deletes this
    // exact instance, so a model added concurrently for the same context survives.
    Disposer.dispose(apiModel)
    _apiModels.remove(context, apiModel)
    check(_apiModelRemoved.tryEmit(apiModel))
    LOG.info("Model removed: $apiModel")
    return apiModel
  }

  internal fun refreshConfigurationAsync() {
    coroutineScope.launch { refreshConfiguration() }
  }

  internal suspend fun refreshConfiguration(): State {
    // Only one refresh runs at a time: a caller that loses the compare-and-set does not start a
    // second read; it gets the current state unless that is still DEFAULT, and then suspends until
    // the first refresh publishes a state, whether it succeeded or failed.
    if (!_refreshingFlow.compareAndSet(Refreshed, InProgress)) {
      return actualStateFlow.first {
        it != State.DEFAULT
      }
    }
    LOG.info("Configuration refresh started")
    try {
      val state = try {
        val kubeConfigFiles = this.kubeConfigFiles
        markDirtyAndRefresh(kubeConfigFiles, false)
        val overrider = serviceAsync<FileTypeOverrider>()
        overrider.overrideFileTypes(listOf(project), kubeConfigFiles)
        val (configuration, exceptions) = readConfiguration(kubeConfigFiles)
        exceptions.forEach {
          if (it is KubernetesKubeConfigParsingException) {
            // Parsing errors are logged at error level except in unit tests, where they would fail
            // the test run.
            if (!ApplicationManager.getApplication().isUnitTestMode) {
              LOG.error(it)
            }
            else {
              LOG.warn(it.message)
            }
          }
          else {
            LOG.warnWithDebug("Configuration not loaded: ${it.message}", it)
          }
        }

        // The configuration counts as failed only when nothing was read and at least one error
        // occurred; the first exception is reported with the rest attached as suppressed.
        if (configuration.contexts.isEmpty() && exceptions.isNotEmpty()) {
          val (result, suppressed) = exceptions.headTail()
          suppressed.forEach(result::addSuppressed)
          LOG.warn("Configuration not loaded: ${configuration.toStringWithoutSensitiveData()}", result)
          State(null, result)
        }
        else {
          LOG.info("Configuration loaded: ${configuration.toStringWithoutSensitiveData()}")
          KubectlExecutor.getInstance(project).updateConfiguration(kubeConfigFiles)
          LOG.info("Configuration applied to executor")
          State(configuration, null)
        }
      }
      catch (e: ProcessNotCreatedException) {
        LOG.debug(e.message)
        val kubernetesConfigPresent = kubeConfigFiles.any { it.exists() }
        if (kubernetesConfigPresent) {
          LOG.warn(Exception(e))
          KubernetesNotificationManager.getInstance(project).showKubernetesInstallationNotification()
        }
        // A missing kubectl ends the refresh as a cancellation, so no state is initialized or
        // published; the finally block still resets the refreshing flag to Refreshed.
        throw CancellationException("kubectl not installed", e)
      }
      // Initialization runs before publishing, so listeners of the new state already see the
      // models created from it; it only acts while the published state is still DEFAULT.
      initializeState(state)
      // The flag only moves from InProgress here; if it was reset meanwhile, this compare-and-set
      // leaves it alone instead of marking a refresh that is no longer running.
      _refreshingFlow.compareAndSet(InProgress, InProgressOnlyUpdatingNamespacesLeft)
      _actualStatePublisher.publish(state)
      return state
    }
    finally {
      _refreshingFlow.value = Refreshed
      LOG.info("Configuration refresh finished")
    }
  }

  internal suspend fun checkConfiguration(file: VirtualFile): ContextsConfiguration =
    constrainedReadAction(ReadConstraint.withDocumentsCommitted(project)) {
      parseAndValidateKubeConfiguration(file)
    }

  internal suspend fun awaitStateConfigured(): State {
    // Waits for the first state that is not DEFAULT, whether it succeeded or failed, and throws a
    // timeout after the registry-configured number of milliseconds.
    val actualState = withTimeout(RegistryManager.getInstance().intValue("kubernetes.cluster.default.small.timeout").toLong()) {
      actualStateFlow.filter { it != State.DEFAULT }.first()
    }
    return actualState
  }

  override fun toString(): String =
    "KubernetesApiProvider(configuredContexts=$configuredContexts, existingContexts=$existingContexts)"

  var KubernetesProjectSettings.context: Context?
    get() = actualState.findContextByName(contextName, contextConfigFilePath)
    set(value) {
      val name = value?.name
      contextName = name
      val newKubeConfigFilePath = value?.kubeConfigFile?.url
      contextConfigFilePath = newKubeConfigFilePath
      // The setter stores the name even when it does not resolve, and only logs an error, so a
      // later refresh can still resolve it.
      if (name != null && actualState.findContextByName(name, newKubeConfigFilePath) == null) {
        LOG.error(
          "failed to set contexts to '$name' from file $newKubeConfigFilePath, " +
          "configuration contexts are: ${actualState.configuration?.contexts?.keys}, " +
          "known contexts instances are: ${actualState.availableContexts.map { it.name }}, " +
          "configured contexts are ${configuredContexts.map { it.name }}"
        )
      }
    }

  class State(@VisibleForTesting internal val configuration: ContextsConfiguration?, val throwable: Throwable? = null) {
    val availableContexts: Set<Context>
      get() = if (throwable == null) configuration!!.contexts.values.toSortedSet() else emptySet()

    @VisibleForTesting
    internal fun findContextByName(contextName: String?, configFileUrl: String?): Context? =
      configuration?.contexts?.keys?.find {
        // A null file URL matches a context of that name from any file; when no key matches, a
        // lookup by name alone with a null file is tried.
        contextName == it.name && (configFileUrl == null || configFileUrl == it.configFileUrl)
      }?.let { configuration?.contexts?.get(it) } ?: when (throwable) {
        null -> contextName?.let { configuration!!.contexts[ContextKey(it, null)] }
        else -> null
      }

    companion object {
      /**
       * DEFAULT carries an exception so that code reading throwable treats the not-yet-loaded
       * state as unavailable; it is also the marker for the first refresh.
       */
      val DEFAULT = State(null, IllegalStateException("Default state"))
    }
  }

  @Serializable
  data class PersistentState(
    val configuredContexts: Set<Context> = emptySet(),
    @ApiStatus.ScheduledForRemoval
    @SerialName("contexts")
    val rawContexts: @Serializable Set<RawContext> = emptySet(),
    @ApiStatus.ScheduledForRemoval
    val isMigrated: Boolean = false
  )

  sealed class RefreshingFlowState
  data object Refreshed : RefreshingFlowState() {
    override fun toString() = "Refreshed"
  }

  data object InProgress : RefreshingFlowState() {
    override fun toString() = "InProgress"
  }

  data object InProgressOnlyUpdatingNamespacesLeft : RefreshingFlowState() {
    override fun toString() = "InProgressOnlyUpdatingNamespacesLeft"
  }

  companion object {
    fun getInstance(project: Project): KubernetesApiProvider = project.service()

    suspend fun getInstanceAsync(project: Project): KubernetesApiProvider = project.serviceAsync()
  }
}
