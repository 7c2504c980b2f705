/*
 * Describes the pod table: a status column drawn as an icon with the phase as its text, then name,
 * namespace, node, labels, a restart count and age. getPodStatusIcon turns a pod phase into an
 * icon, and the caller can override each icon.
 */
package com.intellij.kubernetes.view.mappers

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.ui.KubernetesPodIconTableCellRenderer
import com.intellij.kubernetes.view.ui.KubernetesTableCellRenderer
import com.intellij.ui.components.JBTextArea
import com.intellij.util.ui.JBUI
import io.kubernetes.client.openapi.models.V1Pod
import io.kubernetes.client.openapi.models.V1PodList
import io.kubernetes.client.openapi.models.V1PodStatus
import javax.swing.Icon

internal object KubernetesPodMapper : KubernetesNamespacedResourceMapper<V1Pod, V1PodList>(KubernetesEntity.Pod) {

  /**
   * The restarts column sums restartCount over all container statuses, so counts 2 and 3 give 5;
   * an empty list gives 0, and a missing status or container list leaves the cell null. The status
   * column passes the whole V1PodStatus so both renderers read the same object.
   */
  override fun getColumnDescriptors(apiModel: KubernetesApiModel): List<ColumnDescriptor<V1Pod, *>> = listOfNotNull(
      ColumnDescriptor(
          name = KubernetesBundle.message("KubernetesResourceMapper.statusField.name"),
          type = V1PodStatus::class,
          tableCellRenderer = KubernetesPodIconTableCellRenderer(),
          textRenderer = object : KubernetesTableCellRenderer() {
            // Only the phase string is shown; a null value, or one that is not a V1PodStatus,
            // leaves the text null.
            override fun setValue(textArea: JBTextArea, value: Any?, row: Int) {
              textArea.text = (value as? V1PodStatus)?.phase
            }
          },
          minWidth = JBUI.scale(54)
      ) { status },
      addNameField(),
      addNamespaceField(apiModel),
      ColumnDescriptor(
          name = KubernetesBundle.message("KubernetesPodMapper.nodeField.name"),
          type = String::class
      ) { spec?.nodeName },
      addLabelsField(),
      ColumnDescriptor(
          name = KubernetesBundle.message("KubernetesPodMapper.restartsField.name"),
          type = Int::class,
          minWidth = JBUI.scale(64)
      ) { status?.containerStatuses?.fold(0) { sum, containerStatus -> sum + containerStatus.restartCount } },
      addAgeField()
  )
}

/**
 * Phase strings are matched exactly. Running reuses the succeeded icon unless one is passed, and
 * any other phase, including null, returns unknown, which defaults to null. For example, phase
 * Running with all defaults yields KubernetesIcons.Succeeded.
 */
fun V1PodStatus.getPodStatusIcon(succeeded: Icon = KubernetesIcons.Succeeded,
                                 running: Icon = succeeded,
                                 failed: Icon = KubernetesIcons.Failed,
                                 pending: Icon = KubernetesIcons.Pending,
                                 unknown: Icon? = null): Icon? =
  when (phase) {
    "Succeeded" -> succeeded
    "Running" -> running
    "Pending" -> pending
    "Failed" -> failed
    else -> unknown
  }
