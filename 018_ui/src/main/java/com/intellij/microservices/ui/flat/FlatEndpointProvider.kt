/*
 * Groups a provider with its optional module and modification tracker. Being a data class, two
 * instances holding equal values for all three are equal and hash alike.
 */
package com.intellij.microservices.ui.flat

import com.intellij.microservices.endpoints.EndpointsModuleEntity
import com.intellij.microservices.endpoints.EndpointsProvider
import com.intellij.openapi.util.ModificationTracker

internal data class FlatEndpointProvider<G, E>(val module: EndpointsModuleEntity?,
                                               val provider: EndpointsProvider<G, E>,
                                               val modificationTracker: ModificationTracker)
