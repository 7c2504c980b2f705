/*
 * Turns kubeconfig path changes into scheduled YAML file-type updates for the subclass's projects.
 */
package com.intellij.kubernetes.api.settings

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

internal abstract class KubeConfigListener : KubernetesApiSettings.Listener {

  protected abstract val projects: Array<Project>

  override fun onKubeConfigPathChanged(oldFiles: Set<VirtualFile>, newFiles: Set<VirtualFile>) {
    val fileTypeOverrider = service<FileTypeOverrider>()
    // Files in both sets are untouched; for example, old {a,b} and new {b,c} bind c and unbind a.
    fileTypeOverrider.scheduleOverrideFileTypes(projects.toList(), newFiles - oldFiles, oldFiles - newFiles)
  }
}
