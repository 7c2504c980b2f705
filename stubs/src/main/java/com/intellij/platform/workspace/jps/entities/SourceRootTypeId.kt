// Stand-in for the host platform's SourceRootTypeId: the kind of a source root ("java-source", "java-test").
package com.intellij.platform.workspace.jps.entities

data class SourceRootTypeId(val name: String)
