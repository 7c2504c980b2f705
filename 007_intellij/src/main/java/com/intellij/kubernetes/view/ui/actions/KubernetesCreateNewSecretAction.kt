/*
 * Asks the user for a new Secret's fields in a dialog, then builds a V1Secret from them. It dumps
 * the Secret to YAML in an in-memory file and hands that file to the model's apply scheduling.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.ui.secret.FileSecretEntry
import com.intellij.kubernetes.view.ui.secret.KeyValueEntry
import com.intellij.kubernetes.view.ui.secret.KubernetesCreateNewSecretDialog
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.testFramework.LightVirtualFile
import io.kubernetes.client.openapi.models.V1ObjectMeta
import io.kubernetes.client.openapi.models.V1Secret
import io.kubernetes.client.util.Yaml
import kotlinx.coroutines.launch

internal class KubernetesCreateNewSecretAction : KubernetesModelBasedDumbAwareAction() {

  /**
   * This action's presentation does not depend on model state, so update does nothing.
   */
  override fun update(apiModel: KubernetesApiModel, event: AnActionEvent) {}

  override fun actionPerformed(apiModel: KubernetesApiModel, event: AnActionEvent) {
    val project = event.project!!
    KubernetesUsageTriggerCollector.ACTION_TRIGGERED_EVENT.log(apiModel.project, "create-secret")
    val existingNamespaces = apiModel.knownNamespaces
    // Namespaces that lack metadata or a name are dropped before their names are offered to the
    // dialog.
    val dialog = KubernetesCreateNewSecretDialog(apiModel.namespace, existingNamespaces.mapNotNull { it.metadata?.name }.toSet())
    // A cancelled dialog returns here, before any Secret is built.
    if (!dialog.showAndGet()) return

    apiModel.coroutineScope.launch {
      val secret = V1Secret()
      secret.apiVersion = "v1"
      secret.kind = "Secret"
      secret.type = dialog.type
      val meta = V1ObjectMeta()
      meta.name = dialog.name
      meta.namespace = dialog.namespace
      // Only key/value annotation entries are kept. If two entries share a key, associate keeps
      // the later value.
      meta.annotations = dialog.annotations.filterIsInstance<KeyValueEntry>().associate { it.key to it.value }
      secret.metadata = meta
      // Each data value is raw bytes, taken either from the typed value or from the chosen file.
      // Duplicate keys again keep the last entry.
      secret.data = dialog.stringData.associate {
        it.key to when (it) {
          is KeyValueEntry -> it.valueBytes
          is FileSecretEntry -> it.fileBytes()
        }
      }
      // The file name is the secret name plus ".yaml", so a secret named "db-creds" is applied
      // from "db-creds.yaml".
      apiModel.scheduleApply(listOf(LightVirtualFile("${secret.metadata!!.name}.yaml", Yaml.dump(secret))))
    }
  }
}
