/*
 * List item carrying an optional module entity. The internal constructor restricts creation to
 * this Kotlin module.
 */
package com.intellij.microservices.ui.flat

import com.intellij.microservices.endpoints.EndpointsListItem
import com.intellij.microservices.endpoints.EndpointsModuleEntity
import com.intellij.microservices.endpoints.EndpointsModuleItem

class ModuleItem internal constructor(override val module: EndpointsModuleEntity?) : EndpointsListItem, EndpointsModuleItem
