/*
 * Decides whether a PSI or virtual file is plain Kubernetes YAML: Kubernetes YAML that is not a
 * Kustomization file, not a Kustomize strategic merge patch and not a Helm chart template. The
 * virtual-file check finds the PSI file and delegates to the PSI check. The PSI check stores each
 * smart-mode answer in the file's user data so that it can be read during indexing.
 * isKubernetesFile runs the check inside a read action.
 */
package com.intellij.kubernetes.view.vfs

import com.intellij.kubernetes.helm.chart.Chart
import com.intellij.kubernetes.isKubernetesYaml
import com.intellij.kubernetes.isKustomizationPsiFile
import com.intellij.kubernetes.isKustomizeStrategicMergePatch
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.testFramework.LightVirtualFile
import com.intellij.util.concurrency.annotations.RequiresReadLock
import com.intellij.util.io.sanitizeFileName
import kotlin.Unit

/**
 * Unit stored under this key means the last smart-mode check returned true; no entry means false
 * or never computed.
 */
private val IS_PLAIN_KUBERNETES_FILE_CACHED: Key<Unit> = Key.create("IS_PLAIN_KUBERNETES_FILE_CACHED")

private fun PsiFile.isPlainKubernetesFileCached(): Boolean = getUserData(IS_PLAIN_KUBERNETES_FILE_CACHED) != null

/**
 * Storing null for false removes the entry, so false and never computed read the same.
 */
private fun PsiFile.setPlainKubernetesFileCached(value: Boolean) = putUserData(IS_PLAIN_KUBERNETES_FILE_CACHED, if (value) Unit else null)

// In dumb mode the last computed result is reused.
@RequiresReadLock
fun PsiFile.isPlainKubernetesFile(): Boolean {
  if (!isValid) return false
  // A file never checked in smart mode therefore reads as false while dumb.
  return if (DumbService.isDumb(project)) isPlainKubernetesFileCached()
  else (isKubernetesYaml(this)
        && !isKustomizationPsiFile(this)
        && !isKustomizeStrategicMergePatch(this)
        && Chart.getChartByTemplateElement(this) == null)
    .also { setPlainKubernetesFileCached(it) }
}

@RequiresReadLock
fun VirtualFile.isPlainKubernetesFile(project: Project): Boolean {
  if (!isValid) return false
  // Light files other than KubernetesVirtualFile are rejected before any PSI lookup.
  return if (this is LightVirtualFile && this !is KubernetesVirtualFile) {
    false
  }
  else {
    PsiManager.getInstance(project)
    .findFile(this)
    ?.isPlainKubernetesFile()
    ?: false
  }
}

/**
 * A KubernetesVirtualFile answers true without the read lock; other files need the lock for the
 * PSI check.
 */
fun isKubernetesFile(file: VirtualFile, project: Project): Boolean =
  if (file is KubernetesVirtualFile) true
  else ReadAction.compute<Boolean, Throwable> { file.isPlainKubernetesFile(project) }

fun String.sanitizeFileName(): String =
  sanitizeFileName(this)
