/*
 * Validates a patch entry that may be either a Kubernetes resource or a JSON patch. The path is
 * resolved against the YAML file's folder, and the file must pass isNonKustomizationK8sFile or
 * isJsonOrNonK8sFile. The class also implements KustomizePatchStrategicMergeReferenceMarker.
 */
package com.intellij.kubernetes.model

import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.kubernetes.effectiveText
import com.intellij.kubernetes.vfsFile
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.isJsonOrNonK8sFile
import com.intellij.kubernetes.isNonKustomizationK8sFile
import com.intellij.openapi.util.Condition
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.PsiManager
import org.jetbrains.yaml.psi.YAMLScalar

class KustomizePatchStrategicMergeOrJsonReferenceType(typeName: String, specInfo: SchemaSpecInfo?) :
  GenericFileReferenceType(typeName, specInfo), KustomizePatchStrategicMergeReferenceMarker {

  override fun validateScalarValue(scalarValue: YAMLScalar, holder: ProblemsHolder) {
    val psiMgr = PsiManager.getInstance(scalarValue.project)
    val referencedFile = scalarValue.vfsFile
    val referencedPatchFile = referencedFile
      ?.parent?.findFileByRelativePath(scalarValue.effectiveText)
      ?.let {
        psiMgr.findFile(it)
      }
    // An error is raised only when both checks reject the file, and a null result from a failed
    // lookup goes to both.
    if (isNonKustomizationK8sFile(referencedPatchFile).not()
      && isJsonOrNonK8sFile(referencedPatchFile).not()
    ) {
      holder.registerProblem(
        scalarValue,
        KubernetesBundle.message("KubernetesModelDefinition.yaml.k8sResourceOrJsonPatch.expected.error"),
        ProblemHighlightType.GENERIC_ERROR_OR_WARNING
      )
    }
  }

  /**
   * There is no PsiDirectory clause here, so a directory is offered only if one of the two checks
   * accepts it.
   */
  override fun getFileFilter(element: YAMLScalar): Condition<PsiFileSystemItem> =
    Condition { isNonKustomizationK8sFile(it) || isJsonOrNonK8sFile(it as? PsiFile) }
}
