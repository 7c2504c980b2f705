package com.intellij.kubernetes

import com.intellij.kubernetes.config.KubernetesProjectSettings
import com.intellij.kubernetes.config.SpecSource
import com.intellij.kubernetes.config.readEffectiveCrdSpecPathsOrUrls
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Path

/** Whether [pathOrUrl] is a web address rather than a file path. */
fun isUrl(pathOrUrl: String): Boolean = pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")

/**
 * An address as it is; a path resolved against [basePath] when relative, with '/' as separator. [normalize] also
 * drops "." and ".." segments. Null for a null or blank [pathOrUrl].
 */
fun toAbsolutePathOrUrl(basePath: String, pathOrUrl: String?, normalize: Boolean = false): String? {
  if (pathOrUrl.isNullOrBlank()) return null
  if (isUrl(pathOrUrl)) return pathOrUrl
  var path = Path.of(basePath).resolve(pathOrUrl)
  if (normalize) path = path.normalize()
  return FileUtil.toSystemIndependentName(path.toString())
}

/** The spec paths and addresses that the project is set up with, absolute. */
fun getAllExternalSpecPathsOrUrls(project: Project): List<String> = project.readEffectiveCrdSpecPathsOrUrls()

/**
 * Offers to add the custom resource definitions of [file] to the project's specs; the model is built anew when the
 * user agrees.
 */
fun addCrdSpecToProjectConfiguration(project: Project, file: VirtualFile) {
  if (file.path in getAllExternalSpecPathsOrUrls(project)) return
  val answer = Messages.showYesNoDialog(project,
                                        KubernetesBundle.message("addCrdSpecToProjectConfiguration.question", file.presentableUrl),
                                        KubernetesBundle.message("addCrdSpecToProjectConfiguration.title"),
                                        Messages.getQuestionIcon())
  if (answer != Messages.YES) return
  KubernetesProjectSettings.getInstance(project).state.specSources.add(SpecSource(file.path))
  KubernetesModelAccessor.getInstance(project).reset()
}
