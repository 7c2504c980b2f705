/*
 * Validates references to Kubernetes resources by resolving each entry against the YAML file's
 * folder and requiring a Kubernetes YAML file, or any directory when acceptDirectories is set. The
 * open class takes the flag in its primary constructor, and the two-argument constructor sets it
 * to false.
 */
package com.intellij.kubernetes.model

import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.kubernetes.effectiveText
import com.intellij.kubernetes.vfsFile
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.isKubernetesYaml
import com.intellij.kubernetes.isNonKustomizationK8sFile
import com.intellij.openapi.util.Condition
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.PsiManager
import org.jetbrains.yaml.psi.YAMLScalar

open class KustomizeK8sResourceReferenceType(
  typeName: String,
  specInfo: SchemaSpecInfo?,
  private val acceptDirectories: Boolean
) : GenericFileReferenceType(typeName, specInfo) {

  constructor(
    typeName: String,
    specInfo: SchemaSpecInfo?
  ) : this(typeName, specInfo, false)

  override fun validateScalarValue(scalarValue: YAMLScalar, holder: ProblemsHolder) {
    val psiMgr = PsiManager.getInstance(scalarValue.project)
    val referencedFile = scalarValue.vfsFile
    val fileOrDir = referencedFile
      ?.parent?.findFileByRelativePath(scalarValue.effectiveText)
      ?.let {
        // A directory is tried first, so a path that names one resolves to the directory, and
        // findFile is the fallback.
        if (acceptDirectories) {
          val directoryColudBeResource = psiMgr.findDirectory(it)
          directoryColudBeResource ?: psiMgr.findFile(it)
        }
        else {
          psiMgr.findFile(it)
        }
      }

    // A directory is accepted without looking inside it; every other result, null included, goes
    // to isKubernetesYaml.
    val isExpectedType = if (acceptDirectories && fileOrDir is PsiDirectory) {
        true
      }
      else {
        isKubernetesYaml(fileOrDir as? PsiFile)
      }

    if (isExpectedType.not()) {
      holder.registerProblem(
        scalarValue,
        KubernetesBundle.message("KubernetesModelDefinition.yaml.file.expected.error"),
        ProblemHighlightType.GENERIC_ERROR_OR_WARNING
      )
    }
  }

  /**
   * The filter admits directories whatever acceptDirectories says, and admits files by
   * isNonKustomizationK8sFile rather than the isKubernetesYaml test used above.
   */
  override fun getFileFilter(element: YAMLScalar): Condition<PsiFileSystemItem> =
    Condition { it is PsiDirectory || isNonKustomizationK8sFile(it) }
}
