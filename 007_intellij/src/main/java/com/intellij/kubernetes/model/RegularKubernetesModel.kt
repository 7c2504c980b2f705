/*
 * Builds an in-memory schema of Kubernetes resources from loaded spec data and answers editor
 * queries against it. The init block takes the fields produced by KubernetesYamlModelBuilder and
 * sets the catch-all UNDEFINED field aside as a fallback. It indexes the remaining identities by
 * apiVersion, version and group, and splits them into editable and non-editable sets. A YAML
 * document resolves to an identity, either from its top-level mapping or, for kustomization files,
 * from a fixed identity. That identity then resolves to a root field, which the meta type provider
 * uses. Kind lists for each apiVersion are built on first request and cached in a concurrent map.
 */
package com.intellij.kubernetes.model

import com.intellij.kubernetes.k8sResourceId
import com.intellij.kubernetes.topLevelMapping
import com.intellij.kubernetes.vfsFile
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.isKubernetesYaml
import com.intellij.kubernetes.isKustomizationVirtualFile
import com.intellij.kubernetes.model.ResourceIdentity.Companion.UNDEFINED
import com.intellij.kubernetes.model.ResourceIdentity.Companion.create
import com.intellij.kubernetes.model.openapi.GroupVersionKind
import com.intellij.util.containers.MultiMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import org.jetbrains.annotations.TestOnly
import org.jetbrains.yaml.meta.impl.YamlMetaTypeProvider
import org.jetbrains.yaml.meta.model.Field
import org.jetbrains.yaml.meta.model.YamlMetaType
import org.jetbrains.yaml.psi.YAMLDocument
import org.jetbrains.yaml.psi.YAMLMapping

/**
 * The model of all supported Kubernetes resources, their fields and methods.
 * It keeps models of all supported Kubernetes resources, all their available fields and methods.
 */
class RegularKubernetesModel private constructor(
  modelData: ModelData,
  private val modelId: Int,
  errorHandler: ErrorHandler?
) : KubernetesModel {

  companion object {

    const val kustomizeConfigurationDefinition = "io.k8s.config.kustomize.Configuration"

    private val kustomizationResourceId = create(GroupVersionKind("kustomize.config.k8s.io", "v1beta1", "Kustomization"))

    /**
     * Loads a Kubernetes model from the given configuration
     */
    fun load(settings: KubernetesModelSettings, modelId: Int, errorHandler: ErrorHandler?): RegularKubernetesModel {
      // Load failures of individual external spec files are passed to the handler instead of
      // stopping the load. With a null handler they are ignored.
      val modelData = ModelData.load(settings) { specInfo, error ->
        errorHandler?.handleFileError(specInfo, error)
      }
      return RegularKubernetesModel(modelData, modelId, errorHandler)
    }

    /**
     * Loads a Kubernetes model from default set of config files
     */
    @TestOnly
    fun load(mainApiVersion: String, externalSpecs: List<ExternalSpecInfo> = emptyList()): RegularKubernetesModel {
      val embeddedSpecs = EmbeddedSpecInfo.getListOfCommonSpecs(DEFAULT_KUSTOMIZE_VERSION)
      // The test overload always uses model id 0 and no error handler, so file errors are silently
      // dropped.
      return load(KubernetesModelSettings(mainApiVersion, null, embeddedSpecs, externalSpecs), 0, null)
    }
  }

  override val mainSpecInfo: SchemaSpecInfo
  private val resourceModels = HashMap<ResourceIdentity, Field>()
  private val generalUndefined: Field
  private val allResourcesByApiVersion = MultiMap<String, ResourceIdentity>()
  private val _versions = HashSet<String>()
  private val _groups = HashSet<String>()
  override val editableResources: Set<ResourceIdentity>
  override val nonEditableResources: Set<ResourceIdentity>
  private val kustomizationResources = ArrayList<ResourceIdentity>()
  private val kindsByApi: ConcurrentMap<String, KindsImpl> = ConcurrentHashMap()
  private val documentationModel = KubernetesDocumentationModel()
  /**
   * This is computed on first access, after init has filled editableResources. It holds the
   * distinct apiVersion strings of those resources.
   */
  override val editableFullApiVersions by lazy {
    toApiVersions(editableResources)
  }
  override val nonEditableFullApiVersions by lazy {
    // This is a difference of version strings, so an apiVersion that has at least one editable
    // kind never appears here, even if it also has non-editable kinds.
    fullApiVersions.subtract(editableFullApiVersions)
  }

  init {
    mainSpecInfo = modelData.mainSpecData.definitions.first().specInfo
    resourceModels.putAll(KubernetesYamlModelBuilder(modelData, documentationModel, errorHandler).build())
    // The builder output must contain an UNDEFINED entry, or this throws. Removing it keeps it out
    // of resourceIds and the indexes below, so it only serves as a fallback root.
    generalUndefined = resourceModels.remove(UNDEFINED)!!
    generalUndefined.defaultType.displayName = KubernetesBundle.message("KubernetesResourceKindType.validation.unknown.resource.kind")

    resourceModels.keys.forEach {
      allResourcesByApiVersion.putValue(it.apiVersion, it)
      _versions.add(it.version)
      _groups.add(it.group)
    }

    // Intersecting drops configured editable identities that the built model has no field for.
    editableResources = modelData.editableResources.intersect(resourceIds)
    nonEditableResources = resourceIds.subtract(editableResources)
    // kustomize configuration
    val modelConfiguration = modelData.mergedDefinitions[kustomizeConfigurationDefinition]!! // can't be missed, otherwise model creation fails
    // Every group-version-kind listed by the kustomize configuration definition becomes an
    // identity that isKustomizeResource matches against.
    kustomizationResources.addAll(modelConfiguration.definition.groupVersionKinds.map(::create))
  }

  /**
   * A known identity yields its field, and an identity with no field yields generalUndefined. A
   * Kubernetes YAML file without an identity also yields generalUndefined. Any other document
   * yields null, so the provider leaves it alone.
   */
  private fun getRoot(document: YAMLDocument): Field? {
    val resourceId = getResourceId(document)
    return when {
      resourceId != null -> getResourceModel(resourceId) ?: generalUndefined
      isKubernetesYaml(document.containingFile) -> generalUndefined
      else -> null
    }
  }

  override fun getResourceModel(mapping: YAMLMapping): Field? {
    // A mapping without a resource identity yields null here, whereas getRoot may still fall back
    // to generalUndefined.
    val resourceId = mapping.k8sResourceId ?: return null
    return getResourceModel(resourceId) ?: generalUndefined
  }

  /**
   * A kustomization file without a recognisable top-level identity is still treated as the fixed
   * Kustomization resource.
   */
  override fun getResourceId(document: YAMLDocument): ResourceIdentity? =
    document.topLevelMapping?.k8sResourceId
    // otherwise, the file is potentially kustomization.yaml-like
      ?: document.vfsFile.takeIf { isKustomizationVirtualFile(it) }?.let { kustomizationResourceId }

  val resourceIds: Set<ResourceIdentity>
    get() = resourceModels.keys

  override fun getResourceModel(resourceId: ResourceIdentity) = resourceModels[resourceId]

  override fun getKinds(apiVersion: String): Kinds? =
    when {
      // An unknown apiVersion returns null without creating a cache entry, so kindsByApi only ever
      // holds versions present in the model.
      !allResourcesByApiVersion.containsKey(apiVersion) ->null
      else -> kindsByApi.computeIfAbsent(apiVersion) {
        KindsImpl(apiVersion)
      }
    }

  override fun getDescription(type: YamlMetaType, field: Field?): String? =
    documentationModel.getDescription(type, if (field is RootField) null else field)

  fun getVersions(): Set<String> = _versions

  fun getGroups(): Set<String> = _groups

  override val fullApiVersions: Set<String>
    get() = allResourcesByApiVersion.keySet()

  override val metaTypeProvider: YamlMetaTypeProvider =
    YamlMetaTypeProvider({ document -> getRoot(document) }, { modelId.toLong() })

  override fun isKustomizeResource(resourceId: ResourceIdentity) =
    kustomizationResources.contains(resourceId)

  private fun getAllKindNames(apiVersion: String) =
    allResourcesByApiVersion[apiVersion]
      .map { it.kind }
      .toSet()

  private fun toApiVersions(keys: Collection<ResourceIdentity>) =
    keys
      .map { it.apiVersion }
      .toSet()


  /**
   * Defines possibly recoverable errors on model loading.
   */
  interface ErrorHandler {
    /**
     * If a model couldn't be loaded, [error] will contain the root cause
     */
    fun handleFileError(specInfo: ExternalSpecInfo, error: Exception)

    /**
     * The specification type with the given [typeName] was missing from the model specified by [specInfo]
     */
    fun handleUnresolvedDefinition(typeName: String, specInfo: SchemaSpecInfo)

    /**
     * Validation error occurred while loading a definition
     */
    fun handleGenericError(typeName: String, specInfo: SchemaSpecInfo, message: String)
  }

  /**
   * All kind lists are computed once when the instance is created. A kind can appear both in
   * deprecatedKinds and in nonEditableKinds, because the non-editable list does not filter out
   * deprecated entries.
   */
  private inner class KindsImpl(apiVersion: String) : Kinds {

    override val allKinds: Set<String> = getAllKindNames(apiVersion)
    private val allApiResources = allResourcesByApiVersion[apiVersion]
    // editable resources that aren't deprecated
    override val validKinds: Collection<String> =
      allApiResources.intersect(editableResources)
        .filterNot {
          // A resource with no field in resourceModels counts as not deprecated, so it stays in
          // validKinds.
          resourceModels[it]?.isDeprecated() == true
        }.map {
          it.kind
        }
    override val deprecatedKinds: Collection<String> =
      allApiResources.intersect(editableResources + nonEditableResources).filter {
        resourceModels[it]?.isDeprecated() == true
      }.map {
        it.kind
      }
    override val nonEditableKinds: Collection<String> =
      allApiResources.intersect(nonEditableResources).map {
        it.kind
      }
  }

}
