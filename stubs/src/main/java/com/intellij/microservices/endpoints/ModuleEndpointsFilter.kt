// Stand-in for the host's microservices plug-in: ModuleEndpointsFilter, the endpoints of one module, with or without libraries and tests.
package com.intellij.microservices.endpoints

import com.intellij.openapi.module.Module

open class ModuleEndpointsFilter(val module: Module, val fromLibraries: Boolean, val fromTests: Boolean) : EndpointsFilter
