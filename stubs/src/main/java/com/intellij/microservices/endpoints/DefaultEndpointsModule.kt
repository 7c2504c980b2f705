// Stand-in for the host's microservices plug-in: DefaultEndpointsModule, a project module as an EndpointsModuleEntity.
package com.intellij.microservices.endpoints

import com.intellij.openapi.module.Module

data class DefaultEndpointsModule(val module: Module) : EndpointsModuleEntity {
  override val name: String
    get() = module.name
}
