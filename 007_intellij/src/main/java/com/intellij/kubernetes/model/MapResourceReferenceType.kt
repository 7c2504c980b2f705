/*
 * Checks, resolves and completes YAML scalars that name a map-like Kubernetes resource, whose kind
 * and lookup rules come from the data adapter. Validation and completion both call
 * QueryJointMapResourcesCSS.queryJointMapObjects. Each call returns a pair: matches found in
 * project sources and matches found in the cluster. References are built from the same adapter, so
 * navigation and completion use the same resource kind.
 */
package com.intellij.kubernetes.model

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.kubernetes.findK8sResourceObjectName
import com.intellij.kubernetes.effectiveText
import com.intellij.kubernetes.effectiveValueText
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.references.KubernetesMapResourceReference
import com.intellij.psi.PsiReference
import io.kubernetes.client.common.KubernetesObject
import org.jetbrains.yaml.meta.model.CompletionContext
import org.jetbrains.yaml.psi.YAMLScalar

open class MapResourceReferenceType<T : KubernetesObject>(typeName: String, private val dataAdapter: JointMapResourceDataAdapter<T>) : KubernetesResourceReferenceType(dataAdapter.resourceKind, typeName) {

  override fun getReferencesFromValue(valueScalar: YAMLScalar): Array<PsiReference> =
    arrayOf(KubernetesMapResourceReference(valueScalar, dataAdapter))

  override fun validateScalarValue(scalarValue: YAMLScalar, holder: ProblemsHolder) {
    val value = scalarValue.effectiveText
    val project = scalarValue.project
    // Validation passes the scalar's effective text as the query value. Completion passes null
    // instead.
    val (mapObjectsInSources, mapObjectsInCluster) = QueryJointMapResourcesCSS.getInstance(project).queryJointMapObjects(scalarValue, dataAdapter, value, 0)
    // The warning is registered only when both lists are empty, so a match in either the sources
    // or the cluster suppresses it.
    if (mapObjectsInSources.isEmpty() && mapObjectsInCluster.isEmpty()) {
      holder.registerProblem(
        scalarValue,
        KubernetesBundle.message("MapObjectDefinitions.resource.not.found", resourceKind),
        ProblemHighlightType.WEAK_WARNING)
    }
  }

  override fun getValueLookups(insertedScalar: YAMLScalar, completionContext: CompletionContext?): MutableList<LookupElement> {
    return getValueLookups(dataAdapter, insertedScalar).toMutableList()
  }

  private fun getValueLookups(adapter: JointMapResourceDataAdapter<T>, insertedScalar: YAMLScalar): List<LookupElement> {
    val project = insertedScalar.project
    // Unlike validation, no typed text is passed here, so the query is not narrowed by what the
    // user has typed.
    val (mapObjectsInSources, mapObjectsInCluster) = QueryJointMapResourcesCSS.getInstance(project).queryJointMapObjects(insertedScalar, adapter, null, 5000)
    val result = mutableListOf<LookupElement>()
    // Source objects with no name element, names with no effective text, and blank names are
    // dropped. Source entries are added before cluster entries.
    mapObjectsInSources
      .mapNotNull { it.findK8sResourceObjectName() }
      .mapNotNull { it.effectiveValueText }
      .filterNot { it.isBlank() }
      .forEach { lookupString ->
        result.add(LookupElementBuilder.create(lookupString))
      }
    // Cluster names get the inClusterObjectIndication foreground colour to set them apart from
    // source names. A name found in both places appears twice.
    mapObjectsInCluster
      .mapNotNull { it.metadata.name }
      .forEach { lookupString ->
        result.add(LookupElementBuilder.create(lookupString)
                     .withItemTextForeground(inClusterObjectIndication))
      }
    return result
  }
}
