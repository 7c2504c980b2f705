/*
 * Shows one Kubernetes container as a service-view node. The latest container object lives in an
 * atomic reference, and the node's name-and-icon presentation is derived from it. The content
 * panel is built lazily. Callers push updates through refresh, which swaps the stored object,
 * rebuilds the presentation and forwards the new object to the content panel.
 */
package com.intellij.kubernetes.view

import com.intellij.execution.services.SimpleServiceViewDescriptor
import com.intellij.icons.AllIcons
import com.intellij.ide.projectView.PresentationData
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.Disposable
import com.intellij.ui.LayeredIcon
import java.util.concurrent.atomic.AtomicReference
import javax.swing.JComponent

class KubernetesContainerServiceViewDescriptor(resourceContainer: KubernetesContainerObject, val apiModel: KubernetesApiModel, parentDisposable: Disposable) :
    SimpleServiceViewDescriptor(resourceContainer.name, null), KubernetesRefreshable<KubernetesContainerObject> {

    /**
     * Holds the latest container, and resource reads from it, so it must be set before any code
     * that uses resource.
     */
    private val currentContainer = AtomicReference(resourceContainer)
    private var _presentation: ItemPresentation = PresentationData(resource.name, null, null, null)

    internal val resource: KubernetesContainerObject
        get() = currentContainer.get()

    /**
     * Created on first use, by either getContentComponent or refresh, from whichever container is
     * current at that moment.
     */
    val content: KubernetesContainerContent by lazy { KubernetesContainerContent(resource, apiModel, parentDisposable) }
    override fun getContentComponent(): JComponent? = content.component

    /**
     * The icon is a running or stopped status icon chosen from started, and ephemeral containers
     * get a scratch layer on top.
     */
    init {
        val statusIcon = if (resource.started) KubernetesIcons.SingleRunningContainer else KubernetesIcons.SingleStoppedContainer
        val icon = if (resource is KubernetesEphemeralContainerObjectImpl) {
            LayeredIcon.layeredIcon { arrayOf(statusIcon, AllIcons.Actions.Scratch) }
        } else {
            statusIcon
        }
        _presentation = PresentationData(resource.name, null, icon, null)
    }

    override fun getPresentation(): ItemPresentation = _presentation
    override fun refresh(newResource: KubernetesContainerObject) {
        // The new container is stored first, so if the content panel has not been built yet, its
        // lazy initializer already sees newResource. Here init containers also get a process-mark
        // layer over the status icon.
        currentContainer.set(newResource)
        val statusIcon = if (newResource.started) KubernetesIcons.SingleRunningContainer else KubernetesIcons.SingleStoppedContainer
        val icon = when (newResource) {
            is KubernetesEphemeralContainerObjectImpl -> LayeredIcon.layeredIcon { arrayOf(statusIcon, AllIcons.Actions.Scratch) }
            is KubernetesInitContainerObjectImpl -> LayeredIcon.layeredIcon { arrayOf(statusIcon, AllIcons.Nodes.ProcessMark) }
            else -> statusIcon
        }
        _presentation = PresentationData(newResource.name, null, icon, null)
        content.refresh(newResource)
    }
}
