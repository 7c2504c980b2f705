package com.intellij.microservices.ui.flat

import com.intellij.microservices.endpoints.EndpointType
import com.intellij.microservices.endpoints.EndpointsModuleEntity
import com.intellij.microservices.endpoints.EndpointsProjectModel
import com.intellij.microservices.endpoints.EndpointsProvider
import com.intellij.openapi.project.Project

/** The model that splits projects into modules for the Endpoints view. */
internal fun getEndpointsProjectModel(): EndpointsProjectModel = DefaultEndpointsProjectModel()

/** The search attribute that filters by module, e.g. "module:". */
internal fun getModuleAttribute(model: EndpointsProjectModel): String = model.moduleQueryTag + ":"

/** The project's modules as the view lists them: by name, ignoring case. */
internal fun getModulesOrdered(model: EndpointsProjectModel, project: Project): List<EndpointsModuleEntity> =
  model.getModuleEntities(project).sortedBy { it.name.lowercase() }

/** The endpoint types of the providers available in the project. */
internal fun getAvailableEndpointTypes(project: Project): Set<EndpointType> =
  EndpointsProvider.getAvailableProviders(project).map { it.endpointType }.toSet()
