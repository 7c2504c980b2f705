package com.intellij.quarkus.run.extensions

import com.intellij.microservices.jvm.starters.WebStarterDependency
import com.intellij.microservices.jvm.starters.WebStarterDependencyCategory
import com.fasterxml.jackson.databind.JsonNode

/**
 * A category of Quarkus extensions, filled as the extension list is read.
 */
class QuarkusDependencyCategory(title: String) : WebStarterDependencyCategory(title, emptyList()) {
  /**
   * The same list is returned as dependencies, not a copy, so extensions added while reading show
   * in the category.
   */
  val extensions: MutableList<WebStarterDependency> = ArrayList()

  override val dependencies: List<WebStarterDependency>
    get() = extensions
}

/** The field's value, or null when it is missing or JSON null. */
internal fun JsonNode.getNullable(fieldName: String): JsonNode? = get(fieldName)?.takeUnless { it.isNull }
