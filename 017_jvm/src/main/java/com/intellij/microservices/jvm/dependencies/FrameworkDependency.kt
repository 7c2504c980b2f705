package com.intellij.microservices.jvm.dependencies

import com.intellij.microservices.jvm.starters.WebStarterDependency

/**
 * A starter dependency of a framework, with the build coordinates that add it, when known.
 */
open class FrameworkDependency(id: String, val coordinates: FrameworkDependencyCoordinates?) : WebStarterDependency(id)

data class FrameworkDependencyCoordinates(val groupId: String, val artifactId: String, val version: String?, val scope: String?)

fun createStarterDependency(id: String, group: String, artifact: String, version: String?, scope: String?): WebStarterDependency =
  FrameworkDependency(id, FrameworkDependencyCoordinates(group, artifact, version, scope))
