// Stand-in for the host platform's Starter: one set of libraries a starter offers (a platform version).
package com.intellij.ide.starters.local

data class Starter(val id: String, val title: String, val versionConfig: DependencyConfig, val libraries: List<Library>)
