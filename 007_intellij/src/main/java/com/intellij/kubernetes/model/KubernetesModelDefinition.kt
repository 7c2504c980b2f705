package com.intellij.kubernetes.model

import com.intellij.codeInspection.ProblemsHolder
import com.intellij.kubernetes.i18n.KubernetesBundle
import org.jetbrains.yaml.meta.model.Field
import org.jetbrains.yaml.meta.model.YamlAnything
import org.jetbrains.yaml.meta.model.YamlMetaClass
import org.jetbrains.yaml.meta.model.YamlMetaType
import org.jetbrains.yaml.meta.model.YamlStringType
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping
import org.jetbrains.yaml.psi.YAMLScalar
import org.jetbrains.yaml.psi.YAMLValue

/** A meta type built from a definition of a spec; resource definitions name the resources they describe. */
interface KubernetesModelDefinition {
  val specInfo: SchemaSpecInfo?
  fun getApplicableResources(): Set<ResourceIdentity>
}

/** The name of the definition without its package, e.g. "ObjectMeta" of "io.k8s.apimachinery.pkg.apis.meta.v1.ObjectMeta". */
val KubernetesModelDefinition.shortTypeName: String
  get() = ((this as? YamlMetaType)?.typeName ?: "").substringBefore(':').substringAfterLast('.')

/** An object of a spec definition: its fields are features; unknown keys are accepted as the definition allows. */
open class GenericKubernetesModelDefinition(typeName: String, override val specInfo: SchemaSpecInfo?)
  : YamlMetaClass(typeName), KubernetesModelDefinition {

  // Keeps the order of adding and drops duplicates. getApplicableResources returns this set
  // itself, not a copy, so later adds show through it.
  private val applicableResources = LinkedHashSet<ResourceIdentity>()

  override fun getApplicableResources(): Set<ResourceIdentity> = applicableResources

  fun addApplicableResources(resources: Collection<ResourceIdentity>) {
    applicableResources.addAll(resources)
  }

  fun addFeature(name: String, type: YamlMetaType): Field = addFeature(Field(name, type))

  fun addFeature(name: String, supplier: Field.MetaTypeSupplier): Field = addFeature(Field(name, supplier))

  fun addScalarFeature(name: String, type: YamlMetaType): Field = addFeature(name, type)

  /** Keys not declared take values of [type]; [required] makes at least one such key necessary. */
  fun addAnyNameFeature(type: YamlMetaType, required: Boolean): Field =
    addFeature(Field("<any-name>", type).withAnyName().also { if (required) it.setRequired() })

  /** Keys not declared take any value. */
  fun addUnstructuredAnyNameFeature(): Field = addAnyNameFeature(YamlAnything.getInstance(), false)

  // True once any feature takes undeclared keys, e.g. after addAnyNameFeature or
  // addUnstructuredAnyNameFeature.
  fun hasAnyNameFeature(): Boolean = features.any { it.isAnyNameAllowed }
}

/** Several meta types that a value must all satisfy, e.g. a string and its pattern. */
open class KubernetesAllOfType(typeName: String, displayName: String, protected val myTypes: List<YamlMetaType>)
  : YamlMetaType(typeName, displayName) {

  /**
   * The first type that declares the name wins; a field of the same name in a later type is never
   * returned.
   */
  override fun findFeatureByName(name: String): Field? = myTypes.firstNotNullOfOrNull { it.findFeatureByName(name) }

  /**
   * Missing fields of all types, each named once.
   */
  override fun computeMissingFields(existingFields: Set<String>): List<String> =
    myTypes.flatMap { it.computeMissingFields(existingFields) }.distinct()

  /**
   * Unlike findFeatureByName, this keeps a field from every type, so a name declared by several
   * types appears several times.
   */
  override fun getFeatures(): List<Field> = myTypes.flatMap { it.features }

  /**
   * Every type validates, so one value may get a problem from each of them.
   */
  override fun validateValue(value: YAMLValue, problemsHolder: ProblemsHolder) = myTypes.forEach { it.validateValue(value, problemsHolder) }

  override fun getValueLookups(insertedScalar: YAMLScalar, completionContext: org.jetbrains.yaml.meta.model.CompletionContext?) =
    myTypes.flatMap { it.getValueLookups(insertedScalar, completionContext) }
}

/** `labels`, `selector` and `matchLabels`: string keys and values that follow the label syntax. */
object KubernetesLabelContainer : YamlMetaClass("labels") {
  init {
    // Any key is allowed; each value is of KubernetesLabelType.
    addFeature(Field("<any-name>", KubernetesLabelType).withAnyName())
  }

  /**
   * Only keys are checked here. A value that is not a mapping gets no problem from this check.
   */
  override fun validateValue(value: YAMLValue, problemsHolder: ProblemsHolder) {
    (value as? YAMLMapping)?.keyValues?.forEach { KubernetesLabelType.validateKey(it, problemsHolder) }
  }
}

/** Stands for a definition while it is built, so that a definition reaching itself does not recurse. */
class UnderConstructionMarker(val typeId: String) : YamlMetaType(typeId)

/** A definition that a spec refers to but does not hold; values of it are not checked. */
class UnresolvedDefinition(typeId: String, val specInfo: SchemaSpecInfo) : YamlAnything(typeId)

/** The field of a whole resource document. */
class RootField(type: YamlMetaType) : Field("<root>", type)

/** A field whose value may have one of several types; the one whose discriminant keys the value has is taken. */
class VariantsMetatypeSupplier(private val typeName: String,
                               private val variants: List<Pair<YamlMetaType, List<String>>>) : Field.MetaTypeSupplier {
  /**
   * The first variant is the default; with no variants, any value is accepted.
   */
  override fun getMainType(): YamlMetaType = variants.firstOrNull()?.first ?: YamlAnything.getInstance()

  override fun getSpecializedType(value: YAMLValue?): YamlMetaType {
    // Scalars, sequences and null values get the main type.
    val keys = (value as? YAMLMapping)?.keyValues?.map { it.keyText }?.toSet() ?: return getMainType()
    // Takes the first variant whose discriminant keys are all present; variants without
    // discriminants never match here. With (A, [x]) and (B, [y, z]), keys {y, z, w} give B and
    // keys {y} give A.
    return variants.firstOrNull { (_, discriminants) -> discriminants.isNotEmpty() && keys.containsAll(discriminants) }?.first
           ?: getMainType()
  }

  override fun toString(): String = "variants of $typeName"
}

/** Base of the checks that an OpenAPI schema puts on a value. */
abstract class OpenApiSchemaValidator(typeName: String) : YamlMetaType(typeName) {
  abstract fun check(value: YAMLValue): String?

  override fun validateValue(value: YAMLValue, problemsHolder: ProblemsHolder) {
    // A null result registers no problem.
    check(value)?.let { problemsHolder.registerProblem(value, it) }
  }
}

class OpenApiSchemaRequiredValidator(private val required: Set<String>) : OpenApiSchemaValidator("<required>") {
  override fun check(value: YAMLValue): String? {
    // Only mappings are checked. Missing keys are listed sorted: required {b, a} with key c
    // reports "a, b".
    val keys = (value as? YAMLMapping)?.keyValues?.map { it.keyText }?.toSet() ?: return null
    val missing = required - keys
    return if (missing.isEmpty()) null else KubernetesBundle.message("OpenApiSchemaValidator.required.missing", missing.sorted().joinToString())
  }
}

class OpenApiSchemaMaximumValidator(private val maximum: Float, private val exclusive: Boolean) : OpenApiSchemaValidator("<maximum>") {
  override fun check(value: YAMLValue): String? {
    // A value that does not read as a number is left unchecked. Exclusive also rejects the bound
    // itself: with maximum 10 exclusive, 10 fails and 9.5 passes.
    val number = (value as? YAMLScalar)?.textValue?.toFloatOrNull() ?: return null
    return if (number > maximum || exclusive && number == maximum) KubernetesBundle.message("OpenApiSchemaValidator.maximum", maximum) else null
  }
}

class OpenApiSchemaMinimumValidator(private val minimum: Float, private val exclusive: Boolean) : OpenApiSchemaValidator("<minimum>") {
  override fun check(value: YAMLValue): String? {
    // Same rule as the maximum, mirrored: with minimum 0 exclusive, 0 fails and 0.1 passes.
    val number = (value as? YAMLScalar)?.textValue?.toFloatOrNull() ?: return null
    return if (number < minimum || exclusive && number == minimum) KubernetesBundle.message("OpenApiSchemaValidator.minimum", minimum) else null
  }
}

class OpenApiSchemaMaxLengthValidator(private val maxLength: Int) : OpenApiSchemaValidator("<maxLength>") {
  override fun check(value: YAMLValue): String? {
    // Length counts UTF-16 chars of the unquoted value; non-scalars are not checked.
    val text = (value as? YAMLScalar)?.textValue ?: return null
    return if (text.length > maxLength) KubernetesBundle.message("OpenApiSchemaValidator.maxLength", maxLength) else null
  }
}

class OpenApiSchemaMinLengthValidator(private val minLength: Int) : OpenApiSchemaValidator("<minLength>") {
  override fun check(value: YAMLValue): String? {
    val text = (value as? YAMLScalar)?.textValue ?: return null
    return if (text.length < minLength) KubernetesBundle.message("OpenApiSchemaValidator.minLength", minLength) else null
  }
}

class OpenApiSchemaPatternValidator(pattern: String) : OpenApiSchemaValidator("<pattern>") {
  /**
   * A pattern that does not compile gives null, and then every value passes.
   */
  private val regex = try { Regex(pattern) } catch (e: IllegalArgumentException) { null }

  override fun check(value: YAMLValue): String? {
    val text = (value as? YAMLScalar)?.textValue ?: return null
    val regex = regex ?: return null
    // A match anywhere in the text is enough unless the pattern is anchored: "[a-z]+" accepts
    // "A1b".
    return if (regex.containsMatchIn(text)) null else KubernetesBundle.message("OpenApiSchemaValidator.pattern", regex.pattern)
  }
}

/** The descriptions of definitions and of their fields, kept apart from the meta types. */
class KubernetesDocumentationModel {
  /**
   * The key is the type with a field name, or null for the type itself. Fields of one type that
   * share a name share one description.
   */
  private val descriptions = HashMap<Pair<YamlMetaType, String?>, String>()

  fun storeDescription(description: String, type: YamlMetaType, field: Field? = null) {
    // Reads and writes both lock the map, so stores and lookups may come from different threads.
    synchronized(descriptions) { descriptions[type to field?.name] = description }
  }

  fun getDescription(type: YamlMetaType, field: Field? = null): String? =
    synchronized(descriptions) { descriptions[type to field?.name] }
}

/** Strings of a config map entry (its `data`). */
open class ConfigMapEntryType(typeName: String, val specInfo: SchemaSpecInfo?) : YamlStringType(typeName)
