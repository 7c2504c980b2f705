/*
 * Deletes elements through the delete provider in the action context. update takes visibility from
 * that provider and enablement from the model being ready, while actionPerformed logs a usage
 * event and calls the provider.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.ide.DeleteProvider
import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.ready
import com.intellij.openapi.actionSystem.AnActionEvent

class KubernetesDeleteResourceAction : KubernetesModelBasedDumbAwareAction() {

    override fun update(apiModel: KubernetesApiModel, event: AnActionEvent) {
        // In the ServicesPopup place the action is always hidden, whatever the provider says.
        val isVisible = if (event.place == "ServicesPopup") {
            false
        } else {
            val provider: DeleteProvider? = event.deleteElementProvider
            // A missing provider, or one that cannot delete in this context, hides the action.
            provider?.canDeleteElement(event.dataContext) ?: false
        }
        event.presentation.isVisible = isVisible
        event.presentation.isEnabled = isVisible && apiModel.ready
    }

    override fun actionPerformed(apiModel: KubernetesApiModel, event: AnActionEvent) {
        KubernetesUsageTriggerCollector.ACTION_TRIGGERED_EVENT.log(apiModel.project, "remove-resources")
        val deletionProvider = event.deleteElementProvider
        // Assumes a provider is present, since update only enables the action when one accepted
        // the context.
        deletionProvider!!.deleteElement(event.dataContext)
    }
}
