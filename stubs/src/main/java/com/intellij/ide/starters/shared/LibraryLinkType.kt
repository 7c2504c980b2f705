// Stand-in for the host platform's LibraryLinkType: what a library link leads to.
package com.intellij.ide.starters.shared

enum class LibraryLinkType { GUIDE, REFERENCE, WEBSITE, SPECIFICATION }
