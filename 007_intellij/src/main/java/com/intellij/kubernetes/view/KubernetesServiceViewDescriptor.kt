/*
 * Base class for service view nodes that each wrap one Kubernetes resource of one API model. Each
 * descriptor owns a child coroutine scope, and cancelling that scope is both how it is disposed
 * and how it reports being disposed. Content of type C is built by the subclass only on first
 * access. Refresh swaps in the new resource and forwards it to the content only if the content
 * already exists and is refreshable. Equality uses id plus API model, and navigation selects this
 * node when the mapper accepts the target.
 */
package com.intellij.kubernetes.view

import com.intellij.execution.services.SimpleServiceViewDescriptor
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.kubernetes.view.navigation.KubernetesResourceNavigationData
import com.intellij.kubernetes.view.ui.actions.createNodeCommonActionsForPopup
import com.intellij.kubernetes.view.ui.actions.createNodeCommonActionsForToolbar
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.util.CheckedDisposable
import com.intellij.platform.util.coroutines.childScope
import io.kubernetes.client.common.KubernetesObject
import java.util.Objects
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import org.jetbrains.annotations.Nls

abstract class KubernetesServiceViewDescriptor<T : KubernetesObject, C>(name: @Nls String, icon: Icon?, internal val apiModel: KubernetesApiModel, parentCoroutineScope: CoroutineScope, resource: T, internal val mapper: KubernetesResourceMapper<T, *>) : SimpleServiceViewDescriptor(name, icon), CheckedDisposable, KubernetesNavigatable, KubernetesResourceRefreshable<T> {

    internal var resource: T = resource
    /**
     * The scope name is the prefix plus the display name, so a node named nginx gets the scope
     * k8s.nginx.
     */
    internal val coroutineScope: CoroutineScope = parentCoroutineScope.childScope("k8s.$name")
    /**
     * Kept as a Lazy object instead of only a delegate, so refresh can call isInitialized without
     * forcing the content to be created.
     */
    private val contentInitializer = lazy { createContent() }
    abstract override fun getId(): String
    protected abstract fun createContent(): C
    internal val content: C by contentInitializer

    override fun dispose() {
        coroutineScope.cancel()
    }

    override fun refresh(resource: T) {
        this.resource = resource
        // Uninitialized content is skipped so that a refresh never triggers createContent.
        if (contentInitializer.isInitialized()) {
            (contentInitializer.value as? KubernetesResourceRefreshable<T>)?.refresh(resource)
        }
    }
    /**
     * Disposal is tracked through the scope instead of a flag, so a cancelled parent scope also
     * makes this descriptor count as disposed.
     */
    override fun isDisposed() = !coroutineScope.isActive

    protected abstract fun createCustomActions(): DefaultActionGroup

    /**
     * Toolbar and popup differ only in the common action set; custom actions always come first,
     * then a separator.
     */
    override fun getToolbarActions(): ActionGroup {
        return DefaultActionGroup(
            createCustomActions(),
            Separator.create(),
            createNodeCommonActionsForToolbar()
        )
    }

    override fun getPopupActions(): ActionGroup {
        return DefaultActionGroup(
            createCustomActions(),
            Separator.create(),
            createNodeCommonActionsForPopup()
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes keeps descriptors of different subclasses unequal even when id
        // and model match.
        if (javaClass != other?.javaClass) return false
        other as KubernetesServiceViewDescriptor<*,*>
        return id == other.id
                && apiModel == other.apiModel
    }

    /**
     * Hashes exactly the two fields that equals compares, which keeps hash-based collections
     * consistent.
     */
    override fun hashCode(): Int {
        return Objects.hash(id, apiModel)
    }

    override suspend fun navigate(navigationData: KubernetesResourceNavigationData): Boolean {
        val accepted = isAccepted(navigationData)
        if (accepted) {
            apiModel.project.selectKubernetesService(this)
        }
        return accepted
    }

    /**
     * Subclasses may override the matching rule; by default the mapper decides, and the API model
     * is handed to it as a lambda.
     */
    protected open fun isAccepted(navigationData: KubernetesResourceNavigationData): Boolean =
        mapper.isAcceptedFor(resource, navigationData) { apiModel }
}
