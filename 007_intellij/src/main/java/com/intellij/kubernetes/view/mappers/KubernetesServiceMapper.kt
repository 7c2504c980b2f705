/*
 * Defines the service table columns: name, namespace, labels, cluster IP, external addresses,
 * ports and age; addresses and ports are multiline cells.
 */
package com.intellij.kubernetes.view.mappers

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.i18n.KubernetesBundle
import io.kubernetes.client.openapi.models.V1Service
import io.kubernetes.client.openapi.models.V1ServiceList

internal object KubernetesServiceMapper : KubernetesNamespacedResourceMapper<V1Service, V1ServiceList>(KubernetesEntity.Service) {

  override fun getColumnDescriptors(apiModel: KubernetesApiModel): List<ColumnDescriptor<V1Service, *>> {

    return listOfNotNull(
      addNameField(),
      addNamespaceField(apiModel),
      addLabelsField(),
      ColumnDescriptor.simple<V1Service, String>(KubernetesBundle.message("KubernetesServiceMapper.clusterIPField.name")) { spec?.clusterIP },
      addMultilineField(KubernetesBundle.message("KubernetesServiceMapper.externalIPsField.name"), {
        val specExternalIps = spec?.externalIPs
        val statusExternalIps = status?.loadBalancer?.ingress?.mapNotNull { it.hostname ?: it.ip }
        // Spec addresses come first, then load balancer ingress hostnames, or IPs where no
        // hostname is set; if only one list exists it is used alone, and the cell is null if
        // neither does.
        if (specExternalIps != null && statusExternalIps != null) specExternalIps + statusExternalIps else specExternalIps ?: statusExternalIps
      }),
      addMultilineField(KubernetesBundle.message("KubernetesServiceMapper.portsField.name"), {
        spec?.ports?.map {
          val port = it.port
          // The inner port is the node port: port 80, node port 30080, protocol TCP gives
          // "80:30080/TCP"; with neither extra, just "80".
          val nodePort = it.nodePort?.let { port -> ":$port" } ?: ""
          val protocol = it.protocol?.let { protocol -> "/$protocol" } ?: ""
          "${port}${nodePort}${protocol}"
        }
      }),
      addAgeField())
  }
}
