/*
 * Builds the Kubernetes schema model from a main OpenAPI 2.0 spec, embedded common specs and
 * external files that hold either Swagger JSON or CRD YAML. Each reader turns its input into a
 * SpecData: definitions tagged with a SchemaSpecInfo, plus the group/version/kind resources that
 * can be written. load reads them in a fixed order, and merge then combines them so that a later
 * spec replaces an earlier definition with the same id. A failed read of an external file is
 * logged, passed to the optional handler and dropped, while a missing embedded resource or an
 * IOException while reading one throws.
 */
package com.intellij.kubernetes.model

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.exc.MismatchedInputException
import com.fasterxml.jackson.databind.module.SimpleModule
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory
import com.intellij.kubernetes.hasYamlExtension
import com.intellij.kubernetes.model.openapi.FieldType
import com.intellij.kubernetes.model.openapi.GroupVersionKind
import com.intellij.kubernetes.model.openapi.Info
import com.intellij.kubernetes.model.openapi.OpenApiSpec
import com.intellij.kubernetes.model.openapi.SchemaObject
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.advanced.AdvancedSettings
import com.intellij.util.ReflectionUtil
import org.yaml.snakeyaml.LoaderOptions
import java.io.IOException
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.StandardCharsets

/**
 * The constructor is private, so instances come only from load; mainSpecData keeps the main spec's
 * own definitions apart from the merged map.
 */
class ModelData private constructor(
  val mainSpecData: SpecData,
  // DefinitionInfo objects from additional specs override those from the main spec.
  val mergedDefinitions: Map<String, DefinitionInfo>,
  val editableResources: Set<ResourceIdentity>
) {
  class DefinitionInfo(val id: String, val definition: SchemaObject, val specInfo: SchemaSpecInfo)

  class SpecData(val definitions: Collection<DefinitionInfo>, val editableResources: Set<ResourceIdentity>)

  companion object {
    private val log = Logger.getInstance(ModelData::class.java)

    /**
     * The specs merge in this order: main, then embedded common specs, then external specs, so the
     * last definition with a given id wins.
     */
    fun load(modelSettings: KubernetesModelSettings, readErrorHandler:((ExternalSpecInfo, Exception) -> Unit)?): ModelData {
      assert(modelSettings.embeddedSpecs.isNotEmpty()) {
        "embedded specs must be specified"
      }

      // If a configured main spec cannot be read, readSwaggerSpec returns null after calling the
      // handler, and the embedded spec for mainApiVersion is used instead.
      val mainSpec = modelSettings.mainSpec?.let { readSwaggerSpec(it, true, readErrorHandler) }
                     ?: readEmbeddedSwaggerSpec(modelSettings.mainApiVersion)

      val embedded = modelSettings.embeddedSpecs.map { readEmbeddedCommonSwaggerSpec(it.name, it.version) }
      val additional = modelSettings.externalSpecs.mapNotNull { readSpec(it, readErrorHandler) }
      return merge(mainSpec, embedded + additional)
    }

    /**
     * Definitions with the same id overwrite earlier ones, while editable resources are unioned.
     * If the main spec and an external spec both define id "a.B", the external entry is kept.
     */
    private fun merge(mainSpec: SpecData, addedSpec: List<SpecData>): ModelData {
      val definitions = mutableMapOf<String, DefinitionInfo>()
      val editableResources = hashSetOf<ResourceIdentity>()
      for (spec in listOf(mainSpec) + addedSpec) {
        for (def in spec.definitions) {
          definitions[def.id] = def
        }
        editableResources += spec.editableResources
      }
      return ModelData(mainSpec, definitions, editableResources)
    }

    /**
     * The choice rests only on the file extension: a YAML file is read as CRDs and anything else
     * as a Swagger document.
     */
    private fun readSpec(specPath: ExternalSpecInfo, readErrorHandler: ((ExternalSpecInfo, Exception) -> Unit)?): SpecData? =
      if (specPath.localFile.hasYamlExtension) {
        readCrdSpec(specPath, readErrorHandler)
      } else {
        readSwaggerSpec(specPath, false, readErrorHandler)
      }

    private fun readEmbeddedSwaggerSpec(name: String): SpecData {
      // The resource is looked up through the class loader of the caller class that ReflectionUtil
      // reports, not through this class's loader.
      val caller = ReflectionUtil.getGrandCallerClass()!!
      val loader = caller.classLoader
      val resource =
        loader.getResourceAsStream("com/intellij/kubernetes/schemas/$name/openapi-2.0.json")
        ?: throw RuntimeException("Unknown Kubernetes API version: $name")

      try {
        InputStreamReader(resource, Charsets.UTF_8).use {
          // The default Info only fills gaps: for name "1.28" the version becomes "v1.28.x" when
          // the spec has no version or says "unversioned".
          return readSwaggerSpec(it, "embedded", SchemaSpecKind.EMBEDDED,
                                 RefinementApplier(loader, name),
                                 Info(title = "Kubernetes", version = "v$name.x"))!!
        }
      }
      catch (ex: IOException) {
        throw RuntimeException("Error reading Swagger resource.", ex)
      }
    }

    private fun readEmbeddedCommonSwaggerSpec(name: String, version: String?): SpecData {
      val caller = ReflectionUtil.getGrandCallerClass()!!
      val loader = caller.classLoader
      // For name "Foo" and version "v1" the key is "Foo-v1", and the lowercase file "foo-v1.json"
      // is loaded.
      val key = if (version != null) name + "-" + version else name

      val resource =
        loader.getResourceAsStream("api-spec/common/${key.lowercase()}.json")
        ?: throw RuntimeException("Unknown common resource: $name")

      try {
        InputStreamReader(resource, Charsets.UTF_8).use {
          return readSwaggerSpec(it, "embedded", SchemaSpecKind.EMBEDDED_HIDDEN)!!
        }
      }
      catch (ex: IOException) {
        throw RuntimeException("Error reading Swagger resource.", ex)
      }
    }

    /**
     * Any exception, from I/O or from parsing, is caught here, so one bad external file never
     * aborts load. Refinements apply only when this is the main spec.
     */
    private fun readSwaggerSpec(
      specInfo: ExternalSpecInfo,
      applyRefinements: Boolean,
      readErrorHandler: ((ExternalSpecInfo, Exception) -> Unit)?
    ): SpecData? =
      try {
        specInfo.localFile.inputStream.bufferedReader(StandardCharsets.UTF_8).use {
          readSwaggerSpec(it,
                          specInfo.description, SchemaSpecKind.EXTERNAL,
                          if (applyRefinements) RefinementApplier(javaClass.classLoader, null) else null)
        }
      }
      catch (ex: Exception) {
        log.warn("Unable to read OpenAPI specification from $specInfo", ex)
        readErrorHandler?.invoke(specInfo, ex)
        null
      }

    private fun readSwaggerSpec(
      reader: Reader,
      fileMoniker: String,
      specKind: SchemaSpecKind,
      refinementApplier: RefinementApplier? = null,
      defaultSpecInfoPattern: Info? = null
    ): SpecData? {
      // A null result means the input was empty, and null is passed on to the caller.
      val spec = OpenApiSpec.loadFrom(reader)
      if (spec == null) {
        log.warn("Cannot read OpenAPI specification from empty file: $fileMoniker")
        return null
      }
      val editableResources = hashSetOf<ResourceIdentity>()
      for ((opPath, path) in spec.paths) {
        // Only post, put and get operations are inspected, and a path with none of them adds
        // nothing.
        val ops = listOf(path.post, path.put, path.get).filterNotNull()
        if (ops.isEmpty()) {
          // not supported
          continue
        }
        // "/apis/apps/v1/deployments" splits into ["", "apis", "apps", "v1", "deployments"]; the
        // leading "" comes from the initial slash.
        val parts = opPath.split('/')
        if (parts.size < 3) {
          // too short to hold an API group and version, skip it.
          continue
        }
        assert(parts[0] == "")
        for (op in ops) {
          var readOnly = false
          // The definition name is the last segment of the body parameter's $ref, so
          // "#/definitions/io.k8s.api.apps.v1.Deployment" gives "io.k8s.api.apps.v1.Deployment".
          // When no body ref is found, the 200 response is used and the operation counts as
          // read-only.
          val defName = op.parameters?.find { it.name == "body" }?.schema?.ref?.split('/')?.lastOrNull()
                        ?: run {
                          // no body parameter, e.g. for get operations
                          readOnly = true
                          val response = op.responses["200"]
                          response?.schema?.ref?.split('/')?.lastOrNull()
                        }
          if (defName != null) {
            val def = spec.definitions[defName]
            if (def != null) {
              // The kind is the last dotted segment, for example "Deployment".
              val kind = defName.split('.').last()
              // "/api/v1/..." gives group "" and version "v1", and "/apis/apps/v1/..." gives group
              // "apps" and version "v1"; any other prefix gives no association.
              val gvk: GroupVersionKind? = if (parts[1] == "api" && parts[2] != "") {
                // /api/v1/
                GroupVersionKind("", parts[2], kind)
              }
              else if (parts[1] == "apis" && parts.size > 3 && parts[3] != "") {
                // /apis/extensions/v1beta1/
                GroupVersionKind(parts[2], parts[3], kind)
              }
              else {
                null
              }
              if (gvk != null) {
                def.associateWith(gvk)

                // A resource becomes editable if any of its operations has a body ref, such as a
                // put beside a read-only get; the set removes duplicates.
                if (!readOnly) {
                  editableResources.add(ResourceIdentity.create(gvk))
                }
              }
            }
          }
        }
      }
      // no paths, so just add the resources of all definitions
      if (spec.paths.isEmpty()) {
        // This relies on group/version/kinds already attached to the loaded schemas, because no
        // path can supply them.
        for (schema in spec.definitions.values) {
          for (gvk in schema.groupVersionKinds) {
            editableResources.add(ResourceIdentity.create(gvk))
          }
        }
      }

      // Refinements run after the associations are made and before the definitions are wrapped.
      refinementApplier?.apply(spec)

      val title = spec.info?.title
                  ?: defaultSpecInfoPattern?.title
      // The title falls back only when it is null, but the version also falls back when it is
      // "unversioned".
      val version = spec.info?.version.let {
        if (defaultSpecInfoPattern != null && (it == null || it == "unversioned")) defaultSpecInfoPattern.version else it
      }
      val specInfo = SchemaSpecInfo(title, version, fileMoniker, specKind)
      val defs = spec.definitions.map { (id, def) ->
        DefinitionInfo(id, def, specInfo)
      }
      return SpecData(defs, editableResources)
    }

    private fun readCrdSpec(specInfo: ExternalSpecInfo, readErrorHandler: ((ExternalSpecInfo, Exception) -> Unit)?): SpecData? {
      try {
        InputStreamReader(specInfo.localFile.inputStream).use { reader ->
          return readCrdSpec(reader, specInfo.description, SchemaSpecKind.EXTERNAL)
        }
      }
      catch (ex: Exception) {
        log.warn("Unable to read CRD specification from $specInfo", ex)
        readErrorHandler?.invoke(specInfo, ex)
        return null
      }
    }

    /**
     * Only CustomResourceDefinition documents count, and a CRD without group, kind or metadata
     * name is skipped entirely.
     */
    private fun readCrdSpec(reader: Reader, fileMoniker: String, specKind: SchemaSpecKind): SpecData {
      val editableResources = hashSetOf<ResourceIdentity>()
      val definitions = mutableListOf<DefinitionInfo>()
      for (resource in readResources(reader)) {
        if (resource.kind != "CustomResourceDefinition") {
          continue
        }
        val spec = resource.spec ?: continue
        val isBeta = resource.apiVersion == "apiextensions.k8s.io/v1beta1"
        // In beta, unknown fields are preserved unless explicitly disabled.
        // Otherwise they are preserved only when explicitly enabled.
        val preserveUnknownFields = (isBeta && spec.preserveUnknownFields != false)
                                    || (!isBeta && spec.preserveUnknownFields == true)
        val specInfo = SchemaSpecInfo(null, null, fileMoniker, specKind, preserveUnknownFields, keepKubernetesProperties = true)
        val group = spec.group ?: continue
        val kind = spec.names?.kind ?: continue
        val crdName = resource.metadata?.name ?: continue
        // An empty versions list falls back to the single legacy version field, or to no versions
        // if that is null too.
        val versions = spec.versions.takeIf { it.isNotEmpty() } ?: listOfNotNull(
          spec.version?.let { CustomResourceDefinitionVersion(it) }
        )
        // In v1beta1 a top-level validation schema covers every version and wins over per-version
        // schemas; the same object is then shared and associated with each version's kind.
        val defaultDef = spec.validation?.openAPIV3Schema.takeIf { isBeta }
        for (vr in versions) {
          val version = vr.name ?: continue
          val def = defaultDef ?: vr.schema?.openAPIV3Schema ?: SchemaObject()
          prepareSchemaObject(group, version, kind, def, editableResources)
          // The id joins the CRD name and version, for example "widgets.example.com.v1".
          definitions.add(DefinitionInfo("$crdName.$version", def, specInfo))
        }
      }
      return SpecData(definitions, editableResources)
    }

    private fun prepareSchemaObject(group: String, version: String, kind: String, def: SchemaObject,
                                    editableResources: MutableSet<ResourceIdentity>) {
      val gvk = GroupVersionKind(group, version, kind)
      def.associateWith(gvk)
      editableResources.add(ResourceIdentity.create(gvk))
      // Existing apiVersion or kind properties are kept; only absent ones get a string-typed
      // schema.
      val ifAbsent = { key: String -> SchemaObject().also { it.type = FieldType.STRING } }
      def.properties.computeIfAbsent("apiVersion", ifAbsent)
      def.properties.computeIfAbsent("kind", ifAbsent)
    }

    private fun readResources(reader: Reader): List<CRDResource> {
      val options = LoaderOptions()
      // The setting is in megabytes: a value of 3 allows 3 * 1024 * 1024 = 3145728 code points.
      options.codePointLimit = AdvancedSettings.getInt("kubernetes.crd.maxFileSizeMb") * 1024 * 1024
      val factory = YAMLFactory.builder().loaderOptions(options).build()
      val mapper = ObjectMapper(factory).apply {
        registerModule(SimpleModule())
        // Unknown enum values become the enum's default instead of failing the document.
        enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE)
      }

      val resources = mutableListOf<CRDResource>()
      // readValues walks every document in a multi-document YAML stream.
      val values = mapper.readerFor(CRDResource::class.java).readValues<CRDResource>(reader)
      while (values.hasNextValue()) {
        try {
          val resource = values.nextValue()
          // a List wraps several resources, take its items
          if (resource.kind == "List") {
            resources.addAll(resource.items)
          }
          else {
            resources.add(resource)
          }
        }
        catch (e: MismatchedInputException) {
          // not a resource document, skip it.
          log.debug(e)
        }
      }
      return resources
    }
  }
}
