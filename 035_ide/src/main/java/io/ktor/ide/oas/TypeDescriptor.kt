package io.ktor.ide.oas

import com.intellij.psi.PsiType
import io.ktor.ide.allSuperTypes

/**
 * To address the actual classes and their relations we map those to the [TypeDescriptor]
 * which will hold only class canonical names and names of the base classes and interfaces.
 */
internal data class TypeDescriptor(
    val typeName: String,
    private val superTypeNames: List<String>
) {
    /**
     * @param other the other type to check whether current
     * type is a descendant of.
     */
    fun inherits(other: TypeDescriptor): Boolean {
        // The check is by name only and a type is not listed among its own supertypes, so it does
        // not count as inheriting itself.
        return other.typeName in superTypeNames
    }

    companion object {
        fun fromType(type: PsiType): TypeDescriptor {
            return TypeDescriptor(
                type.canonicalText,
                type.allSuperTypes().map { it.canonicalText }
            )
        }
    }
}
