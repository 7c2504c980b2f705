/*
 * Supplies a single Helm console entry to the Services view, and the class serves as both the
 * contributor and its own descriptor. The console panel is built lazily when first needed.
 * Building it first activates the contributor, which publishes a service-added event only once,
 * then creates the panel on the UI thread and ties its disposal to the project's model accessor.
 * The toolbar holds one action that saves all documents and then reruns the Helm execution
 * manager's last repeatable request. getServices returns an empty list, so no child services
 * appear.
 */
package com.intellij.kubernetes.ui

import com.intellij.execution.services.ServiceEventListener
import com.intellij.execution.services.ServiceViewContributor
import com.intellij.execution.services.ServiceViewDescriptor
import com.intellij.execution.ui.ConsoleView
import com.intellij.icons.AllIcons
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.KubernetesModelAccessor
import com.intellij.kubernetes.helm.HelmExecutionManager
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.KubernetesServiceViewContributor
import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.invokeAndWaitIfNeeded
import com.intellij.openapi.components.serviceNotFoundError
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer

import java.util.concurrent.atomic.AtomicBoolean

import javax.swing.Icon
import javax.swing.JComponent

class HelmConsoleServiceViewContributor(private val project: Project) : ServiceViewContributor<Unit>, ServiceViewDescriptor {

  /**
   * The flag flips once through compareAndSet, so the service-added event goes out at most once
   * even when several threads race to activate.
   */
  private val active = AtomicBoolean()

  /**
   * Kotlin's default lazy is synchronized, so each contributor creates one panel;
   * invokeAndWaitIfNeeded builds this Swing component on the event thread even when called from
   * elsewhere.
   */
  private val consolePanel: HelmPanel by lazy {
    activate()
    invokeAndWaitIfNeeded {
      HelmPanel(project).also {
        // The cast assumes the accessor is Disposable; the panel is then disposed together with
        // it.
        Disposer.register(KubernetesModelAccessor.getInstance(project) as Disposable, it)
      }
    }
  }

  private val toolbarActionGroup: DefaultActionGroup by lazy {
    DefaultActionGroup(object : DumbAwareAction() {

      override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT
      
      override fun update(e: AnActionEvent) {
        val project = e.project
        // Without a project the manager is null, which leaves the action disabled below.
        val manager = if (project != null) {
          project.getService(HelmExecutionManager::class.java)
            ?: throw serviceNotFoundError(project, HelmExecutionManager::class.java)
        }
        else null
        val lastCommand = manager?.lastRepeatableRequest
        val presentation = e.presentation
        presentation.icon = AllIcons.Actions.Restart
        // When lastCommand is non-null, manager is non-null too, so the busy check is reached only
        // with a manager.
        presentation.isEnabled = lastCommand != null && manager.isBusy.not()
        val repeatCommandText = com.intellij.kubernetes.i18n.KubernetesBundle.message("HelmPanel.repeat.last.command.text")
        // With a stored request the text becomes the localized repeat text, a colon and the task
        // title; otherwise it is the repeat text alone.
        presentation.text = if (lastCommand != null) "$repeatCommandText: ${lastCommand.taskTitle}" else repeatCommandText
      }

      override fun actionPerformed(e: AnActionEvent) {
        // Unsaved edits are flushed first, so the rerun command sees the documents as they are
        // currently edited.
        FileDocumentManager.getInstance().saveAllDocuments()
        val project = e.project
        if (project != null) {
          val manager = project.getService(HelmExecutionManager::class.java)
            ?: throw serviceNotFoundError(project, HelmExecutionManager::class.java)
          manager.executeLastCommand()
        }
      }
    })
  }

  fun getConsoleView(): ConsoleView = consolePanel.consoleView

  fun activate() {
    // The event is sent synchronously on the project message bus and names
    // KubernetesServiceViewContributor's class, with a null parent.
    if (active.compareAndSet(false, true)) {
      project.messageBus.syncPublisher(ServiceEventListener.TOPIC).handle(ServiceEventListener.ServiceEvent
        .createServiceAddedEvent(this, KubernetesServiceViewContributor::class.java, null))
    }
  }

  fun isActive() = active.get()

  override fun getPresentation() = myPresentation

  /**
   * The first call here creates the panel, which also activates the contributor.
   */
  override fun getContentComponent(): JComponent = consolePanel

  override fun getViewDescriptor(project: Project): ServiceViewDescriptor = this

  override fun getServices(project: Project): List<Unit> = emptyList()

  override fun getServiceDescriptor(project: Project, service: Unit): ServiceViewDescriptor {
    // getServices returns no services, so there is no per-service descriptor to build.
    throw UnsupportedOperationException()
  }

  override fun getToolbarActions(): ActionGroup = toolbarActionGroup

  companion object {
    /**
     * All instances share this one presentation object.
     */
    val myPresentation: ItemPresentation = object : ItemPresentation {
      override fun getPresentableText(): String =
        KubernetesBundle.message("HelmConsoleServiceViewContributor.presentation.text")

      override fun getIcon(unused: Boolean): Icon = KubernetesIcons.Helm
    }
  }
}
