// Stand-in for the host platform's StarterProjectType: the build system of a generated project.
package com.intellij.ide.starters.shared

data class StarterProjectType(val id: String, val title: String)
