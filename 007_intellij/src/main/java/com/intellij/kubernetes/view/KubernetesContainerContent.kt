/*
 * Shows the details of one container as tabs, in a content manager styled like the services view's
 * aligned tabs. It adds a single non-closable information tab, built from the container and column
 * descriptors for the API model. The object registers itself under the given parent disposable, so
 * disposing the parent disposes the tab manager. refresh passes a new container state on to the
 * panel.
 */
package com.intellij.kubernetes.view

import com.intellij.execution.services.ServiceViewUIUtils
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.ui.KubernetesResourceInformationPanel
import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.impl.ContentManagerImpl
import com.intellij.util.ui.JBUI
import javax.swing.JComponent

/**
 * A [KubernetesRefreshable] responsible for container details tabs
 */
class KubernetesContainerContent(
    val resource: KubernetesContainerObject,
    val apiModel: KubernetesApiModel,
    parentDisposable: Disposable
) : KubernetesRefreshable<KubernetesContainerObject>, Disposable {

    /**
     * This runs before the properties below are initialized, so registration happens even if
     * building the manager or panel later throws.
     */
    init {
        Disposer.register(parentDisposable, this)
    }

    private val project: Project
        get() = apiModel.project

    /**
     * Reads project through apiModel, so apiModel must be set before this initializer runs, which
     * the constructor parameter guarantees.
     */
    private val manager: ContentManager =
        ContentManagerImpl(ServiceViewUIUtils.getServicesAlignedTabbedPaneContentUI(), true, project)

    val component: JComponent? = manager.component

    /**
     * The panel receives this object as well as the container and the column descriptors derived
     * from the API model.
     */
    private val informationPanel: KubernetesResourceInformationPanel<KubernetesContainerObject> = KubernetesResourceInformationPanel(resource, this, getColumnDescriptors(apiModel))

    /**
     * This depends on declaration order: manager and informationPanel must already be initialized
     * here. Moving this line above them would pass uninitialized values into addTab.
     */
    private var content: Content = addTab(informationPanel, KubernetesBundle.message("KubernetesResourceContent.informationContent.displayName"))

    init {
        content.displayName // evaluated for its side effect only
        // The information tab cannot be closed by the user, so this view always keeps at least
        // that tab.
        content.isCloseable = false
    }

    private fun addTab(component: JComponent, displayName: String? = null): Content {
        val content = manager.factory.createContent(component, displayName, true)
        manager.addContent(content)
        (component.parent as? JComponent)?.border = JBUI.Borders.empty()
        return content
    }

    override fun refresh(resource: KubernetesContainerObject) {
        informationPanel.refresh(resource)
    }

    /**
     * Only the manager is disposed here. Disposal of the panel depends on how it treats the object
     * it was given.
     */
    override fun dispose() {
        Disposer.dispose(manager)
    }
}
