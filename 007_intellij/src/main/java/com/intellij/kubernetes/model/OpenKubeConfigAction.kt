/*
 * Opens a Kubernetes kubeconfig file in the editor from an IDE action. It uses the kubeconfig of
 * the current context object in the view's API model if there is one, otherwise every kubeconfig
 * file the project's API provider knows. One file is opened directly; otherwise the files are
 * offered in a list popup. Opening runs in the project-level Navigator service, which refreshes
 * the file and overrides its file type in a coroutine before navigating on the EDT.
 */
package com.intellij.kubernetes.model

import com.intellij.ide.util.PsiNavigationSupport
import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.api.KubernetesApiProvider
import com.intellij.kubernetes.api.settings.FileTypeOverrider
import com.intellij.kubernetes.api.settings.markDirtyAndRefresh
import com.intellij.kubernetes.view.ui.actions.apiModel
import com.intellij.kubernetes.view.ui.actions.show
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.EDT
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.PopupStep
import com.intellij.openapi.ui.popup.util.BaseListPopupStep
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private val LOG = Logger.getInstance(OpenKubeConfigAction::class.java)

internal class OpenKubeConfigAction : DumbAwareAction() {

  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  override fun update(e: AnActionEvent) {
    val project = e.project
    e.presentation.isVisible = project != null
    // getServiceIfCreated does not create the provider, so the action stays disabled until
    // something else has created it.
    e.presentation.isEnabled = project?.getServiceIfCreated(KubernetesApiProvider::class.java) != null
  }

  override fun actionPerformed(e: AnActionEvent) {
    // The non-null assertion relies on update hiding the action when there is no project.
    val project = e.project!!
    KubernetesUsageTriggerCollector.ACTION_TRIGGERED_EVENT.log(project, "open-kube-config")
    // The context's own kubeconfig is wrapped as a one-element set so that both sources share the
    // same handling below.
    val kubeConfigs = e.apiModel?.currentContextObject?.kubeConfigFile?.let { setOf(it) } ?: KubernetesApiProvider.getInstance(project).kubeConfigFiles
    val navigator = project.service<Navigator>()
    // singleOrNull returns null for zero files as well as for several, so an empty set also
    // reaches the popup.
    kubeConfigs.singleOrNull()?.let { navigator.scheduleNavigateTo(it) }
    ?: showPopup(navigator, e, kubeConfigs)
  }

  @Service(Service.Level.PROJECT)
  class Navigator(
    private val project: Project,
    private val coroutineScope: CoroutineScope
  ) {
    /**
     * Returns the launched Job; failures are logged as errors by the handler and not rethrown to
     * the caller.
     */
    fun scheduleNavigateTo(file: VirtualFile): Job {
      return coroutineScope.launch(CoroutineExceptionHandler { _, ex -> LOG.error(ex) }) {
        setOf(file).also {
          // The refresh and the file-type override are finished before the navigatable is created
          // and opened.
          markDirtyAndRefresh(it)
          serviceAsync<FileTypeOverrider>().overrideFileTypes(listOf(project), it)
        }
        // Only the navigate call is switched to the EDT; the steps before it run on the service
        // scope's dispatcher.
        PsiNavigationSupport.getInstance().createNavigatable(project, file, -1)
          .also { withContext(Dispatchers.EDT) { it.navigate(true) } }
      }
    }
  }

  private fun showPopup(navigator: Navigator, e: AnActionEvent, kubeConfigFiles: Set<VirtualFile>) {
    val popup = JBPopupFactory.getInstance()
      .createListPopup(object : BaseListPopupStep<VirtualFile>(e.presentation.text, kubeConfigFiles.sortedBy { it.presentableUrl }) {

        override fun onChosen(selectedValue: VirtualFile, finalChoice: Boolean): PopupStep<*> {
          navigator.scheduleNavigateTo(selectedValue)
          return FINAL_CHOICE
        }

        override fun getTextFor(value: VirtualFile): String {
          return value.presentableUrl
        }

      }, 3)
    show(popup, e)
  }
}
