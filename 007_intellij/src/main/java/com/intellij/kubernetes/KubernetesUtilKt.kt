/*
 * Classifies YAML PSI files as Kubernetes manifests, kustomization files or Kustomize strategic
 * merge patches, and resolves Kubernetes meta types, resource identities and resource names for
 * YAML elements. The file checks are memoized per PSI file through CachedValuesManager.
 * isKubernetesYaml depends on the file itself, while the kustomization and patch checks are
 * dropped whenever the PSI manager's YAML-language modification tracker changes. Every meta type
 * lookup goes through k8sMetaTypeProvider, which yields null unless isKubernetesYaml accepts the
 * file. Element lookups go through the containing file's originalFile. Two validators check
 * resource names and config map entry names.
 */
@file:JvmName("KubernetesUtilKt")

package com.intellij.kubernetes

import com.intellij.codeInspection.ProblemsHolder
import com.intellij.injected.editor.VirtualFileWindow
import com.intellij.json.JsonFileType
import com.intellij.kubernetes.api.settings.isKubeConfig
import com.intellij.kubernetes.model.InlinePatchType
import com.intellij.kubernetes.model.KubernetesLabelContainer
import com.intellij.kubernetes.model.KubernetesModel
import com.intellij.kubernetes.model.KubernetesModelDefinition
import com.intellij.kubernetes.model.KustomizeInlinePatchMixin
import com.intellij.kubernetes.model.ResourceIdentity
import com.intellij.kubernetes.model.shortTypeName
import com.intellij.openapi.components.service
import com.intellij.openapi.fileTypes.FileTypeManager
import com.intellij.openapi.fileTypes.ex.FileTypeManagerEx
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ModificationTracker
import com.intellij.openapi.util.io.FileUtilRt
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiReference
import com.intellij.psi.impl.source.tree.LeafPsiElement
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.util.Plow
import com.intellij.util.concurrency.annotations.RequiresReadLock
import org.jetbrains.yaml.YAMLFileType
import org.jetbrains.yaml.YAMLLanguage
import org.jetbrains.yaml.meta.impl.YamlMetaTypeProvider
import org.jetbrains.yaml.meta.model.YamlMetaType
import org.jetbrains.yaml.psi.YAMLDocument
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping
import org.jetbrains.yaml.psi.YAMLPsiElement
import kotlin.text.Regex

@JvmName("isKubernetesYaml")
fun isKubernetesYaml(file: PsiFile?): Boolean {
  // Kubeconfig files are rejected before the cached computation, which depends only on this file.
  // Only the first document is examined, so a file whose later documents declare resources but
  // whose first does not is not treated as Kubernetes YAML.
  return file is YAMLFile && !file.isKubeConfig() && CachedValuesManager.getCachedValue(file) {
    val isK8sYaml = !hasNoK8sDirective(file)
                    && file.documents.firstOrNull()?.takeIf { it.isKubernetesDocument() } != null
    CachedValueProvider.Result(isK8sYaml, file)
  }
}

/**
 * A document qualifies in three cases: its top-level mapping declares a resource, its file has a
 * kustomization name, or its containing file is injected PSI whose inline patch type is strategic
 * merge.
 */
private fun YAMLDocument.isKubernetesDocument(): Boolean {
  return getDeclaredResourceId(this) != null
         || isKustomizationVirtualFile(vfsFile)
         || KustomizeInlinePatchMixin.getInlinePatchTypeByInjectedPsi(containingFile) == InlinePatchType.STRATEGIC_MERGE
}

fun getDeclaredResourceId(document: YAMLDocument?): ResourceIdentity? =
  (document?.topLevelValue as? YAMLMapping)?.let { getDeclaredResourceId(it) }

/**
 * Both keys are looked up ignoring spaces and must both exist; their effective value texts go to
 * ResourceIdentity.create as apiVersion first, then kind.
 */
fun getDeclaredResourceId(mapping: YAMLMapping?): ResourceIdentity? {
  mapping ?: return null
  val kindKeyVal = mapping.getKeyValueByKeyIgnoreSpaces("kind") ?: return null
  val apiVersionKeyVal = mapping.getKeyValueByKeyIgnoreSpaces("apiVersion") ?: return null
  return ResourceIdentity.create(apiVersionKeyVal.effectiveValueText, kindKeyVal.effectiveValueText)
}

@JvmName("isKustomizationPsiFile")
fun isKustomizationPsiFile(file: PsiFile?): Boolean {
  val psiManager = file?.manager ?: return false
  // The result also depends on the Kubernetes model's kustomize resources, so it is tied to the
  // YAML modification tracker rather than to the file alone.
  return CachedValuesManager.getCachedValue(file) {
    val result = file.computeIsKustomization()
    CachedValueProvider.Result(result, psiManager.yamlPsiModificationTracker)
  }
}

private fun PsiFile.computeIsKustomization(): Boolean {
  if (this !is YAMLFile) return false
  // The name check comes first, so a kustomization.yaml needs no content at all; otherwise the
  // first document's resource id is matched against the model.
  if (isKustomizationVirtualFile(vfsFile)) return true
  val declaredResourceId = getDeclaredResourceId(documents?.firstOrNull()) ?: return false
  return KubernetesModelAccessor.getInstance(project).getModel().isKustomizeResource(declaredResourceId)
}

/**
 * Injected fragments are excluded, so only the physical host file can match by name.
 */
fun isKustomizationVirtualFile(vfsFile: VirtualFile?): Boolean =
  (vfsFile != null) && (vfsFile !is VirtualFileWindow) && isKustomizationYamlName(vfsFile)

fun isKustomizationYamlName(vfsFile: VirtualFile): Boolean {
  // The name without extension must equal "kustomization" exactly. The file type must also be
  // YAML, so "kustomization.json" fails the type check even though its base name matches.
  return StringUtil.equals(FileUtilRt.getNameWithoutExtension(vfsFile.nameSequence), "kustomization")
         && FileTypeManager.getInstance().isFileOfType(vfsFile, YAMLFileType.YML)
}

/**
 * Unlike computeIsKustomization there is no name check: a YAML file without kind and apiVersion
 * returns false, and so does one whose resource the model counts as kustomize.
 */
internal fun isNonKustomizationK8sFile(item: PsiFileSystemItem?): Boolean {
  if (item !is YAMLFile) return false
  val declaredResourceId = getDeclaredResourceId(item.documents?.firstOrNull()) ?: return false
  return !KubernetesModelAccessor.getInstance(item.project).getModel().isKustomizeResource(declaredResourceId)
}

internal fun isJsonOrNonK8sFile(file: PsiFile?): Boolean {
  file ?: return false
  val vfile = file.vfsFile ?: return false
  val fileTypeManager = FileTypeManagerEx.getInstance()
  // True for any JSON file, or for a YAML file that isKubernetesYaml rejects; a PSI file without a
  // virtual file yields false.
  return fileTypeManager.isFileOfType(vfile, JsonFileType.INSTANCE) || (isYamlFile(vfile) && !isKubernetesYaml(file as? YAMLFile))
}

/**
 * Whether this file is a Kustomize strategic merge patch: either injected into a kustomization file,
 * or referenced as such from elsewhere.
 */
@JvmName("isKustomizeStrategicMergePatch")
@RequiresReadLock
fun isKustomizeStrategicMergePatch(file: PsiFile?): Boolean {
  if (file !is YAMLFile) return false
  val psiManager = file.manager
  val vfsFile = file.vfsFile
  // An injected fragment is judged by its host alone: it counts when the host YAML file is a
  // kustomization, and no reference search is done.
  if (vfsFile is VirtualFileWindow) {
    val hostPsiFile = psiManager.findFile(vfsFile.delegate) as? YAMLFile ?: return false
    return isKustomizationPsiFile(hostPsiFile)
  }
  return CachedValuesManager.getCachedValue(file) {
    // findAny stops at the first reference found. The result depends on other YAML files that may
    // reference this one, so it is keyed to the YAML tracker.
    val isKustomizeStrategicMergePatch = file.findKustomizeStrategicMergePatchReferences().findAny() != null
    CachedValueProvider.Result(isKustomizeStrategicMergePatch, psiManager.yamlPsiModificationTracker)
  }
}

fun YAMLFile.findKustomizeStrategicMergePatchReferences(): Plow<PsiReference> {
  return project.service<KubernetesResolver>().findKustomizeStrategicMergePatchReferences(this)
}

fun YamlMetaType.isKubernetesLabelContainer(): Boolean = this == KubernetesLabelContainer

fun YamlMetaType.isObjectMeta(): Boolean {
  // Matches model definitions by short type name only, with no check of API group or version.
  return (this is KubernetesModelDefinition) && (shortTypeName == "ObjectMeta")
}

val ProblemsHolder.metaTypeProvider: YamlMetaTypeProvider?
  get() {
    // Asks the view provider for the YAML PSI, so a file whose view provider holds several
    // languages still finds its YAML tree; null when there is none.
    val psi = file.viewProvider.getPsi(YAMLLanguage.INSTANCE)
    return psi?.k8sMetaTypeProvider
  }

val YAMLPsiElement.k8sMetaTypeProxy: YamlMetaTypeProvider.MetaTypeProxy?
  get() {
    // Resolving through originalFile makes a copied PSI file use the meta types of the file it was
    // copied from.
    return containingFile?.originalFile
             ?.k8sMetaTypeProvider
             ?.getMetaTypeProxy(this)
  }

@JvmName("k8sMetaType")
inline fun <reified T : YamlMetaType> YAMLPsiElement.k8sMetaType(): T? {
  return k8sMetaTypeProxy?.metaType as? T
}

val YAMLPsiElement.k8sMetaType: YamlMetaType?
  get() = k8sMetaType<YamlMetaType>()

val YAMLKeyValue.valueK8sMetaTypeProxy: YamlMetaTypeProvider.MetaTypeProxy?
  get() {
    return containingFile?.originalFile
             ?.k8sMetaTypeProvider
             ?.getKeyValueMetaType(this)
  }

@JvmName("valueK8sMetaType")
inline fun <reified T : YamlMetaType> YAMLKeyValue.valueK8sMetaType(): T? {
  return valueK8sMetaTypeProxy?.metaType as? T
}

val YAMLKeyValue.valueK8sMetaType: YamlMetaType?
  get() = valueK8sMetaType<YamlMetaType>()

val PsiFile.k8sMetaTypeProvider: YamlMetaTypeProvider?
  get() {
    // This gate means every meta type lookup in this document returns null for files that are not
    // Kubernetes YAML.
    if (!isKubernetesYaml(this)) return null
    return project.service<KubernetesModelAccessor>().getMetaTypeProvider(this)
  }

val Project.k8sModel: KubernetesModel get() = KubernetesModelAccessor.getInstance(this).getModel()

fun YAMLFile.findDocumentByK8sResourceName(name: String): YAMLDocument? {
  // Compares each document's metadata.name value exactly with name and returns the first match;
  // documents without metadata.name are skipped.
  return documents.firstOrNull { it.findK8sResourceObjectName()?.effectiveValueText == name }
}

fun YAMLFile.findDocumentsByK8sResourceName(name: String): Collection<YAMLDocument> {
  return documents.filter { it.findK8sResourceObjectName()?.effectiveValueText == name }
}

fun YAMLDocument.findK8sResourceObjectName(): YAMLKeyValue? {
  return topLevelMapping?.findK8sResourceObjectName()
}

fun YAMLMapping.findK8sResourceObjectName(): YAMLKeyValue? {
  // Follows the nested path, so the result is the "name" entry inside the "metadata" mapping.
  return this.findKeyValue("metadata", "name")
}

fun YAMLMapping.findK8sResourceKind(): YAMLKeyValue? {
  return this.findKeyValue("kind")
}

/**
 * @return [ResourceIdentity] descriptor for this [YAMLMapping] element,
 * if it refers to a toplevel Kubernetes resource definition (i.e. represented by [ResourceIdentity])
 */
val YAMLMapping.k8sResourceId: ResourceIdentity?
  get() = getDeclaredResourceId(this)

/**
 * Configuration Map (`configMap`) entries names differ from other K8s resource name rules.
 */
fun isMapResourceEntryNameValid(name: String): Boolean {
  return isLabelTextValid(name, true)
}

val PsiManager.yamlPsiModificationTracker: ModificationTracker
  get() = modificationTracker.forLanguage(YAMLLanguage.INSTANCE)

fun isResourceNameValid(name: String): Boolean {
  // The length test runs first, so first() and last() never see an empty string. For example
  // "web-1.v2" passes; "-web" fails because it starts with '-', and "Web" fails because the
  // pattern allows only lowercase letters, digits, '-' and '.'.
  return (name.length in 1..253) && resourceNameRegex.matches(name) &&
         name.first().isLetterOrDigit() && name.last().isLetterOrDigit()
}

private val resourceNameRegex: Regex = Regex("[a-z0-9\\-.]*")

// Looks for the no-k8s directive in comments up to the first token outside NO_K8S_ANALYZED_TOKENS.
private fun hasNoK8sDirective(file: YAMLFile): Boolean {
  var found = false
  // Leaves are visited in document order, and returning false from the lambda stops the walk.
  PsiTreeUtil.processElements(file, LeafPsiElement::class.java) {
    if (K8sYamlMappings.NO_K8S_ANALYZED_TOKENS.contains(it.node.elementType)) {
      // A matching comment ends the walk with found set. Other allowed tokens let the walk
      // continue, and the first leaf outside the allowed set ends it with found still false.
      if (it is PsiComment && K8sYamlMappings.NO_K8S_DIRECTIVE_REGEX.containsMatchIn(it.text)) {
        found = true
        return@processElements false
      }
      return@processElements true
    }
    return@processElements false
  }
  return found
}
