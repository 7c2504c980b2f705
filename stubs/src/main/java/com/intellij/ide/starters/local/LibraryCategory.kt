// Stand-in for the host platform's LibraryCategory: a group of libraries in a starter's list.
package com.intellij.ide.starters.local

import javax.swing.Icon

data class LibraryCategory(val id: String, val icon: Icon?, val title: String, val description: String)
