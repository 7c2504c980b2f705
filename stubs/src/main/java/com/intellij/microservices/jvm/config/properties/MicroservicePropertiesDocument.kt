// Stand-in for the microservices library's MicroservicePropertiesDocument (the database plug-in's config
// processors take it, so it sits with their stand-ins).
package com.intellij.microservices.jvm.config.properties

import com.intellij.lang.properties.psi.Property

/**
 * The properties of one document of a config file (a properties file may hold several, split by `#---`).
 */
data class MicroservicePropertiesDocument(val properties: List<Property>, val documentId: Int)
