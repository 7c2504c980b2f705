// Stand-in for the Maven plug-in's workspace-model import helpers: the source roots of an imported module.
package org.jetbrains.idea.maven.importing.workspaceModel

import com.intellij.platform.workspace.jps.entities.ModuleEntity

/** The URLs of the module's test source roots, or of its production ones. */
fun getSourceRootUrls(module: ModuleEntity, isTest: Boolean): List<String> {
  val type = if (isTest) "java-test" else "java-source"
  return module.sourceRoots.filter { it.rootTypeId.name == type }.map { it.url.url }
}
