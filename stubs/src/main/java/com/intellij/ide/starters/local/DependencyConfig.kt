// Stand-in for the host platform's DependencyConfig: the versions of a starter's dependencies, read from a pom.
package com.intellij.ide.starters.local

data class DependencyConfig(val version: String, val properties: Map<String, String>)
