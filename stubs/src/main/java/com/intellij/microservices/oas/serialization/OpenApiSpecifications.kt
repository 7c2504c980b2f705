// Stand-in for the host's microservices plug-in: the OpenAPI specification of the rows selected in the Endpoints view.
package com.intellij.microservices.oas.serialization

import com.intellij.microservices.endpoints.EndpointsElementItem
import com.intellij.microservices.endpoints.EndpointsListItem
import com.intellij.microservices.endpoints.EndpointsUrlTargetProvider
import com.intellij.microservices.oas.OpenApiSpecification

/** The specification of the first selected endpoint whose provider gives one. */
fun getOpenApiSpecification(items: List<EndpointsListItem>): OpenApiSpecification? =
  items.asSequence().filterIsInstance<EndpointsElementItem<*, *>>().mapNotNull { specificationOf(it) }.firstOrNull()

private fun <G, E> specificationOf(item: EndpointsElementItem<G, E>): OpenApiSpecification? =
  (item.provider as? EndpointsUrlTargetProvider<G, E>)?.getOpenApiSpecification(item.group, item.endpoint)
