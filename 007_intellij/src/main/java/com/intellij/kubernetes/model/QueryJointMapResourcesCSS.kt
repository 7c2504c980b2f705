package com.intellij.kubernetes.model

import com.intellij.codeInsight.daemon.DaemonCodeAnalyzer
import com.intellij.kubernetes.KubernetesResolver
import com.intellij.kubernetes.api.KubernetesApiProvider
import com.intellij.kubernetes.helm.chart.Chart
import com.intellij.openapi.application.readAction
import com.intellij.openapi.components.service
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.progress.runBlockingMaybeCancellable
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.SmartPsiElementPointer
import io.kubernetes.client.common.KubernetesObject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import org.jetbrains.yaml.psi.YAMLMapping

abstract class QueryJointMapResourcesCSS(
  private val project: Project,
  private val coroutineScope: CoroutineScope) {

  private val restartRequests: MutableSharedFlow<SmartPsiElementPointer<PsiFile>> = MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE)

  init {
    // restart the code analyzer for files whose cluster objects were loaded in background
    coroutineScope.launch {
      // Only the last file seen after 500 ms of quiet is restarted; collectLatest cancels a
      // restart still running when a newer request comes in.
      restartRequests
        .distinctUntilChanged()
        .debounce(500)
        .collectLatest { file ->
          readAction {
            // The pointer yields null if the file was invalidated meanwhile, in which case nothing
            // is restarted.
            val element = file.element
            if (element != null) restartAnalyzer(element)
          }
        }
    }
  }

  /**
   * Collects a combined flat map of resources from two sources:
   *  * Kubernetes resources from the templated Helm chart sources
   *  - live objects from the cluster
   * @param element the element which belongs to the Helm chart sources
   * @param adapter the adapter whose entity and resource kind are used for
   *  the lookup in both collections
   *  @param name if not null, only resources with this name are yielded, if null all
   * @param timeoutMillis the timeout in milliseconds to wait for the watchers which have to collect lazily all the objects
   * from the cluster
   */
  fun <RESOURCE : KubernetesObject> queryJointMapObjects(
    element: PsiElement,
    adapter: JointMapResourceDataAdapter<RESOURCE>,
    name: String?,
    timeoutMillis: Long): Pair<Collection<YAMLMapping>, List<RESOURCE>> {

    val objectList: List<RESOURCE>? = try {
      runBlockingMaybeCancellable {
        // start undispatched, so that the body of the async block will be evaluated immediately, until
        // the first suspension point, so the watcher is registered to listen right away
        val objectListAsync: Deferred<List<RESOURCE>?> = coroutineScope.async(start = CoroutineStart.UNDISPATCHED) {
          KubernetesApiProvider.getInstanceAsync(project).findModelForEditor()
            ?.getResource(adapter.entity)
            ?.getValue()
        }
        // A deferred that finished during the undispatched start (no suspension hit) is read
        // without waiting, so a cached cluster list is used even when timeoutMillis is 0.
        when (objectListAsync.isCompleted) {
          true -> {
            // if the deferred is completed, it is safe to build the list synchronously
            objectListAsync.await()
          }
          else -> {
            when {
              // On timeout the await is cancelled and null is returned, so the caller gets only
              // source resources; the async itself keeps running in coroutineScope.
              timeoutMillis != 0L -> withTimeoutOrNull(timeoutMillis) {
                // wait for the list at most until the timeout
                objectListAsync.await()
              }
              else -> {
                // if the deferred is not completed and timeout == 0L,
                // the object list should be computed asynchronously,
                // launch the whole in a coroutine so that the async
                // finishes processing regardless of the timeout
                coroutineScope.launch {
                  // With timeout 0 this call returns without cluster objects; once they arrive,
                  // the file is queued for a fresh analysis so results include them.
                  objectListAsync.await()
                  // set the restart request flow
                  val pointer = readAction {
                    val mgr = SmartPointerManager.getInstance(element.project)
                    mgr.createSmartPsiElementPointer(element.containingFile)
                  }
                  // The buffer is unbounded, so emit never suspends; repeated requests for the
                  // same file are merged by distinctUntilChanged and debounce.
                  restartRequests.emit(pointer)
                }
                null
              }
            }
          }
        }
      }
    }
    catch (e: Exception) {
      if (e is ProcessCanceledException || e is CancellationException) throw e
      // Any other failure while loading cluster objects degrades to an empty cluster list rather than
      // failing the query.
      null
    }

    val clusterResources: List<RESOURCE> =
      objectList
        ?.filter { name == null || it.metadata.name == name }
      ?: emptyList()

    // from project sources
    val sourceResources = project
      .service<KubernetesResolver>()
      .findKubernetesResourceObjects(
        Chart.getChartByTemplateElement(element),
        name,
        adapter.resourceKind)

    // First holds YAML mappings from chart templates, second the filtered live cluster objects.
    return Pair(sourceResources, clusterResources)
  }

  protected open fun restartAnalyzer(file: PsiFile) {
    DaemonCodeAnalyzer
      .getInstance(project)
      .restart(file)
  }

  companion object {
    fun getInstance(project: Project): QueryJointMapResourcesCSS = project.service()
  }
}
