/*
 * Converts Java type names into Kotlin ones in two forms. The string helpers parse a Java type
 * string with the project's PSI element factory and rewrite it through the standard Java-to-Kotlin
 * class map. They recurse into every type argument, so nested generics are rewritten at each
 * level. changeJavaToKotlinType rewrites an Fqn structure by fixed rules for arrays, java.lang
 * classes and known collection types. resolveToKotlinType instead turns a PsiType into a KaType
 * inside an analysis session opened for the given Kotlin element.
 */
package com.intellij.jpa.jpb.modelkt.util

import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiPrimitiveType
import com.intellij.psi.PsiType
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.PsiTypesUtil
import org.jetbrains.kotlin.analysis.api.KaSession
import org.jetbrains.kotlin.analysis.api.session.KaSessionProvider
import org.jetbrains.kotlin.analysis.api.types.KaType
import org.jetbrains.kotlin.builtins.jvm.JavaToKotlinClassMap
import org.jetbrains.kotlin.name.FqName
import org.jetbrains.kotlin.psi.KtElement

internal fun javaToKotlinType(fqn: String, project: Project): String {
    return fqn.convertJavaTypeToKotlinTypeIfNeeded(project)
}

fun PsiType.resolveToKotlinType(context: KtElement): KaType? {

    val provider = KaSessionProvider.getInstance(context.project)
    val analysisSession: KaSession = provider.getAnalysisSession(context)
    // The try/finally pairs this call with afterLeavingAnalysis, so the session is left even when
    // asKaType throws.
    provider.beforeEnteringAnalysis(analysisSession, context)
    var type: KaType? = null
    try {

        synchronized(Any()) {
            type = with(analysisSession) {
                asKaType(this@resolveToKotlinType, context)
            }
        }
    } finally {
        provider.afterLeavingAnalysis(analysisSession, context)
    }
    return type
}

internal fun String.convertJavaTypeToKotlinTypeIfNeeded(project: Project): String {
    // "void" has no class or box type to map, so it is answered directly with Unit.
    if (this == "void") return "kotlin.Unit";

    val psiFacade = JavaPsiFacade.getInstance(project)
    val javaType = psiFacade.elementFactory.createTypeElementFromText(this, null).type

    // Primitives are boxed first, so "int" becomes "java.lang.Integer" and then "kotlin.Int"; if
    // either step gives null, the input text is returned unchanged.
    return when (javaType) {
        is PsiPrimitiveType -> PsiTypesUtil.boxIfPossible(this)?.let(::javaFqnToKotlinFqn)
            ?: this


        is PsiClassType -> {
            // A class that does not resolve leaves the input unchanged. Type arguments are
            // converted recursively, so "java.util.List<java.lang.String>" becomes
            // "kotlin.collections.List<kotlin.String>".
            javaType.resolve()?.qualifiedName?.let { classFqn ->
                var newType = javaFqnToKotlinFqn(classFqn) ?: classFqn

                val parameters = javaType.parameters
                    .map { parameter ->
                        parameter.canonicalText.convertJavaTypeToKotlinTypeIfNeeded(project)
                    }
                    .takeIf { it.isNotEmpty() }
                    // raw type: fall back to star projections for every type parameter
                    ?: run {
                        // A raw "java.util.Map" finds two type parameters and becomes
                        // "kotlin.collections.Map<*, *>"; a class without type parameters gives
                        // null here, so no brackets are added.
                        psiFacade.findClass(classFqn, GlobalSearchScope.allScope(project))?.typeParameters
                            ?.map { "*" }
                            ?.takeIf { it.isNotEmpty() }
                    }

                val parameterDeclaration = parameters?.joinToString(prefix = "<", postfix = ">") ?: ""
                newType += parameterDeclaration

                newType
            } ?: this
        }

        else -> this
    }
}

private fun javaFqnToKotlinFqn(fqn: String): String? {
    return JavaToKotlinClassMap.mapJavaToKotlin(FqName(fqn))?.let {
        // This return leaves javaFqnToKotlinFqn itself; null comes back when the class map has no
        // Kotlin counterpart.
        return it.asSingleFqName()?.toString()
    }
}

fun changeJavaToKotlinType(fqn: Fqn): Fqn {

    // Arrays recurse on the element type, so "int[][]" yields Array<IntArray>; primitive arrays get
    // the dedicated Kotlin array types such as ByteArray.
    if (fqn.className.endsWith("[]")) {

        val innerType =
            fqn.className.removeSuffix("[]")

        if (innerType in listOf("boolean", "byte", "char", "short", "int", "long", "float", "double")) {
            return Fqn(innerType.replaceFirstChar { it.uppercase() } + "Array", null)
        }

        // The element keeps the array's package, so a java.lang element is still renamed below,
        // e.g. "Integer[]" becomes Array<Int>.
        return Fqn(
            "Array",
            null,
            listOf(
                changeJavaToKotlinType(
                    Fqn(
                        innerType,
                        fqn.packageName,
                    )
                )
            )
        )
    }

    // Every java.lang class drops its package, but only Object and Integer are renamed, so "Long"
    // and "String" keep their names.
    if (fqn.packageName == "java.lang") {
        return when (fqn.className) {
            "Object" -> Fqn("Any", null)
            "Integer" -> Fqn("Int", null)
            else -> Fqn(fqn.className, null)
        }
    }

    // Known collection types keep only their simple name and convert each generic argument in
    // turn; any other type is returned unchanged.
    if (Datatypes.CollectionDatatype.entries.any { it.fqn == fqn.externalFullName }) {
        return Fqn(
            fqn.className,
            null,
            fqn.generics.map {
                changeJavaToKotlinType(it)
            }
        )
    }

    return fqn
}
