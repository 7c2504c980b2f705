// Stand-in for the host's microservices plug-in: EndpointsModuleEntity, a module as the Endpoints view groups by it.
package com.intellij.microservices.endpoints

interface EndpointsModuleEntity {
  val name: String
}
