// Stand-in for the host platform's starter Library: a dependency a starter offers.
package com.intellij.ide.starters.local

import com.intellij.ide.starters.shared.LibraryLink
import javax.swing.Icon

data class Library(
  val id: String,
  val icon: Icon?,
  val title: String,
  val description: String,
  val group: String?,
  val artifact: String?,
  val links: List<LibraryLink> = emptyList(),
  val category: LibraryCategory? = null,
  val isRequired: Boolean = false,
  val isDefault: Boolean = false,
  val possibleDependencies: Set<String> = emptySet()
)
