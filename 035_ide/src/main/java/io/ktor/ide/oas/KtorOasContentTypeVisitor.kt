/*
 * Recognizes Ktor ContentType constants passed as arguments and maps each to a content type
 * string. The base visitor selects arguments through isConstArgumentType and converts each
 * qualified reference through getConstArgument.
 */
package io.ktor.ide.oas

import com.intellij.psi.PsiType
import io.ktor.ide.isEqualTo
import org.jetbrains.kotlin.analysis.decompiled.light.classes.KtLightClassForDecompiledDeclaration
import org.jetbrains.kotlin.asJava.elements.KtLightElementBase
import org.jetbrains.uast.UQualifiedReferenceExpression
import org.jetbrains.uast.startsWithQualified

/**
 * Visitor that finds and parses [ContentType] parameter usages
 */
internal class KtorOasContentTypeVisitor : KtorConstParameterVisitor<String>() {

    override fun PsiType?.isConstArgumentType() = this.isEqualTo("io.ktor.http.ContentType")

    /**
     * Only references whose receiver starts with ContentType are resolved; the key joins the
     * compiled owner class name and member name, e.g. ContentType.Application.Json gives
     * "Application.Json", and is looked up in ktorContentTypes.
     */
    override fun UQualifiedReferenceExpression.getConstArgument(): String? {
        if (!receiver.startsWithQualified("ContentType")) return null
        val resolved = resolve()
        val owner = when (val context = resolved?.context) {
            is KtLightClassForDecompiledDeclaration -> "${context.name ?: return null}"
            else -> return null
        }
        val enum = "${owner}.${(resolved as? KtLightElementBase)?.name ?: return null}"
        return ktorContentTypes[enum]
    }
}
