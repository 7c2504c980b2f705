/*
 * Turns merged OpenAPI schema definitions into YAML meta types and returns a root field for every
 * Kubernetes resource identity they declare. build picks the resource definitions, and
 * resolveYamlMetaType converts each definition id once, caching the result in
 * referencedTypeRegistry. While a type is being built, a marker sits in that cache, so a schema
 * that refers back to itself gets a feature that resolves later instead of recursing without end.
 * computeYamlMetaType chooses among a reflectively created type, a reference, an array or a list
 * of constituents, and populateCustomMetaType fills object types with per-property features,
 * documentation and flags.
 */
package com.intellij.kubernetes.model

import com.intellij.kubernetes.model.openapi.FieldType
import com.intellij.kubernetes.model.openapi.SchemaObject
import com.intellij.openapi.diagnostic.Logger
import org.jetbrains.yaml.meta.model.Field
import org.jetbrains.yaml.meta.model.Field.MetaTypeSupplier
import org.jetbrains.yaml.meta.model.YamlAnything
import org.jetbrains.yaml.meta.model.YamlArrayType
import org.jetbrains.yaml.meta.model.YamlBooleanType
import org.jetbrains.yaml.meta.model.YamlEnumType
import org.jetbrains.yaml.meta.model.YamlIntegerType
import org.jetbrains.yaml.meta.model.YamlMetaType
import org.jetbrains.yaml.meta.model.YamlNumberType

/**
 * Each instance keeps its own caches, so types built by one build call are shared only within that
 * instance; the optional error handler receives unresolved references and reflection failures.
 */
class KubernetesYamlModelBuilder(private val modelData: ModelData,
                                 private val documentationModel: KubernetesDocumentationModel,
                                 private val errorHandler: RegularKubernetesModel.ErrorHandler?) {

  companion object {
    private val log: Logger = Logger.getInstance(KubernetesYamlModelBuilder::class.java)
    /**
     * Matches the word at the start of the text or after a non-word character, and only when a
     * non-word character follows, so "Deprecated: use X" matches while "undeprecated" and
     * "Deprecated" at the very end of the text do not.
     */
    private val deprecationRegex = Regex("(^|\\W)D(EPRECATED|eprecated)\\W")
    private val labelContainerNames = setOf("selector", "labels", "matchLabels")
    private const val OBJECT_META_TYPE_NAME = "io.k8s.apimachinery.pkg.apis.meta.v1.ObjectMeta"
    private const val REF_PREFIX = "#/definitions/"
    private const val METADATA_KEY = "metadata"
  }

  /**
   * Maps a definition id to its converted type; while a definition is being built it holds an
   * UnderConstructionMarker for that id.
   */
  private val referencedTypeRegistry = hashMapOf<String, YamlMetaType>()
  /**
   * Filled through computeIfAbsent, which stores nothing when the factory returns null, so a class
   * name that failed is tried again on each use.
   */
  private val metatypeSuppliers = hashMapOf<String, MetaTypeSupplier?>()

  private val definitions: Map<String, ModelData.DefinitionInfo>
    get() = modelData.mergedDefinitions

  fun build(): Map<ResourceIdentity, Field> {
    val result = hashMapOf<ResourceIdentity, Field>()
    definitions
      .filterValues { it.definition.isResourceDefinition }
      .forEach { definitionEntry ->
        val definitionId = definitionEntry.key
        val type = resolveYamlMetaType(definitionId, definitionEntry.value.specInfo)
        // The description is read only after resolveYamlMetaType, because populateCustomMetaType
        // is what stores it in the documentation model.
        val deprecated = documentationModel.getDescription(type)?.let { analyzeDescriptionForDeprecation(it) } ?: false
        if (type !is KubernetesModelDefinition) {
          log.error("schema object $definitionId wasn't processed as resource definition though it has appropriate properties")
        }
        // Each identity built from the definition's groupVersionKinds gets its own RootField, so
        // the editable and deprecated flags are set per resource.
        for (resourceId in (type as KubernetesModelDefinition).getApplicableResources()) {
          val field = RootField(type).setRequired()
          if (!modelData.editableResources.contains(resourceId)) {
            field.setNonEditable()
          }
          if (deprecated) {
            field.setDeprecated()
          }
          result[resourceId] = field
        }
      }
    return result
  }

  /**
   * getOrPut computes only on a cache miss and then stores the computed value, overwriting the
   * marker placed inside the block.
   */
  private fun resolveYamlMetaType(typeId: String, specInfo: SchemaSpecInfo): YamlMetaType {
    return referencedTypeRegistry.getOrPut(typeId) {
      val definitionInfo = definitions[typeId]
      if (definitionInfo != null) {
        // A recursive lookup of the same id during computation returns this marker rather than
        // starting the build again.
        referencedTypeRegistry[typeId] = UnderConstructionMarker(typeId)
        computeYamlMetaType(definitionInfo.definition, typeId, definitionInfo.specInfo)
      }
      else {
        // Unknown ids are cached as UnresolvedDefinition, so the handler hears about each missing
        // id only once.
        errorHandler?.handleUnresolvedDefinition(typeId, specInfo)
        UnresolvedDefinition(typeId, specInfo)
      }
    }
  }

  /**
   * The checks run in a fixed order: explicit metatype class, then $ref, then array, then
   * constituent types, and the first one that applies decides the result.
   */
  private fun computeYamlMetaType(definition: SchemaObject, typeName: String, specInfo: SchemaSpecInfo): YamlMetaType {
    toCustomIntellijMetaType(definition, typeName, specInfo)?.let { declaredMetaType ->
      if (declaredMetaType is GenericKubernetesModelDefinition) {
        populateCustomMetaType(declaredMetaType, typeName, definition, specInfo)
      }
      return declaredMetaType
    }
    if (definition.ref != null) {
      // For example, "#/definitions/io.k8s.api.core.v1.Pod" yields the key
      // "io.k8s.api.core.v1.Pod"; any other prefix is reported and becomes unresolved.
      val definitionKey = getDefinitionKey(definition.ref) ?: run {
        errorHandler?.handleGenericError(typeName, specInfo, "Unrecognized reference format: ${definition.ref}")
        return UnresolvedDefinition(typeName, specInfo)
      }
      return resolveYamlMetaType(definitionKey, specInfo)
    }

    if (definition.type == FieldType.ARRAY) {
      // Item types are named after their owner, such as "Pod:spec:containers:items"; an array
      // without items accepts anything.
      return YamlArrayType(definition.items?.let { computeYamlMetaType(it, "$typeName:items", specInfo) }
                           ?: YamlAnything.getInstance())
    }

    val constituents = constructConstituentTypes(definition, typeName, specInfo)
    // The list is empty only when the definition is not an object, has no known scalar type and
    // carries no constraints.
    if (constituents.isEmpty()) {
      return YamlAnything.getInstance()
    }

    return makeCompoundModelDefinitionIfNeeded(typeName, specInfo, constituents)
  }

  private fun toCustomMetaType(typeName: String, definition: SchemaObject, specInfo: SchemaSpecInfo): GenericKubernetesModelDefinition {
    // A definition counts as a resource only if it is a CRD or declares both apiVersion and kind,
    // and it also has at least one group-version-kind.
    if (specInfo.isCrd || definition.properties.keys.containsAll(listOf("apiVersion", "kind"))) {
      if (definition.groupVersionKinds.isNotEmpty()) {
        return KubernetesResourceDefinition(typeName, specInfo).also {
          populateCustomMetaType(it, typeName, definition, specInfo)
        }
      }
    }

    return GenericKubernetesModelDefinition(typeName, specInfo).also {
      populateCustomMetaType(it, typeName, definition, specInfo)
    }
  }

  private fun populateCustomMetaType(objectType: GenericKubernetesModelDefinition,
                                     typeName: String,
                                     definition: SchemaObject,
                                     specInfo: SchemaSpecInfo) {
    definition.description?.let { documentationModel.storeDescription(it, objectType) }

    // The metadata feature is added before the properties, so a metadata property in the schema is
    // found as existing and keeps this ObjectMeta type without further flags.
    if (specInfo.isCrd && definition.groupVersionKinds.isNotEmpty()) {
      val metaDataType = resolveYamlMetaType(OBJECT_META_TYPE_NAME, specInfo)
      objectType.addFeature(METADATA_KEY, metaDataType)
    }

    definition.properties.entries.forEach ctypeAdd@{ entry ->
      var feature = objectType.findFeatureByName(entry.key)
      // A property with a null schema is skipped entirely.
      val propertySchemaObject = entry.value ?: return@ctypeAdd
      if (feature == null) {
        feature = if (propertySchemaObject.metatypeSupplierName != null) {
          // If the supplier class cannot be created, the property gets no feature at all.
          val supplier = getCustomMetatypeSupplier(propertySchemaObject.metatypeSupplierName!!, typeName, specInfo)
          val metatypeSupplier = supplier ?: return@ctypeAdd
          objectType.addFeature(entry.key, metatypeSupplier).also {
            if (propertySchemaObject.type == FieldType.ARRAY) {
              it!!.withMultiplicityMany()
            }
          }
        }
        else if (propertySchemaObject.variants.isNullOrEmpty()) {
          val type: YamlMetaType =
            if (isLabelContainer(definition, entry.key, propertySchemaObject)) {
              KubernetesLabelContainer
            }
            else {
              computeYamlMetaType(propertySchemaObject, "$typeName:${entry.key}", specInfo)
            }

          // The referenced type is a marker only while its own build is in progress, so the lambda
          // looks it up when it runs and fails if the build never replaced the marker.
          if (type is UnderConstructionMarker) {
            // the referenced type is still being built; resolve it when the field is first used
            objectType.addFeature(entry.key) { referencedTypeRegistry[type.typeId]?.takeIf { it !is UnderConstructionMarker }
                                            ?: throw IllegalStateException(
                                              "Invalid late resolution metatype for id: ${type.typeId}")
            }
          }
          else {
            objectType.addFeature(entry.key, type)
          }
        }
        else {
          // Each variant's type is paired with its discriminant property names, using an empty
          // list when none are given.
          val variants = (propertySchemaObject.variants ?: return@ctypeAdd).map {
            computeYamlMetaType(it, "$typeName:${entry.key}", specInfo) to (it.discriminantProperties ?: emptyList())
          }

          objectType.addFeature(entry.key, VariantsMetatypeSupplier(typeName, variants)).also {
            if (propertySchemaObject.type == FieldType.ARRAY) {
              it!!.withMultiplicityMany()
            }
          }
        }

        // Required, read-only and deprecated flags are set only on features created here, never on
        // ones that already existed.
        if (definition.required.contains(entry.key)) {
          feature!!.setRequired()
        }
        // Read-only fields also accept an empty value.
        if (isNonEditable(entry.key, propertySchemaObject)) {
          feature!!.setNonEditable()
          feature.withEmptyValueAllowed(true)
        }
        if (isDeprecated(propertySchemaObject)) {
          feature!!.setDeprecated()
        }
      }

      // The property description is stored even when the feature already existed.
      propertySchemaObject.description?.let {
        documentationModel.storeDescription(it, objectType, feature)
      }
    }

    // An additionalProperties schema gives a typed feature for any key; otherwise an untyped
    // any-name feature is added when the schema sets additionalProperties as a Boolean, has no
    // properties or preserves unknown fields.
    when (val additionalProperties = definition.additionalPropertiesObject) {
      is SchemaObject -> {
        val type = computeYamlMetaType(additionalProperties, "$typeName:additionalProperties", specInfo)
        objectType.addAnyNameFeature(type, false)
      }
      else -> {
        if ((additionalProperties is Boolean || definition.properties.isEmpty() || specInfo.preserveUnknownFields) && !objectType.hasAnyNameFeature()) {
          objectType.addUnstructuredAnyNameFeature()
        }
      }
    }

    // These identities are what build later reads back through getApplicableResources.
    objectType.addApplicableResources(definition.groupVersionKinds.map { ResourceIdentity.create(it) })
  }

  private fun makeCompoundModelDefinitionIfNeeded(typeName: String,
                                                  specInfo: SchemaSpecInfo,
                                                  constituents: List<YamlMetaType>): YamlMetaType {
    assert(constituents.isNotEmpty())
    // A single constituent is returned as is, so a plain integer without constraints stays a bare
    // YamlIntegerType.
    if (constituents.size == 1) {
      return constituents.first()
    }
    else {
      return KubernetesCompoundModelDefinition(typeName, specInfo, constituents)
    }
  }

  private fun toCustomIntellijMetaType(definition: SchemaObject,
                                       typeName: String,
                                       specInfo: SchemaSpecInfo): YamlMetaType? {
    // The named class must offer a public constructor taking the type name and the spec info.
    return definition.metatypeName?.let { metatypeClassName ->
      createViaReflection(typeName, specInfo, metatypeClassName,
                          YamlMetaType::class.java,
                          arrayOf(String::class.java, SchemaSpecInfo::class.java), arrayOf(typeName, specInfo))
    }
  }

  private fun getCustomMetatypeSupplier(metatypeSupplierName: String,
                                        typeName: String,
                                        specInfo: SchemaSpecInfo): MetaTypeSupplier? {
    return metatypeSuppliers.computeIfAbsent(metatypeSupplierName) {
      createViaReflection(typeName, specInfo, metatypeSupplierName, MetaTypeSupplier::class.java, arrayOf(), arrayOf())
    }
  }

  private fun <T> createViaReflection(metatypeName: String,
                                      specInfo: SchemaSpecInfo,
                                      className: String,
                                      resultClass: Class<T>,
                                      constructorTypes: Array<Class<*>>,
                                      constructorArgs: Array<Any>): T? {
    // Exceptions thrown by the constructor itself, or other reflection errors, are not caught here
    // and reach the caller.
    try {
      val clazz = Class.forName(className)
      if (!resultClass.isAssignableFrom(clazz)) {
        errorHandler?.handleGenericError(metatypeName, specInfo, "class: $className must implement ${resultClass.name}")
        return null
      }

      val constructor = clazz.getConstructor(*constructorTypes)
      return constructor.newInstance(*constructorArgs) as T
    }
    catch (e: ClassNotFoundException) {
      errorHandler?.handleGenericError(metatypeName, specInfo, "couldn't find processing class: $className")
      return null
    }
    catch (e: NoSuchMethodException) {
      errorHandler?.handleGenericError(metatypeName, specInfo, "class: $className doesn't provide suitable constructor")
      return null
    }
  }

  private fun isLabelContainer(thisType: SchemaObject, propertyName: String, propertyType: SchemaObject): Boolean {
    // For example, "labels" with no properties and additionalProperties of type string qualifies,
    // but "labels" with declared properties does not.
    return labelContainerNames.contains(propertyName) && propertyType.properties.isEmpty() &&
           propertyType.additionalPropertiesObject.let { it is SchemaObject && it.type == FieldType.STRING }
  }

  /**
   * A property counts as non-editable if it is named status, is marked readOnly, or its
   * description contains the API server's "Populated by the system. Read-only." phrase.
   */
  private fun isNonEditable(key: String, value: SchemaObject) =
    key == "status" || value.readOnly == true || value.description?.contains("Populated by the system. Read-only.") == true

  /**
   * An explicit deprecated flag takes priority, and the description is scanned only when that flag
   * is not true.
   */
  private fun isDeprecated(def: SchemaObject) = when {
    def.deprecated == true -> true
    def.description == null -> false
    else -> (analyzeDescriptionForDeprecation(def.description))
  }

  private fun analyzeDescriptionForDeprecation(description: String): Boolean {
    return description.contains(deprecationRegex)
  }

  private fun constructConstituentTypes(def: SchemaObject, typeName: String, specInfo: SchemaSpecInfo): List<YamlMetaType> {
    // The declared type may be missing, so a definition is also treated as an object when it has properties.
    val isObjectDefinition = def.type == FieldType.OBJECT || def.type == null && (def.properties.isNotEmpty() || def.isAdditionalPropertiesSet)

    // DATE and UNKNOWN are checked as strict strings, while object definitions become custom model
    // types that get populated straight away.
    val typeConstituent = when (def.type) {
      FieldType.INTEGER -> YamlIntegerType.getInstance(false)
      FieldType.NUMBER -> YamlNumberType.getInstance(false)
      FieldType.BOOLEAN -> YamlBooleanType.getSharedInstance()
      FieldType.STRING, FieldType.DATE, FieldType.UNKNOWN -> YamlStrictStringType.instance
      else -> if (isObjectDefinition) toCustomMetaType(typeName, def, specInfo) else null
    }

    // Object definitions get no scalar constraints; their required properties are handled by
    // populateCustomMetaType instead.
    val constraints = if (!isObjectDefinition) {
      listOf(
        if (def.required.isNotEmpty()) OpenApiSchemaRequiredValidator(def.required.toSet()) else null,
        def.enum?.let { allValues ->
          val validValues = ArrayList(allValues)
          // With enum [a, b, c] and deprecatedValues [c], the literals are a and b, and c is
          // accepted but flagged as deprecated.
          def.deprecatedValues?.let { validValues.removeAll(it) }
          val enumType = YamlEnumType("<enum>", "enum").withLiterals(*validValues.toTypedArray())
          def.deprecatedValues?.let { enumType.withDeprecatedLiterals(*it.toTypedArray()) }
          enumType
        },
        def.maximum?.let { OpenApiSchemaMaximumValidator(it.toFloat(), def.exclusiveMaximum == true) },
        def.minimum?.let { OpenApiSchemaMinimumValidator(it.toFloat(), def.exclusiveMinimum == true) },
        def.maxLength?.let { OpenApiSchemaMaxLengthValidator(it.toInt()) },
        def.minLength?.let { OpenApiSchemaMinLengthValidator(it.toInt()) },
        def.pattern?.let { OpenApiSchemaPatternValidator(it) },
      ).filterNotNull()
    }
    else {
      listOf()
    }

    // The base type comes first, followed by the validators, so an integer with a minimum of 0
    // yields two constituents and therefore a compound definition.
    return listOfNotNull(typeConstituent) + constraints
  }

  /**
   * Returns null for any reference outside the local definitions section.
   */
  private fun getDefinitionKey(ref: String) = if (ref.startsWith(REF_PREFIX)) ref.substring(REF_PREFIX.length) else null
}
