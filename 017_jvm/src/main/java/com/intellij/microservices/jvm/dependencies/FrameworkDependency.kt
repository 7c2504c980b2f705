package com.intellij.microservices.jvm.dependencies

import com.intellij.ide.starters.shared.LibraryLink
import com.intellij.microservices.jvm.starters.WebStarterDependency

/**
 * A starter dependency of a framework, with the build coordinates that add it, when known.
 */
open class FrameworkDependency(
  id: String,
  title: String,
  description: String?,
  links: List<LibraryLink>,
  isDefault: Boolean,
  val coordinates: FrameworkDependencyCoordinates?,
) : WebStarterDependency(id, title, description, links, isDefault) {
  /**
   * The id doubles as the title; there is no description and no links, and the dependency is not a
   * default one.
   */
  constructor(id: String, coordinates: FrameworkDependencyCoordinates?) : this(id, id, null, emptyList(), false, coordinates)
}

/**
 * Version and scope may be null where the build gives them no value.
 */
data class FrameworkDependencyCoordinates(val groupId: String, val artifactId: String, val version: String?, val scope: String?)

fun createStarterDependency(id: String, group: String, artifact: String, version: String?, scope: String?): WebStarterDependency =
  FrameworkDependency(id, FrameworkDependencyCoordinates(group, artifact, version, scope))
