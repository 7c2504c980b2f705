/*
 * Data class around an optional module; equality compares only that module.
 */
package com.intellij.microservices.ui.flat

import com.intellij.microservices.endpoints.EndpointsModuleEntity

internal data class FlatModuleParameter(val module: EndpointsModuleEntity?)
