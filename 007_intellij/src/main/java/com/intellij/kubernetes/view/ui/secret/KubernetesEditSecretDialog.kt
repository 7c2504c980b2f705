/*
 * Shows an existing secret's name as a fixed label and its data entries in an editable table, with
 * each value decoded from bytes as UTF-8 text. init() builds the panel, and secretData then reads
 * the table's current rows.
 */
package com.intellij.kubernetes.view.ui.secret

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.panel
import io.kubernetes.client.openapi.models.V1Secret
import java.awt.Dimension
import javax.swing.JComponent

internal class KubernetesEditSecretDialog(
  private val secret: V1Secret,
  private val apiModel: KubernetesApiModel,
): DialogWrapper(apiModel.project) {

  private lateinit var secretDataTable: SecretDataTable

  internal val secretData: List<SecretEntry>
    get() = secretDataTable.data

  override fun getInitialSize(): Dimension {
    return Dimension(550, 600)
  }

  init {
    title = KubernetesBundle.message("KubernetesEditSecretDialog.title")
    setOKButtonText(KubernetesBundle.message("KubernetesEditSecretDialog.dialog.apply"))
    init()
    pack()
  }

  override fun createCenterPanel(): JComponent {
    return panel {
      row(KubernetesBundle.message("KubernetesEditSecretDialog.secret.name")) {
        // Both metadata and its name must be non-null; otherwise building the panel throws
        // NullPointerException.
        val name: String = secret.metadata!!.name!!
        label(name)
      }
      separator()
      row(KubernetesBundle.message("KubernetesEditSecretDialog.secret.stringData")) { }
      row {
        // A secret with no data map opens with an empty table.
        val secretData = secret.data?.map { (key, value) ->
          KeyValueEntry(key, String(value, Charsets.UTF_8))
        } ?: emptyList()
        secretDataTable = SecretDataTable(secretData)
        cell(secretDataTable.createDecoratorPanel())
          .align(Align.FILL)
      }.resizableRow()
    }
  }
}
