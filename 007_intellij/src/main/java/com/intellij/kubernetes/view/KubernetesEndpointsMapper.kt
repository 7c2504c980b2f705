package com.intellij.kubernetes.view

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.mappers.KubernetesNamespacedResourceMapper
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import io.kubernetes.client.openapi.models.V1Endpoints
import io.kubernetes.client.openapi.models.V1EndpointsList

/**
 * Columns of the endpoints table: each endpoint is listed as "address:port".
 */
object KubernetesEndpointsMapper :
  KubernetesNamespacedResourceMapper<V1Endpoints, V1EndpointsList>(KubernetesEntity.Endpoints) {

  override fun getColumnDescriptors(apiModel: KubernetesApiModel): List<KubernetesResourceMapper.ColumnDescriptor<V1Endpoints, *>> =
    listOfNotNull(
      addNameField(),
      addNamespaceField(apiModel),
      addMultilineField(KubernetesBundle.message("KubernetesEndpointsMapper.endpointsField.name")) {
        // When subsets is null, the field is null.
        subsets?.flatMap { subset ->
          val ports = subset.ports.orEmpty().map { it.port }
          // Every address is paired with every port of its subset. Addresses a and b with ports 80
          // and 443 give four lines: a:80, a:443, b:80, b:443. Without ports, only the IP is
          // listed.
          subset.addresses.orEmpty().flatMap { address -> if (ports.isEmpty()) listOf(address.ip) else ports.map { "${address.ip}:$it" } }
        }
      },
      addAgeField()
    )
}
