// Stand-in for the host's microservices plug-in: EndpointsProjectModel, how the Endpoints view splits a project into modules.
package com.intellij.microservices.endpoints

import com.intellij.openapi.project.Project

interface EndpointsProjectModel {
  val moduleQueryTag: String
  val moduleDisplayName: String
  val selectModulesTitle: String
  val groupByModuleTitleShort: String
  val groupByModuleTitleFull: String

  fun getModuleEntities(project: Project): Collection<EndpointsModuleEntity>

  fun isTestModule(entity: EndpointsModuleEntity): Boolean

  fun createFilter(entity: EndpointsModuleEntity, fromLibraries: Boolean, fromTests: Boolean): EndpointsFilter
}
