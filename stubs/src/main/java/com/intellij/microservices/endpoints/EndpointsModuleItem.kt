// Stand-in for the host's microservices plug-in: EndpointsModuleItem, a row that belongs to a module.
package com.intellij.microservices.endpoints

interface EndpointsModuleItem {
  val module: EndpointsModuleEntity?
}
