// Stand-in for the host platform's LibraryLink: a link about a library that a starter offers.
package com.intellij.ide.starters.shared

data class LibraryLink(val type: LibraryLinkType, val url: String, val title: String? = null)
