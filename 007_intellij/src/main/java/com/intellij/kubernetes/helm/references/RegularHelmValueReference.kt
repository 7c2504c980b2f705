package com.intellij.kubernetes.helm.references

import com.intellij.kubernetes.helm.model.PathInChart
import com.intellij.kubernetes.helm.model.resolveClosestObjects
import com.intellij.psi.PsiElementResolveResult
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.ResolveResult
import org.jetbrains.yaml.psi.YAMLScalar

/**
 * A YAML value that names a Helm object: it resolves to the nearest definitions of [pathInChart], or to its
 * declaration where no YAML defines it.
 */
class RegularHelmValueReference(element: YAMLScalar, val pathInChart: PathInChart) : PsiReferenceBase.Poly<YAMLScalar>(element) {

  override fun multiResolve(incompleteCode: Boolean): Array<ResolveResult> =
    pathInChart.resolveClosestObjects()
      .flatMap { helmObject -> helmObject.definitionElements.ifEmpty { helmObject.declarationElements } }
      .map { PsiElementResolveResult(it) }
      .toTypedArray()
}
