@file:JvmName("OasSchemas")

package com.intellij.microservices.jvm.oas

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.microservices.oas.OasProperty
import com.intellij.microservices.oas.OasResponse
import com.intellij.microservices.oas.OasSchema
import com.intellij.microservices.oas.OasSchemaFormat
import com.intellij.microservices.oas.OasSchemaType
import com.intellij.psi.CommonClassNames
import com.intellij.psi.PsiArrayType
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiEnumConstant
import com.intellij.psi.PsiModifier
import com.intellij.psi.PsiModifierListOwner
import com.intellij.psi.PsiPrimitiveType
import com.intellij.psi.PsiType
import com.intellij.psi.util.InheritanceUtil
import org.jetbrains.uast.UDeclaration
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UParameter

private const val HIDDEN = "io.swagger.v3.oas.annotations.Hidden"
private const val OPERATION = "io.swagger.v3.oas.annotations.Operation"
private const val PARAMETER = "io.swagger.v3.oas.annotations.Parameter"
private const val API_RESPONSE = "io.swagger.v3.oas.annotations.responses.ApiResponse"

/**
 * Byte and Short map to int32 like Integer; BigInteger and BigDecimal get a type but no format.
 */
private val NUMBERS = mapOf(
  "java.lang.Integer" to (OasSchemaType.INTEGER to OasSchemaFormat.INT32), "java.lang.Short" to (OasSchemaType.INTEGER to OasSchemaFormat.INT32),
  "java.lang.Byte" to (OasSchemaType.INTEGER to OasSchemaFormat.INT32), "java.lang.Long" to (OasSchemaType.INTEGER to OasSchemaFormat.INT64),
  "java.math.BigInteger" to (OasSchemaType.INTEGER to null), "java.lang.Float" to (OasSchemaType.NUMBER to OasSchemaFormat.FLOAT),
  "java.lang.Double" to (OasSchemaType.NUMBER to OasSchemaFormat.DOUBLE), "java.math.BigDecimal" to (OasSchemaType.NUMBER to null),
)

/**
 * A null format means a plain string, as for String and Character.
 */
private val STRINGS = mapOf(
  CommonClassNames.JAVA_LANG_STRING to null, "java.lang.Character" to null, "java.util.UUID" to OasSchemaFormat.UUID,
  "java.time.LocalDate" to OasSchemaFormat.DATE, "java.time.LocalDateTime" to OasSchemaFormat.DATE_TIME,
  "java.time.OffsetDateTime" to OasSchemaFormat.DATE_TIME, "java.time.ZonedDateTime" to OasSchemaFormat.DATE_TIME,
  "java.time.Instant" to OasSchemaFormat.DATE_TIME, "java.util.Date" to OasSchemaFormat.DATE_TIME,
)

/**
 * The OpenAPI schema of a Java type: numbers, strings and booleans as such, arrays and collections as arrays of their
 * items, maps as objects, enums as strings with their constants, and other classes as objects with a property for each
 * instance field; such classes are also put into [schemas] by name when it can be changed. Null for void.
 */
fun PsiType.getDetailedOasSchema(schemas: Map<String, OasSchema>): OasSchema? = schemaOf(this, schemas, HashSet())

private fun schemaOf(type: PsiType, schemas: Map<String, OasSchema>, visiting: MutableSet<String>): OasSchema? {
  // Primitives are looked up by their boxed names; void and any primitive without a schema give
  // null.
  if (type is PsiPrimitiveType) {
    val boxed = type.boxedTypeName ?: return null
    return schemaOfClassName(boxed)
  }
  // The items are null when the component type has no schema.
  if (type is PsiArrayType) return OasSchema(type = OasSchemaType.ARRAY, items = schemaOf(type.componentType, schemas, visiting))
  if (type !is PsiClassType) return null
  // An unresolved type falls back to its written name without type arguments:
  // "java.util.List<java.lang.String>" gives "java.util.List".
  val qualifiedName = type.resolve()?.qualifiedName ?: type.canonicalText.substringBefore('<')
  // Known scalar names are checked before Optional, maps and collections.
  schemaOfClassName(qualifiedName)?.let { return it }
  // Optional<T> is described as T; a raw Optional gives null.
  if (qualifiedName == CommonClassNames.JAVA_UTIL_OPTIONAL) return type.parameters.firstOrNull()?.let { schemaOf(it, schemas, visiting) }
  // Maps are checked before Iterable, and map values get no schema.
  if (InheritanceUtil.isInheritor(type, CommonClassNames.JAVA_UTIL_MAP)) return OasSchema(type = OasSchemaType.OBJECT)
  if (InheritanceUtil.isInheritor(type, CommonClassNames.JAVA_LANG_ITERABLE)) {
    return OasSchema(type = OasSchemaType.ARRAY, items = type.parameters.firstOrNull()?.let { schemaOf(it, schemas, visiting) })
  }
  // A class that can't be resolved is a bare object.
  val psiClass = type.resolve() ?: return OasSchema(type = OasSchemaType.OBJECT)
  if (psiClass.isEnum) {
    // Enum constants are listed by name; other fields of the enum are left out.
    return OasSchema(type = OasSchemaType.STRING, enum = psiClass.fields.filterIsInstance<PsiEnumConstant>().map { it.name })
  }
  val name = psiClass.name ?: return OasSchema(type = OasSchemaType.OBJECT)
  // A class already being built further up becomes a reference by simple name, so a Node with a
  // Node field ends the recursion there.
  if (!visiting.add(qualifiedName)) return OasSchema(reference = name)
  // allFields includes inherited fields; static ones are left out, and fields whose types have no
  // schema are dropped.
  val properties = psiClass.allFields.filter { !it.hasModifierProperty(PsiModifier.STATIC) }
    .mapNotNull { field -> schemaOf(field.type, schemas, visiting)?.let { OasProperty(field.name, it) } }
  // Removed once done, so the same class in a sibling field is built again rather than referenced.
  visiting.remove(qualifiedName)
  // Put into schemas under the simple name, so a later class of the same name replaces an earlier
  // one.
  val schema = OasSchema(type = OasSchemaType.OBJECT, properties = properties)
  (schemas as? MutableMap<String, OasSchema>)?.put(name, schema)
  return schema
}

private fun schemaOfClassName(qualifiedName: String): OasSchema? {
  NUMBERS[qualifiedName]?.let { (type, format) -> return OasSchema(type = type, format = format) }
  // Tested with "in" because a null format in the map still means the name is known.
  if (qualifiedName in STRINGS) return OasSchema(type = OasSchemaType.STRING, format = STRINGS[qualifiedName])
  if (qualifiedName == "java.lang.Boolean") return OasSchema(type = OasSchemaType.BOOLEAN)
  return null
}

/** Whether the declaration is hidden from the OpenAPI description (Swagger's Hidden, or an Operation marked hidden). */
fun isMappingHidden(declaration: UDeclaration?): Boolean {
  val owner = declaration?.javaPsi as? PsiModifierListOwner ?: return false
  return isHidden(owner, OPERATION)
}

/** Whether the parameter is hidden from the OpenAPI description (Swagger's Hidden, or a Parameter marked hidden). */
fun isParameterHidden(parameter: UParameter): Boolean {
  val owner = parameter.javaPsi as? PsiModifierListOwner ?: return false
  return isHidden(owner, PARAMETER)
}

private fun isHidden(owner: PsiModifierListOwner, annotation: String): Boolean {
  // Flags 0 check only the owner's own annotations, not those from super methods or external
  // annotations.
  if (AnnotationUtil.isAnnotated(owner, HIDDEN, 0)) return true
  val found = AnnotationUtil.findAnnotation(owner, annotation) ?: return false
  // Only an explicit hidden = true counts; an annotation without that attribute does not hide.
  return AnnotationUtil.getBooleanAttributeValue(found, "hidden") == true
}

/** The responses that Swagger's ApiResponse annotations on the method document, by code and description. */
fun UMethod.getSwDocumentedResponses(schemas: Map<String, OasSchema>): List<OasResponse> {
  val annotations = AnnotationUtil.findAnnotations(javaPsi, setOf(API_RESPONSE))
  return annotations.mapNotNull { annotation ->
    val code = AnnotationUtil.getDeclaredStringAttributeValue(annotation, "responseCode") ?: return@mapNotNull null
    OasResponse(code, AnnotationUtil.getDeclaredStringAttributeValue(annotation, "description"))
  }
}
