/*
 * Turns PSI types into OpenAPI schemas. Null maps to OBJECT, and recognised scalar and boxed types
 * map to STRING, INTEGER, NUMBER or BOOLEAN. Arrays become ARRAY with an item schema, and class
 * references become OBJECT with one property per field. Any other type becomes a bare OBJECT.
 * Class schemas are memoised by qualified name for the life of the instance, so repeated
 * references to the same class reuse one schema.
 */
package io.ktor.ide.oas

import com.intellij.microservices.oas.OasSchema
import com.intellij.microservices.oas.OasSchemaType
import com.intellij.psi.PsiArrayType
import com.intellij.psi.PsiType
import com.intellij.psi.impl.source.PsiClassReferenceType
import io.ktor.ide.isEqualBoxedType
import io.ktor.ide.isEqualTo
import io.ktor.ide.isString

class KtorOasSchemaSupport {

    // Classes already seen; guards against endless recursion on self-referencing types
    private val visitedClasses = mutableSetOf<String>()
    /**
     * Holds a class's schema only once its build has finished. While the build is still running, a
     * lookup for that class finds nothing here.
     */
    private val visitedClassesSchemas = mutableMapOf<String, OasSchema>()

    internal fun getOasSchema(type: PsiType?): OasSchema {
        return primitiveSchemaTypeOrNull(type)?.let { OasSchema(it, null) } ?: when (type) {
            is PsiArrayType -> OasSchema.Builder(OasSchemaType.ARRAY).build {
                // Nested arrays recurse, so a two-dimensional array gives an ARRAY whose items are
                // an ARRAY of the element schema.
                setItems(getOasSchema(type.componentType))
            }

            is PsiClassReferenceType -> getClassSchema(type)

            else -> OasSchema(OasSchemaType.OBJECT, null)
        }
    }

    /**
     * The name is marked as visited before the build starts. For example, with class Node { Node
     * next; }, the inner lookup for Node hits the visited set, finds no finished schema and falls
     * back at the return. So next becomes a bare OBJECT instead of recursing forever.
     */
    private fun getClassSchema(type: PsiClassReferenceType): OasSchema {
        if (!visitedClasses.contains(type.reference.qualifiedName)) {
            visitedClasses.add(
                type.reference.qualifiedName
            )
            visitedClassesSchemas[type.reference.qualifiedName] =
                OasSchema.Builder(OasSchemaType.OBJECT).build {
                    // allFields also includes inherited fields. A class that does not resolve gets
                    // an OBJECT with no properties.
                    type.resolve()?.allFields?.let {
                        it.forEach { field ->
                            properties[field.name] = getOasSchema(field.type)
                        }
                    }
                }
        }
        return visitedClassesSchemas[type.reference.qualifiedName] ?: OasSchema(OasSchemaType.OBJECT, null)
    }

    /**
     * The checks run in order and the first match wins. A null result sends getOasSchema on to its
     * array, class or fallback cases.
     */
    private fun primitiveSchemaTypeOrNull(type: PsiType?): OasSchemaType? {
        return when {
            type == null -> OasSchemaType.OBJECT
            isStringSchemaType(type) -> OasSchemaType.STRING
            isIntegerSchemaType(type) -> OasSchemaType.INTEGER
            isNumberSchemaType(type) -> OasSchemaType.NUMBER
            isBooleanSchemaType(type) -> OasSchemaType.BOOLEAN
            else -> null
        }
    }

    /**
     * Byte, Character, CharSequence, Date and Calendar are all treated as strings here.
     */
    private fun isStringSchemaType(type: PsiType): Boolean {
        return type.isString() ||
                type.isEqualTo("java.lang.Byte") ||
                type.isEqualBoxedType("java.lang.Byte") ||
                type.isEqualTo("java.lang.Character") ||
                type.isEqualTo("java.lang.CharSequence") ||
                type.isEqualTo("java.util.Date") ||
                type.isEqualTo("java.util.Calendar")
    }

    /**
     * Integer and Long both map to INTEGER with no distinction between them.
     */
    private fun isIntegerSchemaType(type: PsiType): Boolean {
        return type.isEqualTo("java.lang.Integer") ||
                type.isEqualBoxedType("java.lang.Integer") ||
                type.isEqualTo("java.lang.Long") ||
                type.isEqualBoxedType("java.lang.Long")
    }

    private fun isNumberSchemaType(type: PsiType): Boolean {
        return type.isEqualTo("java.lang.Double") ||
                type.isEqualBoxedType("java.lang.Double") ||
                type.isEqualTo("java.lang.Float") ||
                type.isEqualBoxedType("java.lang.Float")
    }

    private fun isBooleanSchemaType(type: PsiType): Boolean {
        return type.isEqualTo("java.lang.Boolean") || type.isEqualBoxedType("java.lang.Boolean")
    }

}
