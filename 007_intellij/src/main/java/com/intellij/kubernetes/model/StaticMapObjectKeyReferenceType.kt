/*
 * Supplies references, a missing-entry check and completion for a YAML scalar that names a data
 * key inside a map object, whose name mapNameManipulator reads from the surrounding YAML. Each
 * path first resolves that map name, then asks QueryJointMapResourcesCSS for matching manifests in
 * sources and objects in the cluster, and reads their keys through mapObjectDataAdapter.
 * Completion offers either bare keys of the already named map or keys of every map paired with its
 * map name. Picking a paired item rewrites both the map name and the key in the enclosing mapping.
 */
package com.intellij.kubernetes.model

import com.intellij.codeInsight.completion.InsertHandler
import com.intellij.codeInsight.completion.InsertionContext
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.kubernetes.findK8sResourceObjectName
import com.intellij.kubernetes.effectiveKeyText
import com.intellij.kubernetes.effectiveText
import com.intellij.kubernetes.effectiveValueText
import com.intellij.kubernetes.getTypedAncestorOrSelf
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.references.KubernetesJointMapResourceEntryReference
import com.intellij.kubernetes.references.KubernetesMapResourceEntryReference
import com.intellij.kubernetes.references.KubernetesResourceReference
import com.intellij.psi.PsiReference
import io.kubernetes.client.common.KubernetesObject
import org.jetbrains.yaml.YAMLElementGenerator
import org.jetbrains.yaml.meta.model.CompletionContext
import org.jetbrains.yaml.psi.YAMLMapping
import org.jetbrains.yaml.psi.YAMLScalar

/**
 * Reference type for a data key of a specific Map object (e.g. ConfigMap/Secret entry):
 * - either of in-cluster resource Map objects
 * - or of in-source resource Map object manifests.
 *
 * Used to highlight/suggest entries of ConfigMaps/Secrets for a data key value.
 */
internal open class StaticMapObjectKeyReferenceType<T: KubernetesObject>(
  typeName: String,
  private val mapObjectDataAdapter: JointMapResourceDataAdapter<T>,
  private val mapNameManipulator: MapObjectNameManipulator
) : MapObjectKeyReferenceType(typeName) {

  /**
   * Yields at most one reference, and an empty array when the scalar's map name cannot be
   * resolved.
   */
  override fun getReferencesFromValue(value: YAMLScalar): Array<PsiReference> =
    getTargetInfo(value)
      ?.let {
        KubernetesJointMapResourceEntryReference(value, mapObjectDataAdapter, it)
      }
      ?.let { arrayOf(it) }
      ?: emptyArray()

  /**
   * The target pairs the adapter's resource kind and the resolved map name with the scalar's own
   * text as the entry key. Without a map name it returns null, so there is no reference.
   */
  override fun getTargetInfo(value: YAMLScalar): KubernetesMapResourceEntryReference.MapEntryInfo? {
    val name = mapNameManipulator.getName(value) ?: return null
    return KubernetesMapResourceEntryReference.MapEntryInfo(
      KubernetesResourceReference.ResourceInfo(mapObjectDataAdapter.resourceKind, name),
      value.effectiveText)
  }

  override fun validateScalarValue(scalarValue: YAMLScalar, holder: ProblemsHolder) {
    // Without a resolvable map name nothing is checked, so no warning is possible.
    val mapName = mapNameManipulator.getName(scalarValue)  ?: return
    val (objectsInSources, objectInCluster) = QueryJointMapResourcesCSS.getInstance(scalarValue.project)
      .queryJointMapObjects(scalarValue, mapObjectDataAdapter, mapName, 0L)
    val key = scalarValue.effectiveText
    val entriesInSources = objectsInSources.flatMap { mapObjectDataAdapter.queryAllDataKeyValues(it) }
    // Source manifests are checked before cluster objects, and a key match in either one ends the
    // check without a warning.
    if (entriesInSources.any { it.effectiveKeyText == key }) return
    val keysInCluster = objectInCluster.flatMap { mapObjectDataAdapter.getKeys(it) }
    if (keysInCluster.any { it == key }) return
    // Reached only when neither the source manifests nor the cluster objects hold the key, and it
    // is reported as a weak warning.
    holder.registerProblem(scalarValue, KubernetesBundle.message("MapObjectDefinitions.entry.not.found", mapObjectDataAdapter.resourceKind), ProblemHighlightType.WEAK_WARNING)
  }

  override fun getValueLookups(insertedScalar: YAMLScalar, completionContext: CompletionContext?): List<LookupElement> {
    // Passing null instead of a map name asks for map objects regardless of name, because the
    // fallback list below needs all of them.
    val (mapObjectsInSources, mapObjectsInCluster) = QueryJointMapResourcesCSS.getInstance(insertedScalar.project)
      .queryJointMapObjects(insertedScalar, mapObjectDataAdapter, null, 5000L)

    // This is true only when invocationCount is exactly 1. A null context or any other count skips
    // straight to listing the keys of all map objects.
    val onRepeatedCompletion = completionContext?.invocationCount == 1
    if (onRepeatedCompletion) {
      val mapObjectName = mapNameManipulator.getName(insertedScalar)
      if (mapObjectName != null) {
        val namedMapObjectDocuments = mapObjectsInSources.filter { it.findK8sResourceObjectName()?.let { it.effectiveValueText } == mapObjectName }
        val mapObject = mapObjectsInCluster.firstOrNull { it.metadata.name == mapObjectName }
        val keysInCluster = mapObject?.let { mapObjectDataAdapter.getKeys(it) } ?: emptySet()
        if (namedMapObjectDocuments.isNotEmpty() || keysInCluster.isNotEmpty()) {
          val keysInSources = namedMapObjectDocuments
            .flatMap { mapObjectDataAdapter.queryAllDataKeyValues(it) }
            .mapNotNull { it.effectiveKeyText.takeIf { key -> key.isNotBlank() } }
          // Cluster keys alone do not end completion here. For example, if the named map exists
          // only in the cluster with keys a and b, keysInSources is empty and all maps are listed
          // instead.
          if (keysInSources.isNotEmpty()) {
            return mutableListOf<LookupElement>()
              .apply {
                // These are plain items with no insert handler, so only the key text is inserted.
                // Cluster keys are tinted to mark their origin.
                addAll(keysInSources.map { LookupElementBuilder.create(it) })
                addAll(
                  keysInCluster.map {
                    LookupElementBuilder.create(it)
                      .withItemTextForeground(inClusterObjectIndication)
                  })
              }
          }
        }
        // otherwise fall back to the keys of all map objects
      }
    }

    val result = mutableListOf<LookupElement>()

    // query keys and their map object names from manifests
    for (mapObjectDocument in mapObjectsInSources) {
      // A manifest without a non-blank name is skipped, because its items need a name to write
      // into the map-name field.
      val mapObjectName = mapObjectDocument.findK8sResourceObjectName()
        ?.let { it.effectiveValueText }
        ?.takeIf { it.isNotBlank() }
        ?: continue
      mapObjectDataAdapter.queryAllDataKeyValues(mapObjectDocument)
        .mapNotNull { it.effectiveKeyText.takeIf { key -> key.isNotBlank() } } // entries with blank keys are skipped
        .mapTo(result) { createKeyAndNameLookupElement(it, mapObjectName, false) }
    }

    // query keys and their map object names from in cluster map objects
    mapObjectsInCluster
      .filter { obj -> obj.metadata.name != null }
      .flatMapTo(result) { obj ->
        mapObjectDataAdapter.getKeys(obj).map { keyName -> createKeyAndNameLookupElement(keyName, obj.metadata.name!!, true) }
      }

    return result
  }

  /**
   * The lookup object is the key and map-name pair, so the same key from two maps gives two
   * distinct items. Each item shows the key with the map name as its type text.
   */
  private fun createKeyAndNameLookupElement(key: String, mapObjectName: String, inCluster: Boolean): LookupElement =
    LookupElementBuilder.create(key to mapObjectName)
      .withPresentableText(key)
      .withTypeText(mapObjectName)
      .let { element ->
        if (inCluster) {
          element.withItemTextForeground(inClusterObjectIndication)
        } else {
          element
        }
      }
      .withInsertHandler(InsertKeyAndName(key, mapObjectName))

  /**
   * This is an inner class so that it can reach mapNameManipulator of the enclosing type.
   */
  private inner class InsertKeyAndName(
    private val dataKey: String,
    private val mapObjectName: String
  ) : InsertHandler<LookupElement> {

    override fun handleInsert(context: InsertionContext, item: LookupElement) {
      // Finds the scalar at the start of the insertion. If any lookup fails, the handler returns
      // and the plain inserted text stays as it is.
      val yamlScalarValue = getTypedAncestorOrSelf(context.file.findElementAt(context.startOffset) ?: return, YAMLScalar::class.java) ?: return
      val yamlMapping = getTypedAncestorOrSelf(yamlScalarValue, YAMLMapping::class.java) ?: return
      val generator = YAMLElementGenerator.getInstance(context.project)

      // set the map object name first
      mapNameManipulator.setName(yamlScalarValue, mapObjectName)

      // create and put the data key into the enclosing mapping
      val keyValue = generator.createYamlKeyValue("key", dataKey)
      // The data key goes under the literal key "key" in the mapping that encloses the scalar. An
      // existing entry with that key gets its value replaced.
      yamlMapping.putKeyValue(keyValue)
    }
  }
}
