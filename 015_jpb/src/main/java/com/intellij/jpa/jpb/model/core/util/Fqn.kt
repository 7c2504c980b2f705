package com.intellij.jpa.jpb.model.core.util

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiArrayType
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMember
import com.intellij.psi.PsiType
import com.intellij.psi.PsiTypeParameter
import com.intellij.psi.PsiWildcardType
import com.intellij.psi.search.GlobalSearchScope

/**
 * A type name split into package, class name (outer classes joined with dots, "[]" for arrays) and
 * type arguments, e.g. java.util.List<java.lang.String>.
 */
data class Fqn(val className: String, val packageName: String?, val generics: List<Fqn> = emptyList()) {

    /** Package and class name, without type arguments: the name a class's qualifiedName has. */
    val externalFullName: String
        get() = if (packageName.isNullOrEmpty()) className else "$packageName.$className"

    /** The element type of a collection or map (the last type argument), the type itself otherwise. */
    val inner: Fqn
        get() = generics.lastOrNull() ?: this

    /** The full name, with the type arguments when asked for. */
    fun getName(withGenerics: Boolean): String =
        if (withGenerics && generics.isNotEmpty()) externalFullName + generics.joinToString(",", "<", ">") { it.getName(true) }
        else externalFullName

    @JvmOverloads
    fun toPsiClass(project: Project, module: Module? = null): PsiClass? {
        // With a module, only it, its dependencies and libraries are searched; otherwise the whole
        // project.
        val scope = module?.let { GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(it) } ?: GlobalSearchScope.allScope(project)
        return JavaPsiFacade.getInstance(project).findClass(externalFullName, scope)
    }

    override fun toString(): String = getName(true)

    companion object {
        /** Splits a written type name; the package is the part before the first capitalised segment. */
        fun ofFullName(fullName: String): Fqn {
            val text = fullName.trim()
            val genericsStart = text.indexOf('<')
            // Type arguments are read only when a '<' comes after the first character and the text
            // ends with '>'.
            if (genericsStart > 0 && text.endsWith(">")) {
                val base = ofFullName(text.substring(0, genericsStart))
                // Each argument is parsed again, so Map<String,List<Integer>> keeps its nesting.
                return base.copy(generics = splitArguments(text.substring(genericsStart + 1, text.length - 1)).map { ofFullName(it) })
            }
            val segments = text.split('.')
            // The first capitalised segment starts the class name, so outer classes stay in it:
            // java.util.Map.Entry gives package java.util, class Map.Entry. With no capital, a.b.c
            // gives package a.b, class c.
            val classStart = segments.indexOfFirst { it.isNotEmpty() && it[0].isUpperCase() }.takeIf { it >= 0 } ?: (segments.size - 1)
            // No segments before the class means a null package, never "".
            val packageName = segments.subList(0, classStart).joinToString(".").ifEmpty { null }
            return Fqn(segments.subList(classStart, segments.size).joinToString("."), packageName)
        }

        /**
         * The name of a PSI type. With the member that declares the type and the class that owns the
         * member, a type variable of the member's class is replaced by the argument the owner gives it.
         */
        @JvmOverloads
        fun ofType(type: PsiType, context: PsiElement? = null, owner: PsiClass? = null): Fqn {
            val resolvedType = substitute(type, (context as? PsiMember)?.containingClass, owner)
            return when (resolvedType) {
                is PsiArrayType -> {
                    val component = ofType(resolvedType.componentType, context, owner)
                    // Only "[]" is added to the class name; package and arguments are the
                    // component's, so String[][] stays String[][].
                    component.copy(className = component.className + "[]")
                }
                is PsiWildcardType -> resolvedType.bound?.let { ofType(it, context, owner) } ?: ofFullName("java.lang.Object")
                is PsiClassType -> {
                    val psiClass = resolvedType.resolve()
                    // An unresolved class falls back to its written short name.
                    val name = psiClass?.qualifiedName ?: resolvedType.className
                    ofFullName(name).copy(generics = resolvedType.parameters.map { ofType(it, context, owner) })
                }
                else -> Fqn(resolvedType.canonicalText, null)
            }
        }

        /** Follows the owner's superclass chain down to the declaring class, substituting the type variable on the way. */
        private fun substitute(type: PsiType, declaringClass: PsiClass?, owner: PsiClass?): PsiType {
            // Only a type variable is substituted; any other type passes through.
            val parameter = (type as? PsiClassType)?.resolve() as? PsiTypeParameter ?: return type
            if (declaringClass == null || owner == null || owner == declaringClass) return type
            var current: PsiClass = owner
            var arguments: Map<PsiTypeParameter, PsiType> = emptyMap()
            // At most 20 superclasses are walked; a longer chain gives the type back unchanged.
            repeat(20) {
                // Only the first extends type is followed; a chain that ends before the declaring
                // class gives the type back.
                val superType = current.extendsListTypes.firstOrNull() ?: return type
                val superClass = superType.resolve() ?: return type
                val superArguments = superType.parameters.map { argument ->
                    ((argument as? PsiClassType)?.resolve() as? PsiTypeParameter)?.let { arguments[it] } ?: argument
                }
                arguments = superClass.typeParameters.zip(superArguments).toMap()
                if (superClass == declaringClass) return arguments[parameter] ?: type
                current = superClass
            }
            return type
        }

        private fun splitArguments(text: String): List<String> {
            val result = mutableListOf<String>()
            var depth = 0
            var start = 0
            text.forEachIndexed { i, c ->
                when (c) {
                    '<' -> depth++
                    '>' -> depth--
                    ',' -> if (depth == 0) {
                        result.add(text.substring(start, i).trim()); start = i + 1
                    }
                }
            }
            result.add(text.substring(start).trim())
            // Empty pieces, as from ",," or a trailing comma, are dropped.
            return result.filter { it.isNotEmpty() }
        }
    }
}
