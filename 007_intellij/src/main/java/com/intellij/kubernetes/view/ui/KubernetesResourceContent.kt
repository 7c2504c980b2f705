/*
 * Builds the tabbed view for one Kubernetes resource. A fixed information tab is created at
 * construction, and subclasses add more tabs through addTab or addConsoleTab. One ContentManager
 * holds every tab: it uses the services-aligned tabbed UI, adds the
 * "Kubernetes.StopPortForwarding" action to each tab's popup menu and supplies a help id. The
 * object registers itself under the parent disposable, and its own disposal disposes the manager.
 * refresh passes new resource state only to the information panel.
 */
package com.intellij.kubernetes.view.ui

import com.intellij.execution.services.ServiceViewUIUtils
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.KubernetesResourceRefreshable
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.EdtNoGetDataProvider
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.impl.ContentManagerImpl
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.intellij.util.ui.JBUI
import io.kubernetes.client.common.KubernetesObject
import javax.swing.JComponent
import kotlin.reflect.full.safeCast

open class KubernetesResourceContent<T : KubernetesObject>(
  resource: T,
  parentDisposable: Disposable,
  protected val apiModel: KubernetesApiModel,
  mapper: KubernetesResourceMapper<T, *>,
  private val toolbarActionGroup: ActionGroup?
) : Disposable, KubernetesResourceRefreshable<T> {

  protected val project: Project get() = apiModel.project
  private val informationPanel: KubernetesResourceInformationPanel<T>

  protected val manager: ContentManager = object : ContentManagerImpl(ServiceViewUIUtils.getServicesAlignedTabbedPaneContentUI(), true, apiModel.project) {

    override fun getAdditionalPopupActions(content: Content): List<AnAction?> =
      super.getAdditionalPopupActions(content)
        .plus(ActionManager.getInstance().getAction("Kubernetes.StopPortForwarding"))

    init {
      addDataProvider(EdtNoGetDataProvider {
        sink -> sink[PlatformCoreDataKeys.HELP_ID] = "services.tool.window.kubernetes"
      })
    }
  }

  init {
    // Ties this content's lifetime to the parent, so dispose runs when the parent is disposed.
    Disposer.register(parentDisposable, this)
    informationPanel = KubernetesResourceInformationPanel(resource, this, mapper.getColumnDescriptors(apiModel))
    addTab(informationPanel, KubernetesBundle.message("KubernetesResourceContent.informationContent.displayName")).run {
        displayName
        // The information tab stays open for the whole life of the view; users can't close it.
        isCloseable = false
      }
  }

  fun getComponent(): JComponent = manager.component

  override fun refresh(resource: T) {
    informationPanel.refresh(resource)
  }

  override fun dispose() {
    // All tabs live in the manager, so disposing it here is how they are torn down.
    Disposer.dispose(manager)
  }

  protected fun addTab(component: JComponent, displayName: String? = null): Content {
    val content = manager.factory.createContent(component, displayName, true)
    // Toolbar actions are attached per tab, and only when a group was supplied.
    if (toolbarActionGroup != null) {
      content.setActions(toolbarActionGroup, "ServicesToolbar", component)
    }
    manager.addContent(content)
    (component.parent as? JComponent)?.run {
      border = JBUI.Borders.empty()
    }
    return content
  }

  @RequiresEdt
  protected fun <T : Any> addConsoleTab(key: T, panel: KubernetesConsoleViewPanel<T>, displayName: String? = null): Content {
    // Finds a tab whose component is the same panel class and supports the key; for example,
    // opening a second console for the same key reuses that tab.
    val existingContent = manager.contents
      .firstOrNull { content -> panel::class.safeCast(content.component)?.supports(key) == true }
    if (existingContent != null) {
      // The old panel is disposed before it is replaced.
      Disposer.dispose(existingContent.component as KubernetesConsoleViewPanel<*>)
    }
    return (existingContent ?: addTab(panel, displayName))
      .also {
        it.component = panel
        if (toolbarActionGroup != null) {
          // The actions are rebound so that they target the new panel and not the disposed one.
          it.setActions(toolbarActionGroup, "ServicesToolbar", panel)
        }
        manager.setSelectedContent(it, true)
      }
  }

}
