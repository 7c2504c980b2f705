/*
 * Describes the table columns for Kubernetes Event objects. It extends the namespaced mapper base
 * and overrides only getColumnDescriptors. Header names come from localized bundle keys, and each
 * cell value is read from a CoreV1Event through a lambda.
 */
package com.intellij.kubernetes.view.mappers

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.i18n.KubernetesBundle.message
import io.kubernetes.client.openapi.models.CoreV1Event
import io.kubernetes.client.openapi.models.CoreV1EventList
import java.time.OffsetDateTime
import javax.swing.SortOrder

object KubernetesEventMapper:
  KubernetesNamespacedResourceMapper<CoreV1Event, CoreV1EventList>(KubernetesEntity.Event) {

  override fun getColumnDescriptors(apiModel: KubernetesApiModel): List<ColumnDescriptor<CoreV1Event, *>> {
    val lastSeenTimestampFieldName = message("KubernetesEventMapper.lastSeenField.name")
    val involvedObjectFieldName = message("KubernetesEventMapper.objectField.name")
    val messageFieldName = message("KubernetesEventMapper.messageField.name")
    val creationFieldName = message("KubernetesEventMapper.creationTimestampField.name")

    // listOfNotNull drops any null entry, so a helper such as addNamespaceField can leave its
    // column out. The involved-object column joins the lowercased kind and the name: kind Pod with
    // name web-1 gives pod/web-1, a null kind gives just the name, and both null give an empty
    // string. Only the creation column sets an ascending default sort.
    return listOfNotNull(
      addNamespaceField(apiModel),
      addTimestampField(
        name = lastSeenTimestampFieldName,
        getTooltip = { message("KubernetesEventMapper.lastSeenField.tooltip.template", it) },
        getTimestamp = { lastTimestamp }
      ),
      addTypeField { type },
      addReasonField { reason },
      ColumnDescriptor(
        name = involvedObjectFieldName,
        type = String::class,
        getValue = {
          val kind = involvedObject.kind
          val prefix = kind?.let { "${kind.lowercase()}/" } ?: ""
          val name = involvedObject.name ?: ""
          prefix + name
        }
      ),
      ColumnDescriptor(
        name = messageFieldName,
        type = String::class,
        getValue = { message }
      ),
      ColumnDescriptor(
        name = creationFieldName,
        type = OffsetDateTime::class,
        defaultSortOrder = SortOrder.ASCENDING,
        getValue = { metadata.creationTimestamp }
      )
    )
  }

}
