/*
 * Keeps one model per Kubernetes context for a project, built from kubeconfig YAML files, and
 * provides the helpers that parse, merge and write those files. A refresh gathers the candidate
 * files, parses each one into contexts under a read action and publishes a State; on the first
 * refresh that state also replays persisted data to create or drop models. Models enter and leave
 * a concurrent map through addContextImpl and removeContextImpl, which also update the persisted
 * configured contexts and emit on the added and removed flows. The top-level functions read YAML
 * with a SafeConstructor, merge contexts into the default kubeconfig, detect exec auth plugins,
 * pick a namespace from manifests and concatenate KubeConfig objects.
 */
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
import com.intellij.openapi.application.ReadAndWriteScope
import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.ReadResult
import com.intellij.openapi.application.constrainedReadAction
import com.intellij.openapi.application.constrainedReadAndWriteAction
import com.intellij.openapi.application.writeAction
import com.intellij.openapi.components.SerializablePersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.StoragePathMacros
import com.intellij.openapi.components.service
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.diagnostic.Attachment
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.advanced.AdvancedSettings
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.CheckedDisposable
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.io.NioFiles
import com.intellij.openapi.util.registry.RegistryManager
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.openapi.vfs.readText
import com.intellij.platform.util.coroutines.childScope
import com.intellij.ultimate.PluginVerifier
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import com.intellij.util.concurrency.annotations.RequiresReadLock
import com.intellij.util.concurrency.annotations.RequiresReadLockAbsence
import com.intellij.util.containers.headTail
import io.kubernetes.client.util.KubeConfig
import java.io.File
import java.net.MalformedURLException
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.util.Comparator
import java.util.EnumMap
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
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
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.annotations.VisibleForTesting
import org.yaml.snakeyaml.DumperOptions
import org.yaml.snakeyaml.LoaderOptions
import org.yaml.snakeyaml.Yaml
import org.yaml.snakeyaml.constructor.SafeConstructor
import org.yaml.snakeyaml.representer.Representer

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

  /**
   * Child scope owning every launch and async of this provider and its models; cancelling it in
   * dispose also drives isDisposed and ends the message bus subscription made in init.
   */
  private val coroutineScope: CoroutineScope = parentCoroutineScope.childScope("k8s.apiProvider")

  /**
   * Keyed by Context, so two contexts compare equal only by Context equality; findModel logs
   * diagnostic comparisons when a lookup misses.
   */
  private val _apiModels = ConcurrentHashMap<Context, KubernetesApiModel>()

  /**
   * Holds the refresh guard: refreshConfiguration moves it from Refreshed to InProgress by
   * compare-and-set, and its finally block always resets it.
   */
  private val _refreshingFlow: MutableStateFlow<RefreshingFlowState> = MutableStateFlow(Refreshed)
  /**
   * True for both InProgress and InProgressOnlyUpdatingNamespacesLeft, and false only for
   * Refreshed; it is collected eagerly so the value is current even without subscribers.
   */
  private val _isRefreshingFlowBoolean: StateFlow<Boolean> = _refreshingFlow
    .map { state -> state != Refreshed }.stateIn(coroutineScope, Eagerly, false)

  /**
   * Whether a refresh is ongoing.
   *
   * Note: this information is only available for refreshes that were initiated by explicitly calling
   * [refreshConfiguration] or [refreshConfigurationAsync].
   */
  internal val isRefreshingFlow: StateFlow<Boolean> = _isRefreshingFlowBoolean

  /**
   * Every State produced by refreshConfiguration is pushed through this publisher, and
   * actualStateFlow mirrors it.
   */
  private val _actualStatePublisher: SyncPublisher<State> = SyncPublisher()

  internal val actualStateChanged: SyncPublisher.Event<State> = _actualStatePublisher.getEvent()

  /**
   * Starts at State.DEFAULT and is collected eagerly, so actualState reads the last published
   * state synchronously; waiters use first with a non-DEFAULT filter to await the first refresh.
   */
  private val actualStateFlow: StateFlow<State> = actualStateChanged.asFlow()
    .stateIn(coroutineScope, Eagerly, State.DEFAULT)

  /**
   * The unbounded extra buffer lets tryEmit succeed without suspending, which addContextImpl
   * asserts with check.
   */
  private val _apiModelAdded = MutableSharedFlow<KubernetesApiModel>(extraBufferCapacity = Integer.MAX_VALUE)

  @ApiStatus.Internal
  val apiModelAdded: SharedFlow<KubernetesApiModel> = _apiModelAdded.asSharedFlow()

  /**
   * Same unbounded buffer as the added flow, so removeContextImpl can emit from non-suspending
   * code.
   */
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

  /**
   * Persisted under the serial name contexts in PersistentState; initializeState resolves these
   * entries into configured contexts and then clears them.
   */
  private var rawContexts: Set<RawContext>
    get() = state.rawContexts
    set(value) = updateState { it.copy(rawContexts = value) }

  private var isMigrated: Boolean
    get() = state.isMigrated
    set(value) = updateState { it.copy(isMigrated = value) }

  /**
   * Persisted set of contexts the user configured; the setter writes the new state first and then
   * notifies settings listeners only if the set of kubeconfig files behind the contexts changed.
   */
  internal var configuredContexts: Set<Context>
    get() = state.configuredContexts
    set(value) {
      // Contexts without a kubeConfigFile are skipped, and the LinkedHashSet keeps the first-seen
      // order.
      fun Set<Context>.toFiles(): Set<VirtualFile> = mapNotNullTo(LinkedHashSet()) { it.kubeConfigFile }

      val oldFiles = configuredContexts.toFiles()
      updateState { it.copy(configuredContexts = value) }
      val newFiles = value.toFiles()
      // Example: adding a second context from an already configured file leaves the file set
      // equal, so no onKubeConfigPathChanged event is sent.
      if (oldFiles == newFiles) return
      project.messageBus.syncPublisher(KubernetesApiProjectSettings.TOPIC).onKubeConfigPathChanged(oldFiles, newFiles)
    }

  /**
   * Each kubectl path change starts a refresh in the provider scope; because refreshConfiguration
   * lets only one refresh run at a time, bursts of changes do not start parallel reads.
   */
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

  override fun isDisposed(): Boolean = !coroutineScope.isActive

  /**
   * Runs on the first refresh only, while the published state is still DEFAULT, and turns
   * persisted data into live models before the new state is published.
   */
  private fun initializeState(state: State) {
    if (actualState != State.DEFAULT) return
    // First branch: imports the single selected context and namespace from
    // KubernetesApiProjectPersistence, then clears that persistence and sets isMigrated so this
    // branch runs once.
    if (!isMigrated) {
      // migrate from KubernetesProjectPersistence
      val projectPersistence = KubernetesApiProjectPersistence.getInstance(project)
      val anyContext = state.findContextByName(projectPersistence.state.context, null)
      if (anyContext != null) {
        // The literal equals ALL_NAMESPACES_TOKEN; otherwise the stored namespace is used, and if
        // that is null the context keeps its own current namespace.
        val namespace = when (projectPersistence.state.isAllNamespaces) {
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
      // Resolves each raw entry by name and cluster path against the freshly parsed state; entries
      // that no longer resolve are dropped before the raw set is emptied.
      configuredContexts += rawContexts.mapNotNull {
        state.findContextByName(it.name, it.clusterPath)
      }
      rawContexts = emptySet() // wipe upon successful migration
      // Contexts present in the parsed state get models; the rest are removed. With a failed state
      // availableContexts is empty, so every configured context goes through removeContextImpl.
      configuredContexts.forEach { context ->
        when (context) {
          in state.availableContexts -> addContextImpl(context)
          else -> removeContextImpl(context, state) // infeasible
        }
      }
    }
  }

  /**
   * Forces a first refresh if none has happened and rethrows a failed state's throwable, so editor
   * callers get an exception instead of a silent null model.
   */
  internal suspend fun findModelForEditor(): KubernetesApiModel? {
    initIfNecessary().throwable?.let { throw it }
    return findModel()
  }

  /**
   * The default argument resolves the selected context through the
   * KubernetesProjectSettings.context extension below; a null context yields null without logging,
   * while a missing model is logged as an error with name, URL and cluster-path comparisons
   * against a same-named model.
   */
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

  /**
   * Builds the file set for a refresh in priority order: existing default kubeconfig paths, files
   * from all API settings, then files of configured contexts; the LinkedHashSet drops duplicates
   * while keeping the first position.
   */
  internal val kubeConfigFiles: Set<VirtualFile> get() {
    val result = LinkedHashSet<VirtualFile>()
    KubeConfigPathProvider.service.defaultPaths.mapNotNullTo(result) {
      VirtualFileManager.getInstance().findFileByNioPath(it)
    }
    allApiSettings(project).flatMapTo(result) { it.configFiles }
    configuredContexts.mapNotNullTo(result) { it.kubeConfigFile }
    return result
  }

  /**
   * Parses every file under a read action with committed documents and merges the results; a
   * failing file is recorded and the loop continues with the next one.
   */
  internal suspend fun readConfiguration(kubeConfigFiles: Set<VirtualFile>): Pair<ContextsConfiguration, List<Exception>> =
    constrainedReadAction(ReadConstraint.withDocumentsCommitted(project)) {
      val allContexts = mutableMapOf<ContextKey, Context>()
      val exceptions = mutableListOf<Exception>()
      var globalKubeConfig = KubeConfigEx()
      kubeConfigFiles.forEach { kubeConfigFile ->
        try {
          val (contexts, kubeConfig) = parseAndValidateKubeConfiguration(kubeConfigFile)
          // The first file to define a context key wins; a later definition of the same key is
          // kept out of the map and reported as a conflict naming both files.
          contexts.forEach { (key, context) ->
            allContexts.putIfAbsent(key, context)?.let {
              exceptions.add(
                KubernetesConflictingContextsFoundException(
                  it.name, it.kubeConfigFile!!.presentableUrl, kubeConfigFile.presentableUrl
                )
              )
            }
          }
          // KubeConfig objects are concatenated with the plus operator below, so raw contexts,
          // clusters and users from all files accumulate.
          globalKubeConfig += kubeConfig
        }
        catch (e: Exception) {
          // parsing errors, etc.
          exceptions.add(e)
        }
      }
      ContextsConfiguration(allContexts.toMap(), globalKubeConfig) to exceptions
    }

  /**
   * Must be called without a read lock because refreshConfiguration suspends and enters its own
   * read actions.
   */
  @RequiresReadLockAbsence
  internal suspend fun initIfNecessary(): State = actualState.let {
    if (it == State.DEFAULT) refreshConfiguration() else it
  }

  /**
   * Runs the operation for each context asynchronously in the provider scope; contexts for which
   * the operation returns null (already present or absent) are left out of the resulting set.
   */
  private fun applyContexts(contexts: Collection<Context>, operation: (Context) -> KubernetesApiModel?): Deferred<Set<KubernetesApiModel>> =
    coroutineScope.async { contexts.mapNotNull { operation(it) }.toSet() }

  internal fun addContexts(contexts: Collection<Context>) = applyContexts(contexts, ::addContextImpl)

  /**
   * The added flag is set only inside the computeIfAbsent lambda, so it is true only for the call
   * that created the model; a concurrent or repeated call gets the existing model and returns
   * null.
   */
  private fun addContextImpl(context: Context): KubernetesApiModel? {
    var added = false
    val apiModel = _apiModels.computeIfAbsent(context) {
      added = true
      KubernetesApiModel(this, coroutineScope, it)
    }
    // The refresh for connected clusters is launched even when the model already existed, so
    // re-adding a context of a connected cluster refreshes it again.
    if (apiModel.currentContext in KubernetesApiGlobalSettings.getInstance().connectedClusters) {
      apiModel.coroutineScope.launch { apiModel.refreshed() }
    }
    if (!added) {
      LOG.info("No model added for context: $context")
      return null
    }
    // Ties the model's lifetime to the provider, clears the project's selected context, records
    // the context as configured and announces the model, in that order.
    Disposer.register(this, apiModel)
    KubernetesProjectSettings.getInstance(project).context = null
    configuredContexts += context
    check(_apiModelAdded.tryEmit(apiModel))
    LOG.info("Model added: $apiModel")
    return apiModel
  }

  internal fun removeContexts(contexts: Collection<Context>) = applyContexts(contexts, ::removeContextImpl)

  /**
   * The context is removed from configuredContexts even when no model exists; the default state
   * argument lets initializeState pass the state it is processing instead.
   */
  private fun removeContextImpl(context: Context, state: State = actualState): KubernetesApiModel? {
    configuredContexts -= context
    val apiModel = _apiModels[context]
    if (apiModel == null) {
      LOG.info("No model removed for context: $context")
      return null
    }
    KubernetesProjectSettings.getInstance(project).context = null
    // The model is disposed before leaving the map, and remove(key, value) removes the entry only
    // if it still maps to this same model instance.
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
        // The file set is read once and reused for marking, file-type overriding, parsing and the
        // executor update, so all steps see the same files.
        val kubeConfigFiles = this.kubeConfigFiles
        markDirtyAndRefresh(kubeConfigFiles, false)
        val overrider = serviceAsync<FileTypeOverrider>()
        overrider.overrideFileTypes(listOf(project), kubeConfigFiles)
        val (configuration, exceptions) = readConfiguration(kubeConfigFiles)
        // Parsing errors are logged as errors outside unit tests and as warnings in tests; other
        // problems such as conflicts or missing files are logged as warnings.
        exceptions.forEach {
          if (it is KubernetesKubeConfigParsingException) {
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

        // A refresh fails only when no context was loaded at all and something went wrong;
        // example: one file yields two contexts and another fails to parse, so the state succeeds
        // and the failure is only logged. On failure the first exception becomes the state's
        // throwable and the rest are attached as suppressed.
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
        throw CancellationException("kubectl not installed", e)
      }
      // Initialization runs before publication so listeners of the new state already see the
      // models created from it.
      initializeState(state)
      // Changes only an InProgress value, marking that the state is about to be published; the
      // finally block then returns the guard to Refreshed.
      _refreshingFlow.compareAndSet(InProgress, InProgressOnlyUpdatingNamespacesLeft)
      _actualStatePublisher.publish(state)
      return state
    }
    finally {
      _refreshingFlow.value = Refreshed
      LOG.info("Configuration refresh finished")
    }
  }

  /**
   * Parses a single file under a committed-documents read action without touching the provider's
   * state, so callers can validate a file before using it.
   */
  internal suspend fun checkConfiguration(file: VirtualFile): ContextsConfiguration =
    constrainedReadAction(ReadConstraint.withDocumentsCommitted(project)) {
      parseAndValidateKubeConfiguration(file)
    }

  /**
   * The registry value is passed to withTimeout as milliseconds; if no non-DEFAULT state arrives
   * in time, a TimeoutCancellationException propagates to the caller.
   */
  internal suspend fun awaitStateConfigured(): State {
    val actualState = withTimeout(RegistryManager.getInstance().intValue("kubernetes.cluster.default.small.timeout").toLong()) {
      actualStateFlow.filter { it != State.DEFAULT }.first()
    }
    return actualState
  }

  override fun toString(): String =
    "KubernetesApiProvider(configuredContexts=$configuredContexts, existingContexts=$existingContexts)"

  /**
   * Resolves the project's selected context by stored name and kubeconfig URL against the current
   * state; the setter stores both, and null clears both.
   */
  var KubernetesProjectSettings.context: Context?
    get() = actualState.findContextByName(contextName, contextConfigFilePath)
    set(value) {
      val name = value?.name
      contextName = name
      val newKubeConfigFilePath = value?.kubeConfigFile?.url
      contextConfigFilePath = newKubeConfigFilePath
      // The values are stored even when they do not resolve in the current state; that case is
      // only logged as an error.
      if (name != null && actualState.findContextByName(name, newKubeConfigFilePath) == null) {
        LOG.error(
          "failed to set contexts to '$name' from file $newKubeConfigFilePath, " +
          "configuration contexts are: ${actualState.configuration?.contexts?.keys}, " +
          "known contexts instances are: ${actualState.availableContexts.map { it.name }}, " +
          "configured contexts are ${configuredContexts.map { it.name }}"
        )
      }
    }

  /**
   * Either configuration or throwable is expected to be non-null; the non-null assertions below
   * rely on configuration being present whenever throwable is null.
   */
  class State(@VisibleForTesting internal val configuration: ContextsConfiguration?, val throwable: Throwable? = null) {
    /**
     * Sorted by the natural order of Context; a failed state exposes no contexts.
     */
    val availableContexts: Set<Context>
      get() = if (throwable == null) configuration!!.contexts.values.toSortedSet() else emptySet()

    /**
     * Matches name plus, when given, the file URL; example: name dev with a null URL matches dev
     * from any file, picking the first in map order. If nothing matches and the state is not
     * failed, it falls back to the key with a null URL.
     */
    @VisibleForTesting
    internal fun findContextByName(contextName: String?, configFileUrl: String?): Context? =
      configuration?.contexts?.keys?.find {
        contextName == it.name && (configFileUrl == null || configFileUrl == it.configFileUrl)
      }?.let { configuration?.contexts?.get(it) } ?: when (throwable) {
        null -> contextName?.let { configuration!!.contexts[ContextKey(it, null)] }
        else -> null
      }

    /**
     * DEFAULT carries a throwable so it has no available contexts and resolves no names; refresh
     * and waiting logic compare against this exact instance.
     */
    companion object {
      val DEFAULT = State(null, IllegalStateException("Default state"))
    }
  }

  /**
   * Stored in the workspace file; rawContexts and isMigrated are read only by initializeState.
   */
  @Serializable
  data class PersistentState(
    val configuredContexts: Set<Context> = emptySet(),
    @ApiStatus.ScheduledForRemoval
    @SerialName("contexts")
    val rawContexts: @Serializable Set<RawContext> = emptySet(),
    @ApiStatus.ScheduledForRemoval
    val isMigrated: Boolean = false
  )

  /**
   * Three steps of a refresh: idle, reading configuration, and state about to be published.
   */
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

/**
 * Namespace marker also written by initializeState during migration.
 */
const val ALL_NAMESPACES_TOKEN = "Kubernetes.All.Namespaces.Label"

/**
 * Orders contexts by name and then by kubeconfig URL, so same-named contexts from different files
 * get a stable order.
 */
internal val contextComparator: Comparator<Context> = Comparator.comparing<Context, String> { it.name }.thenComparing { context -> context.kubeConfigUrl }

/**
 * Lets the context-not-found and illegal-kind exceptions and cancellation pass through unchanged;
 * every other failure is wrapped with the file URL.
 */
@RequiresReadLock
@RequiresBackgroundThread
internal fun parseAndValidateKubeConfiguration(kubeConfigFile: VirtualFile): ContextsConfiguration {
  try {
    val configuration = loadConfiguration(kubeConfigFile)
    return parseKubeConfiguration(configuration, kubeConfigFile.url)
  }
  catch (notFound: KubernetesContextNotFoundException) {
    throw notFound
  }
  catch (e: KubernetesIllegalKindException) {
    throw e
  }
  catch (e: CancellationException) {
    throw e
  }
  catch (t: Throwable) {
    throw KubernetesKubeConfigParsingException(kubeConfigFile.url, t)
  }
}

/**
 * Minimal kubeconfig with empty lists; it passes the kind check, and the blank current context
 * reads as null, so parsing it yields no contexts and no error.
 */
private val defaultConfig = """
  apiVersion: v1
  kind: Config
  clusters: []
  contexts: []
  users: []
  current-context: ""
  preferences: {}
  """.trimIndent()

/**
 * Reads the whole file stream as one YAML document into a map; failures other than cancellation
 * are wrapped with the file URL.
 */
@RequiresReadLock
@RequiresBackgroundThread
private fun loadConfiguration(file: VirtualFile, yaml: Yaml = createYaml()): Configuration {
  try {
    file.inputStream.use {
      return yaml.load<MutableMap<*, *>>(it)
    }
  } catch (e: CancellationException) {
    throw e
  }
  catch (t: Throwable) {
    throw KubernetesKubeConfigParsingException(file.url, t)
  }
}

/**
 * The code point limit is the advanced setting in megabytes times 1024 times 1024, for example 3
 * gives 3145728; SafeConstructor builds only standard YAML types, and block flow style makes
 * dumped files use indented block layout.
 */
private fun createYaml(): Yaml {
  val loaderOptions = LoaderOptions().apply {
    codePointLimit = AdvancedSettings.getInt("kubernetes.config.maxFileSizeMb") * 1024 * 1024
  }
  val dumperOptions = DumperOptions().apply {
    defaultFlowStyle = DumperOptions.FlowStyle.BLOCK
  }
  return Yaml(SafeConstructor(loaderOptions), Representer(dumperOptions))
}

/**
 * Maps each entry's non-blank name to its nested definition; entries without a name are skipped,
 * and a later entry with the same name replaces an earlier one.
 */
private fun associateByName(configuration: Configuration, entity: KubeConfigEntity): Map<String, Definition> {
  val entities = getAsListSafely(configuration, entity)
  val associated = mutableMapOf<String, Definition>()
  entities.forEach {
    val entityDefinition = asMapSafely(it)
    val entityName = getAsNonBlankStringSafely(entityDefinition, "name") ?: return@forEach
    val entityConfig = getAsMapSafely(entityDefinition, entity)
    associated[entityName] = entityConfig
  }
  return associated.toMap()
}

/**
 * Parses the kubeconfig contents into contexts.
 * Throws if the kind is not "Config" or the current context is not defined.
 */
@RequiresBackgroundThread
private fun parseKubeConfiguration(configuration: Configuration, kubeConfigUrl: String): ContextsConfiguration {
  val rootContextTopLevelName = KubeConfigEntity.Contexts
  val rootClusterTopLevelName = KubeConfigEntity.Clusters
  val rootUserTopLevelName = KubeConfigEntity.Users

  val clustersListOfDefinitions = getAsListSafely(configuration, rootClusterTopLevelName)
  val contextsListOfDefinitions = getAsListSafely(configuration, rootContextTopLevelName)
  val usersListOfDefinitions = getAsListSafely(configuration, rootUserTopLevelName)

  buildMap {
    clustersListOfDefinitions.forEach { cluster ->
      val clusterDefinition = asMapSafely(cluster)
      val clusterName = getAsNonBlankStringSafely(clusterDefinition, "name").takeUnless { it == null } ?: return@forEach
      val clusterDefinitionValue = getAsMapSafely(clusterDefinition, rootClusterTopLevelName)
      val clusterServer = getAsNonBlankStringSafely(clusterDefinitionValue, "server").takeUnless { it == null } ?: return@forEach
      val path = clusterServer.toPath().takeUnless { it == null } ?: return@forEach

      this[clusterName] = path
    }
  }

  // Anything but exactly Config, including a missing kind, is rejected before contexts are built.
  val kind = getAsNonBlankStringSafely(configuration, "kind")
  if (kind != "Config") {
    throw KubernetesIllegalKindException(kind, kubeConfigUrl)
  }

  val clusterDefinitions = associateByName(configuration, rootClusterTopLevelName)
  val contextDefinitions = associateByName(configuration, rootContextTopLevelName)
  val userDefinitions = associateByName(configuration, rootUserTopLevelName)

  // Each context points to its cluster and user by name; if a referenced name is missing, that
  // definition in the EnumMap is null rather than an error.
  val existingContexts = contextDefinitions.map { contextFromFile ->
    val contextName = contextFromFile.key
    val contextDefinition = contextFromFile.value

    val clusterName = getAsNonBlankStringSafely(contextDefinition, rootClusterTopLevelName.singularKey)
    val clusterDefinition = clusterDefinitions[clusterName]

    val userName = getAsNonBlankStringSafely(contextDefinition, rootUserTopLevelName.singularKey)
    val userDefinition = userDefinitions[userName]

    ContextKey(contextName, kubeConfigUrl) to Context(contextName, kubeConfigUrl,
                                                      EnumMap(
                                                        mapOf(rootClusterTopLevelName to clusterDefinition,
                                                              rootContextTopLevelName to contextDefinition,
                                                              rootUserTopLevelName to userDefinition)))
  }
    .toMap()

  // A current context must name one of the parsed contexts; example: current-context dev with only
  // prod defined throws, while a blank or missing value is accepted.
  val currentContextName = getAsNonBlankStringSafely(configuration, "current-context")
  val existingContextNames = existingContexts.keys.map { it.name }.toSet()
  if (currentContextName != null && currentContextName !in existingContextNames) {
    throw KubernetesContextNotFoundException(currentContextName, existingContextNames, kubeConfigUrl)
  }

  // Built from the raw lists rather than the name maps, so entries skipped above still reach the
  // KubeConfig, and the file is set from the URL converted to a local path.
  val kubeConfig = KubeConfigEx(contextsListOfDefinitions, clustersListOfDefinitions, usersListOfDefinitions).apply {
    setContext(currentContextName)
    preferences = configuration["preferences"]
    setFile(File(VfsUtilCore.urlToPath(kubeConfigUrl)))
  }

  return ContextsConfiguration(existingContexts, kubeConfig)
}

/**
 * Nested definitions sit under the singular key of an entry, while top-level lists use the plural
 * key.
 */
private fun getAsMapSafely(map: Map<*, *>, entity: KubeConfigEntity) = asMapSafely(map[entity.singularKey])

private fun getAsListSafely(map: Map<*, *>, entity: KubeConfigEntity) = asListSafely(map[entity.pluralKey])

internal fun getAsNonBlankStringSafely(map: Map<*, *>, key: String) = asNonBlankStringSafely(map[key])

private fun asNonBlankStringSafely(yamlNode: Any?) =
  asStringSafely(yamlNode).let { string ->
    if (string.isNullOrBlank()) null else string
  }

/**
 * The lambda's return is a non-local return from this function, so a missing or non-string node
 * yields null.
 */
private fun asStringSafely(yamlNode: Any?) : String? =
  asTypeSafely<String>(yamlNode) {
    return null
  }

private fun asMapSafely(yamlNode: Any?) =
  asTypeSafely<MutableMap<Any, Any>>(yamlNode) {
    mutableMapOf()
  }

private fun asListSafely(yamlNode: Any?) =
  asTypeSafely<MutableList<Any?>>(yamlNode) {
    mutableListOf()
  }

/**
 * Null silently becomes the default value; a node of another type is logged and also replaced. The
 * type check uses the erased JVM type, so any Map or List passes.
 */
private inline fun <reified T> asTypeSafely(yamlNode: Any?, typeConstructor: () -> T) =
  when (yamlNode) {
    null -> typeConstructor()
    is T -> yamlNode
    else -> {
      LOG.warn("Unable to parse kubeconfig node. Expected: ${T::class.java}, Actual: ${yamlNode::class.java} \n\t$yamlNode")
      typeConstructor()
    }
  }

internal fun String.toPath() =
  try {
    val url = URL(this)
    val path = url.path
    path.ifBlank { null }
  }
  catch (e: MalformedURLException) {
    LOG.warnWithDebug("Unable to parse cluster server URL: $this", e)
    null
  }

/**
 * @param contexts config to merge with user's default config
 */
suspend fun mergeKubeConfigFile(project: Project, contexts: Collection<Context>): Collection<Context> {
  // An existing but empty default kubeconfig is filled with defaultConfig, and a missing one is
  // created with it, so the merge always starts from a parsable Config document.
  val file = VirtualFileManager.getInstance().findFileByNioPath(KubeConfigPathProvider.defaultKubeConfigFilePath)
    ?.let {
      if (it.readText().isEmpty()) fillEmptyConfigFileByDefaultConfig(it, KubernetesApiProvider.getInstance(project))
      else it
    }
    ?: createEmptyConfig(KubeConfigPathProvider.defaultKubeConfigFilePath)

  check(file != null) { "Cannot create default kubeconfig file" }

  // The returned collection holds every context parsed from the merged file, not only the merged
  // ones.
  return constrainedReadAndWriteAction(ReadConstraint.withDocumentsCommitted(project)) {
    readAndWriteKubeConfig(file, contexts, scope = this)
  }
}

/**
 * Writes the file on the IO dispatcher, creating parent directories; Files.createFile fails if the
 * file already exists. The VFS lookup runs in a write action and may yield null, which the caller
 * checks.
 */
private suspend fun createEmptyConfig(path: Path) =
  withContext(Dispatchers.IO) {
    val newDefaultConfigFile = Files.createFile(NioFiles.createParentDirectories(path)).also {
      Files.writeString(it, defaultConfig)
    }

    writeAction {
      VirtualFileManager.getInstance().refreshAndFindFileByNioPath(newDefaultConfigFile)
    }
  }

/**
 * Overwrites the file through the VFS inside a write action, passing the requestor to
 * getOutputStream.
 */
private suspend fun fillEmptyConfigFileByDefaultConfig(file: VirtualFile, requestor: Any): VirtualFile {
  writeAction {
    file.getOutputStream(requestor).use {
      it.bufferedWriter().use {
        it.write(defaultConfig)
      }
    }
  }

  return file
}

/**
 * Appends one new node per context to the list of the given entity kind and fails if an entry with
 * the context's name already exists.
 */
private fun updateConfiguration(configuration: MutableMap<Any?, Any?>,
                                contexts: Collection<Context>,
                                kubeConfigFile: VirtualFile,
                                entity: KubeConfigEntity) {
  val entityDefinitions = associateByName(configuration, entity)
  val entityNodes = getAsListSafely(configuration, entity)

  contexts.forEach { context: Context ->
    val contextName = context.name
    if (entityDefinitions[contextName] != null) {
      throw KubernetesConflictingContextsFoundException(contextName, kubeConfigFile.url, context.kubeConfigUrl)
    }

    val newEntityDefinitions: MutableMap<Any?, Any?> = context.definitions[entity]?.toMutableMap() ?: mutableMapOf()

    // For a nameFirst entity the name comes from the context's user reference, falling back to the
    // context name, and is inserted first; otherwise the name is added after the definition.
    // Example: context dev with user alice gives a users node named alice and a contexts node
    // named dev.
    val node = mutableMapOf<Any?, Any?>().also {
      if (entity.nameFirst) {
        val contextDefinitions = context.definitions[KubeConfigEntity.Contexts]
        val userName = contextDefinitions?.get("user") ?: contextName
        it["name"] = userName
      }
      it[entity.singularKey] = newEntityDefinitions
      if (!entity.nameFirst) it["name"] = contextName
    }

    entityNodes.add(node)
  }
}

/**
 * Dumps the whole map over the file's previous contents, then returns the contexts already parsed
 * from that map.
 */
private fun writeKubeConfig(kubeConfigFile: VirtualFile,
                            scope: ReadAndWriteScope,
                            contextsConfiguration: ContextsConfiguration,
                            yaml: Yaml,
                            configuration: Configuration): Collection<Context> {
  kubeConfigFile.getOutputStream(scope).use {
    it.bufferedWriter().use { out ->
      yaml.dump(configuration, out)
    }
  }
  return contextsConfiguration.contexts.values
}

/**
 * Loads and extends the default kubeconfig with every entity kind, fills an empty current context
 * with the first context name, and parses the result before writing, so an invalid kind or current
 * context throws and nothing is written.
 */
private fun readAndWriteKubeConfig(
  kubeConfigFile: VirtualFile,
  contexts: Collection<Context>,
  scope: ReadAndWriteScope
): ReadResult<Collection<Context>> {
  val yaml = createYaml()
  val configuration = loadConfiguration(kubeConfigFile, yaml).toMutableMap()

  KubeConfigEntity.entries.forEach { entity ->
    updateConfiguration(configuration, contexts, kubeConfigFile, entity)
  }

  if ((configuration["current-context"] as? CharSequence).isNullOrEmpty()) {
    getAsListSafely(configuration, KubeConfigEntity.Contexts).asSequence()
      .mapNotNull { (it as? Map<*, *>)?.get("name") }
      .firstOrNull()?.let { configuration["current-context"] = it }
  }

  val contextsConfiguration = parseKubeConfiguration(configuration, kubeConfigFile.url)

  return scope.writeAction {
    writeKubeConfig(kubeConfigFile, scope, contextsConfiguration, yaml, configuration)
  }
}

/**
 * Returns the known exec auth plugins referenced by the given kubeconfig users
 */
fun detectNotInstalledAuthPluginsInConfig(users: List<Any>): List<KubePlugin> {
  // auth-plugin name mapped to a plugin's binary
  val authPlugins = listOf(
    KubePlugin("aws-iam-authenticator", "aws-iam-authenticator", emptyList(), summary = "aws-iam-authenticator"),
    KubePlugin("gcloud", "gcloud", listOf("auth", "print-access-token"), summary = "google-cloud-sdk"),
    KubePlugin("az", "az", listOf("account", "get-access-token"), summary = "az"),
    KubePlugin("kubelogin", "kubectl", listOf("oidc-login", "get-token"), summary = "kubectl-oidc_login"),
    KubePlugin("dex-k8s-authenticator", "dex-k8s-authenticator", emptyList(), summary = "dex-k8s-authenticator"))


  // Only users shaped as user.exec with a string command and a list of args are checked; a known
  // plugin matches when the command equals its binary and the args contain all of its arguments.
  // Example: kubectl with oidc-login get-token matches kubelogin, a plugin with no arguments
  // matches on the command alone, and a plugin is listed again for each user that uses it.
  return buildList {
    users.forEach { user ->
      val isValid = user as? Map<*, *> ?: return@forEach

      val executionOptions = isValid["user"] as? Map<*, *> ?: return@forEach // map of 1 element "exec":[]
      val exec = executionOptions["exec"] as? Map<*, *> ?: return@forEach  //  map of loginOptions

      val command = exec["command"] as? String ?: return@forEach // login binary
      val args = exec["args"] as? List<*> ?: return@forEach // login detailed command

      authPlugins.forEach {
        if (command == it.command && args.containsAll(it.args)) {
          // we found the plugin
          add(it)
        }
      }
    }
  }
}

/**
 * Collects the metadata.namespace of every map document in the files; a document without one
 * contributes null, so example: namespaces a and absent give two values and the result is null. A
 * single distinct value is returned, with null or no documents giving default.
 */
suspend fun extractNamespaceFromFiles(filesPaths: List<Path>): String? {
  val yaml = Yaml(SafeConstructor(LoaderOptions()))
  return withContext(Dispatchers.IO) {
    // runInterruptible lets cancellation interrupt the blocking file reads.
    runInterruptible {
      val namespaces = filesPaths
        .asSequence()
        .map { Files.readString(it) }
        .flatMap { yaml.loadAll(it) }
        .mapNotNull { it as? Map<*, *> } // ignore everything not a map
        .map { it["metadata"] as? Map<*, *> } // extract metadata
        .map { it?.get("namespace") as? String } // extract namespace
        .toSet()
      if (namespaces.size > 1) {
        return@runInterruptible null
      }
      namespaces.singleOrNull() ?: "default"
    }
  }
}

@VisibleForTesting
operator fun KubeConfig.plus(other: KubeConfig): KubeConfigEx {
  // The current context survives only when exactly one side has one; if both or neither have one,
  // the result has none.
  val currentContext = this.currentContext.let {
    if (it != null && (other.currentContext == null)) currentContext
    else if (currentContext == null && (other.currentContext != null)) other.currentContext
    else null
  }

  // Contexts, clusters and users are concatenated with this config's entries first and duplicates
  // kept.
  return KubeConfigEx(contexts = plusJoin(this, other) { contexts },
                      clusters = plusJoin(this, other) { clusters },
                      users = plusJoin(this, other) { users }
  ).apply {
    setContext(currentContext)
  }
}

/**
 * A null list on either side is skipped, so the result is always a new non-null list.
 */
private fun <T> plusJoin(thisConfig: KubeConfig, otherConfig: KubeConfig, keySelector: KubeConfig.() -> ArrayList<T>?): ArrayList<T?> {
  val lhs = ArrayList<T?>()
  thisConfig.keySelector()?.let { lhs.addAll(it) }
  otherConfig.keySelector()?.let { lhs.addAll(it) }

  return lhs
}
