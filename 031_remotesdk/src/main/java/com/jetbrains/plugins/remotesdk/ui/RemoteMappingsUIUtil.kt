/*
 * Builds one-line text for path mappings, each shown as its local root, an arrow and its remote
 * root. A local root inside the project base directory is rewritten relative to a placeholder.
 * getPresentation joins the text that present gives for each mapping with semicolons.
 */
@file:JvmName("RemoteMappingsUIUtil")

package com.jetbrains.plugins.remotesdk.ui

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.io.FileUtil
import com.intellij.util.PathMappingSettings.PathMapping
import com.intellij.util.ui.UIUtil.rightArrow
import java.io.File

fun present(project: Project, mapping: PathMapping,
            projectRootPlaceholder: String): String {
  // A project without a base path gets the plain local root.
  val basePath = project.basePath ?: return mapping.localRoot + rightArrow() + mapping.remoteRoot
  val projectBaseDir = File(basePath)
  val localRoot = File(mapping.localRoot)
  if (FileUtil.isAncestor(projectBaseDir, localRoot, false)) {
    val relativePath = FileUtil.getRelativePath(projectBaseDir, localRoot)
    if (relativePath != null) {
      // already appended in constant for projectRootPlaceholder - so omit here
      val relativePath2Use = if (relativePath.startsWith("./") || "." == relativePath) relativePath.substring(1)
      else if (!relativePath.startsWith("/")) "/$relativePath"
      else relativePath
      // E.g. base /home/p with local root /home/p/src gives the relative path src, shown as
      // <Project root>/src; a relative path of . adds nothing after the placeholder.
      return projectRootPlaceholder + relativePath2Use + rightArrow() + mapping.remoteRoot
    }
  }
  return mapping.localRoot + rightArrow() + mapping.remoteRoot
}

@JvmOverloads
fun getPresentation(project: Project,
                    mappings: List<PathMapping>,
                    projectRootPlaceholder: String = "<Project root>"): String? {
  val sb = StringBuilder()
  for (mapping in mappings) {
    // The separator goes before every mapping except the first; an empty list gives null instead
    // of an empty string.
    if (sb.isNotEmpty()) {
      sb.append("; ")
    }
    sb.append(present(project, mapping, projectRootPlaceholder))
  }
  return if (sb.isNotEmpty()) sb.toString() else null
}
