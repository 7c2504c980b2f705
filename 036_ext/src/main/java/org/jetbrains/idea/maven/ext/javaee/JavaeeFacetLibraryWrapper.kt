package org.jetbrains.idea.maven.ext.javaee

import com.intellij.packaging.elements.PackagingElement

/**
 * A project library that a Java EE artifact packs: its class roots and the packaging elements that put its files in.
 */
interface JavaeeFacetLibraryWrapper {
  /**
   * URLs of the library's class roots.
   */
  val libraryUrls: Array<String>

  /**
   * The elements that put the library's files into the artifact.
   */
  fun createLibraryElements(): List<PackagingElement<*>>
}
