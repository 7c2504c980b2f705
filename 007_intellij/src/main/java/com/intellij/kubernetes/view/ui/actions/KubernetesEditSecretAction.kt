/*
 * Lets the user edit the Secret selected in the Kubernetes view. The selected item's resource is
 * cast to V1Secret and shown in an edit dialog. If the user confirms, a new V1Secret is built
 * inside the model's coroutine scope: it takes the original's apiVersion, kind, type and metadata,
 * and its data comes from the dialog's entries. That object is dumped to YAML in an in-memory file
 * and passed to scheduleApply. Visibility and enabled state come from the base class.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.ui.secret.FileSecretEntry
import com.intellij.kubernetes.view.ui.secret.KeyValueEntry
import com.intellij.kubernetes.view.ui.secret.KubernetesEditSecretDialog
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.testFramework.LightVirtualFile
import io.kubernetes.client.openapi.models.V1Secret
import io.kubernetes.client.util.Yaml
import kotlinx.coroutines.launch

class KubernetesEditSecretAction : KubernetesModelBasedDumbAwareAction() {

    override fun actionPerformed(apiModel: KubernetesApiModel, event: AnActionEvent) {
        KubernetesUsageTriggerCollector.ACTION_TRIGGERED_EVENT.log(apiModel.project, "edit-secret")

        val currentSecret = extractSecretFromEvent(event)
        val editSecretDialog = KubernetesEditSecretDialog(currentSecret, apiModel)

        // A cancelled dialog returns false, so nothing is built or applied.
        if (!editSecretDialog.showAndGet()) return

        apiModel.coroutineScope.launch {
            val secret = V1Secret()
            secret.apiVersion = currentSecret.apiVersion
            secret.kind = currentSecret.kind
            secret.type = currentSecret.type
            // This assigns the original metadata object itself, so name and namespace stay those
            // of the edited Secret.
            secret.metadata = currentSecret.metadata
            // With associate, if two entries share a key, the later entry's bytes win.
            secret.data = editSecretDialog.secretData.associate { entry ->
                entry.key to when (entry) {
                    is KeyValueEntry -> entry.valueBytes
                    is FileSecretEntry -> entry.fileBytes()
                }
            }

            // The name of the in-memory file is the Secret's name plus ".yaml". The !! throws if
            // the metadata is null.
            apiModel.scheduleApply(listOf(LightVirtualFile("${secret.metadata!!.name}.yaml", Yaml.dump(secret))))
        }
    }

    /**
     * Nothing to add here: the base class's visibility and enabled checks are all this action
     * uses.
     */
    override fun update(apiModel: KubernetesApiModel, event: AnActionEvent) {
    }

    /**
     * Throws NullPointerException if there is no selected item or its resource is null. The cast
     * throws ClassCastException if the resource is not a V1Secret.
     */
    private fun extractSecretFromEvent(event: AnActionEvent): V1Secret {
        val selectedItem = event.dataContext.getData(PlatformDataKeys.SELECTED_ITEM)
            ?: throw NullPointerException("$EXTRACT_RESOURCE_ERROR: selected item is null")

        return selectedItem.resource as V1Secret?
            ?: throw NullPointerException("$EXTRACT_RESOURCE_ERROR: selected item's resource is null. Selected item: $selectedItem")
    }

    private val EXTRACT_RESOURCE_ERROR = "failed to extract secret resource from event"
}
