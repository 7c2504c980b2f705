// Stand-in for the host's microservices plug-in: ClientGenerator, makes client code for an OpenAPI specification.
package com.intellij.microservices.client.generator

import com.intellij.microservices.oas.OpenApiSpecification
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

interface ClientGenerator {
  val title: String

  val comboBoxItemName: String
    get() = title

  val availableClientSettings: AvailableClientSettings

  fun generate(project: Project, openApiSpecification: OpenApiSpecification): ClientExample

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<ClientGenerator> = ExtensionPointName.create("com.intellij.microservices.clientGenerator")
  }
}
