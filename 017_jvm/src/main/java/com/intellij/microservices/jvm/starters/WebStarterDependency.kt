package com.intellij.microservices.jvm.starters

import com.intellij.ide.starters.shared.LibraryLink

/**
 * A dependency that a framework starter offers, known by its id.
 */
open class WebStarterDependency @JvmOverloads constructor(
  val id: String,
  val title: String = id,
  val description: String? = null,
  val links: List<LibraryLink> = emptyList(),
  /** Whether the dependency is chosen from the start: the module already has it. */
  val isDefault: Boolean = false,
)
