/*
 * Keeps the project's current Kubernetes model context in an atomic holder and rebuilds it lazily
 * whenever a caller asks for the model. getModelContext installs the Empty placeholder and asks
 * the spec manager to prepare specs. When that promise succeeds, resetInternal swaps in a context
 * built from those specs, but only if the placeholder's model is still current. Invalidation and
 * UI-refresh requests go to two shared flows that keep only the latest signal. File, PSI,
 * cluster-API and settings events are routed to the spec manager listener, analysis restarts or
 * invalidation.
 */
package com.intellij.kubernetes

import com.intellij.codeInsight.daemon.DaemonCodeAnalyzer
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesApiProvider
import com.intellij.kubernetes.config.KubernetesProjectSettings
import com.intellij.kubernetes.config.readEffectiveCrdSpecPathsOrUrls
import com.intellij.kubernetes.model.EmbeddedSpecInfo
import com.intellij.kubernetes.model.ExternalSpecInfo
import com.intellij.kubernetes.model.KubernetesModel
import com.intellij.kubernetes.model.KubernetesModelSettings
import com.intellij.kubernetes.util.KubernetesCheckedDisposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.openapi.vfs.impl.BulkVirtualFileListenerAdapter
import com.intellij.openapi.vfs.newvfs.BulkFileListener
import com.intellij.platform.util.coroutines.childScope
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.ui.EditorNotifications
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.jetbrains.annotations.TestOnly
import org.jetbrains.annotations.VisibleForTesting
import org.jetbrains.yaml.meta.impl.YamlMetaTypeProvider

@Service(Service.Level.PROJECT)
class KubernetesModelAccessor(private val project: Project, coroutineScope: CoroutineScope) : KubernetesCheckedDisposable() {

  val specManager: KubernetesSpecManager = KubernetesSpecManager(project, coroutineScope.childScope("k8s.SpecManager"))
  private val modelContextHolder: AtomicReference<KubernetesModelContext?> = AtomicReference()
  /**
   * Because replay is 1 and overflow drops the oldest value, tryEmit never has to wait for buffer
   * space, and a burst of requests collapses into one pending signal.
   */
  private val _invalidationRequests = MutableSharedFlow<Unit>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  @VisibleForTesting
  val invalidationRequests: SharedFlow<Unit> = _invalidationRequests.asSharedFlow()

  internal val updateUIRequests = MutableSharedFlow<Unit>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  init {
    // The connection is bound to this disposable, so every subscription below ends when the
    // service is disposed.
    val messageBusConnection = project.messageBus.connect(this)
    messageBusConnection.subscribe<BulkFileListener?>(VirtualFileManager.VFS_CHANGES, BulkVirtualFileListenerAdapter(specManager.listener))
    PsiManager.getInstance(project).addPsiTreeChangeListener(specManager.listener, this)
    messageBusConnection.subscribe(
      KubernetesApiModel.SomethingChangedListener.TOPIC,
      KubernetesApiModel.SomethingChangedListener { restartAnalysis() }
    )
    messageBusConnection.subscribe(KubernetesProjectSettings.TOPIC, object : KubernetesProjectSettings.Listener {
      override fun onContextNameChanged(oldValue: String?, newValue: String?) {
        clusterApiChanged()
      }
    })
    // With UNDISPATCHED, each launch runs in the calling thread until its first suspension, so
    // these coroutines start before the constructor returns.
    coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
      launch(Dispatchers.EDT, CoroutineStart.UNDISPATCHED, KubernetesModelAccessorClosure3x1(this@KubernetesModelAccessor))
      launch(Dispatchers.EDT, CoroutineStart.UNDISPATCHED, KubernetesModelAccessorClosure3x2(this@KubernetesModelAccessor))
      // This call suspends, so the launches that follow start only after the API provider is
      // available.
      val apiProvider = KubernetesApiProvider.getInstanceAsync(project)
      launch(start = CoroutineStart.UNDISPATCHED, block = KubernetesModelAccessorClosure3x3(apiProvider, this@KubernetesModelAccessor))
      launch(start = CoroutineStart.UNDISPATCHED, block = KubernetesModelAccessorClosure3x4(apiProvider, this@KubernetesModelAccessor))
      launch(block = KubernetesModelAccessorClosure3x5(apiProvider))
    }
  }

  /**
   * This may start a spec load, and until it finishes it returns whatever context the holder has.
   */
  fun getModel(): KubernetesModel = getModelContext().model

  fun getMetaTypeProvider(file: PsiFile?): YamlMetaTypeProvider? {
    return if (isKubernetesYaml(file)) getModelContext().model.metaTypeProvider else null
  }

  fun isOutdated(): Boolean = getModelContext().isOutdated

  /**
   * Both methods update the context flag and then refresh the editor notifications that depend on
   * it.
   */
  fun markOutdated() {
    getModelContext().markOutdated()
    updateAllNotifications()
  }

  fun clearOutdated() {
    getModelContext().clearOutdated()
    updateAllNotifications()
  }

  fun reset() {
    resetInternal(invalidateModel = false)
  }

  fun requestInvalidation() {
    // Given the flow's drop-oldest configuration, this check is expected never to fail.
    check(_invalidationRequests.tryEmit(Unit))
  }

  fun resetAndForceDownload() {
    DownloadManager.getInstance().markOutdated()
    // This invalidates the old context instead of only releasing it.
    resetInternal(invalidateModel = true)
  }

  /**
   * With expectedModel, the reset applies only if the holder still contains that model. For
   * example, getModelContext passes the Empty placeholder's model, so stale specs are dropped if
   * another reset replaced the context first. If readySpecs is null, the holder is cleared and the
   * next read rebuilds it.
   */
  internal fun resetInternal(invalidateModel: Boolean,
                             expectedModel: KubernetesModel? = null,
                             readySpecs: KubernetesSpecManager.SpecResults? = null,
                             updateUI: Boolean = true
  ) {
    var newContext: KubernetesModelContext? = null
    synchronized(modelContextHolder) {
      // reset requested from the outside (when model == null), or with an expected model
      if (expectedModel != null) {
        val existingModel = modelContextHolder.get()?.model
        // This return leaves both the lock and the function, so no UI refresh is requested.
        if (expectedModel !== existingModel) return
      }
      newContext =
        if (readySpecs == null) {
          null
        }
        else {
          // The CRD specs are the aux specs plus every valid, non-directory file from each
          // registered CRD provider.
          val crdSpecs = readySpecs.auxSpecs + KubernetesCRDSpecProvider.EP_NAME.extensionList.asSequence()
            .flatMap { provider -> provider.getCRDSpecs(project).asSequence() }
            .filter { file -> file.isValid && !file.isDirectory }.map { ExternalSpecInfo(it, null) }.toList()
          val settings = KubernetesProjectSettings.getInstance(project)
          service<KubernetesModelProvider>().useModel(
            project,
            KubernetesModelSettings(settings.effectiveApiVersion,
                                    readySpecs.mainSpec,
                                    EmbeddedSpecInfo.getListOfCommonSpecs(settings.effectiveKustomizeVersion),
                                    crdSpecs)
          )
        }
      resetContext(invalidateModel, newContext)
    }
    // UI refreshes are skipped on request and in unit-test mode.
    if (!updateUI || ApplicationManager.getApplication().isUnitTestMode) return
    // This is checked again outside the lock, so the refresh is emitted only if the context built
    // here is still current.
    if (expectedModel != null) {
      val existingModel = modelContextHolder.get()?.model
      val createdModel = newContext?.model
      if (createdModel !== existingModel) return
    }
    check(updateUIRequests.tryEmit(Unit))
  }

  private fun resetContext(andInvalidate: Boolean, newContext: KubernetesModelContext? = null) {
    // getAndSet swaps the context atomically, so only the caller that displaced the old context
    // cleans it up.
    val contextToClean = modelContextHolder.getAndSet(newContext)
    if (contextToClean != null) {
      if (andInvalidate) {
        contextToClean.invalidate()
      }
      else {
        contextToClean.release()
      }
    }
  }

  internal fun updateAllNotifications() {
    EditorNotifications.getInstance(project).updateAllNotifications()
  }

  internal fun restartAnalysis() {
    DaemonCodeAnalyzer.getInstance(project).restart()
  }

  /**
   * Disposal releases the context without invalidating it and leaves the holder empty.
   */
  override fun doDispose() {
    resetContext(false)
  }

  @TestOnly
  fun forceModelContextLoading(): Job {
    // When a valid context already exists, the callback runs synchronously and the job completes
    // at once.
    val specksReady = Job()
    getModelContext {
      specksReady.complete()
    }
    return specksReady
  }

  /**
   * When the held context is valid, it is returned directly. Otherwise the Empty placeholder
   * replaces it, releasing the old one, and spec preparation starts outside the lock.
   */
  private fun getModelContext(onSpecsReady: (() -> Unit) = {}): KubernetesModelContext {
    synchronized(modelContextHolder) {
      modelContextHolder.get()?.let {
        if (it.isValid) {
          onSpecsReady()
          return it
        }
      }
      resetContext(false, KubernetesModelContext.Empty)
    }
    // If the promise is already resolved when onSuccess is registered, the callback runs inside
    // this call. In that case no UI refresh is requested, because the caller reads the new context
    // directly. A later completion does request one.
    val insideThisCall = AtomicBoolean(true)
    val promise = specManager.prepareSpecs(KubernetesProjectSettings.getInstance(project).state.getSpecFromCluster,
                                           project.readEffectiveCrdSpecPathsOrUrls())
    promise.onSuccess { readySpecs ->
      resetInternal(true, KubernetesModelContext.Empty.model, readySpecs, updateUI = !insideThisCall.get())
      onSpecsReady()
    }
    insideThisCall.set(false)
    // Re-reading through getModelContext returns the context swapped in by a synchronously
    // completed promise, if there is one.
    return getModelContext()
  }

  internal fun clusterApiChanged() {
    // Invalidation is requested only when specs come from the cluster and the API provider reports
    // no error.
    if (!KubernetesProjectSettings.getInstance(project).state.getSpecFromCluster ||
        KubernetesApiProvider.getInstance(project).throwable != null) return
    requestInvalidation()
  }

  companion object {

    fun getInstance(project: Project) = project.service<KubernetesModelAccessor>()

    fun invalidateAllModels() {
      // This does nothing unless the model provider service already exists. Accessors are reset
      // only in open projects where they were already created.
      ApplicationManager.getApplication()?.getServiceIfCreated(KubernetesModelProvider::class.java)?.let { modelProvider ->
        modelProvider.invalidateAll()
        ProjectManager.getInstanceIfCreated()?.openProjects?.forEach { project ->
          project.getServiceIfCreated(KubernetesModelAccessor::class.java)?.reset()
        }
      }
    }
  }

}
