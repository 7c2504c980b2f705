package com.intellij.kubernetes.model

import com.intellij.codeInspection.ProblemsHolder
import com.intellij.kubernetes.vfsFile
import com.intellij.lang.Language
import com.intellij.openapi.util.Condition
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.PsiReference
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiReferenceBase
import com.intellij.kubernetes.references.KubernetesMapResourceEntryReference
import org.jetbrains.yaml.meta.model.YamlReferenceType
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping
import org.jetbrains.yaml.psi.YAMLScalar

/** A value (apiVersion, kind) that names a resource which may only be read, not edited. */
interface KubernetesEditabilityValidator {
  fun getResourceIdentity(scalarValue: YAMLScalar): ResourceIdentity?
  fun checkReadOnly(scalarValue: YAMLScalar, holder: ProblemsHolder)
}

/** A value (apiVersion, kind) that names a resource the model may not know. */
interface KubernetesUnknownResourceValidator {
  fun checkKnown(scalarValue: YAMLScalar, holder: ProblemsHolder)
}

/** A value in which text of another language is injected, e.g. a cron schedule or a file kept in a config map. */
interface KubernetesInjectionHostMixin {
  fun getLanguage(element: YAMLScalar): Language?
}

/** The kinds of patches that a kustomization holds inline. */
enum class InlinePatchType { STRATEGIC_MERGE, JSON_6902 }

/** Marks the reference types whose files are strategic merge patches. */
interface KustomizePatchStrategicMergeReferenceMarker

/**
 * A value that is a path relative to the directory of its file; it refers to the file and to the directories
 * on the way.
 */
open class GenericFileReferenceType(typeName: String, val specInfo: SchemaSpecInfo?) : YamlReferenceType(typeName) {

  /** Where in the value the path starts. */
  open fun getStartPosition(element: YAMLScalar): Int = 0

  /** Which files completion offers. */
  open fun getFileFilter(element: YAMLScalar): Condition<PsiFileSystemItem> = Condition { true }

  override fun getReferencesFromValue(valueScalar: YAMLScalar): Array<PsiReference> {
    // A value not backed by a file with a parent directory gets no reference.
    val dir = valueScalar.vfsFile?.parent ?: return PsiReference.EMPTY_ARRAY
    val text = valueScalar.textValue
    // Clamped so the substrings below never fail, whatever a subclass returns.
    val start = getStartPosition(valueScalar).coerceIn(0, text.length)
    // Where the unquoted value starts in the element text: 1 for "\"a/b.yaml\"", 0 for a plain
    // scalar. If the value is not found verbatim, 0 is used.
    val offset = valueScalar.text.indexOf(text).coerceAtLeast(0)
    // The range runs from the start position to the end of the value.
    val reference = object : PsiReferenceBase<YAMLScalar>(valueScalar, TextRange(offset + start, offset + text.length)) {
      override fun resolve(): PsiElement? {
        // Looked up again on every resolve, relative to the directory of the file; null when
        // nothing is there.
        val file = dir.findFileByRelativePath(text.substring(start)) ?: return null
        val psiManager = PsiManager.getInstance(valueScalar.project)
        // A file or directory the filter rejects does not resolve.
        return (if (file.isDirectory) psiManager.findDirectory(file) else psiManager.findFile(file))?.takeIf { getFileFilter(valueScalar).value(it) }
      }
    }
    return arrayOf(reference)
  }
}

/** A value that is a path to a directory relative to the directory of its file. */
open class GenericDirectoryReferenceType(typeName: String, specInfo: SchemaSpecInfo?) : GenericFileReferenceType(typeName, specInfo) {
  /**
   * Only directories resolve.
   */
  override fun getFileFilter(element: YAMLScalar): Condition<PsiFileSystemItem> = Condition { it.isDirectory }
}

/** A value that names a resource of [resourceKind]. */
abstract class KubernetesResourceReferenceType(val resourceKind: String, typeName: String) : YamlReferenceType(typeName)

/** A value that names an entry of a map resource (a config map or secret key). */
abstract class MapObjectKeyReferenceType(typeName: String) : YamlReferenceType(typeName) {
  abstract fun getTargetInfo(value: YAMLScalar): KubernetesMapResourceEntryReference.MapEntryInfo?
}

/** Reads and writes the name of the map resource that a key reference belongs to, e.g. `configMapKeyRef.name`. */
interface MapObjectNameManipulator {
  fun getName(value: YAMLScalar): String?
  fun setName(value: YAMLScalar, name: String)
}

/** How the entries of a map resource (a config map, a secret) are written in a manifest. */
interface InSourcesMapResourceDataAdapter {
  val resourceKind: String

  /** The key of the entries written as plain text: `data` of config maps, `stringData` of secrets. */
  val stringDataKey: String

  /** The key of the entries written encoded: `binaryData` of config maps, `data` of secrets. */
  val binaryOrEncodedDataKey: String

  fun findMappingKeyValues(resourceMapping: YAMLMapping, dataKey: String): Collection<YAMLKeyValue> =
    (resourceMapping.getKeyValueByKey(dataKey)?.value as? YAMLMapping)?.keyValues ?: emptyList()
}
