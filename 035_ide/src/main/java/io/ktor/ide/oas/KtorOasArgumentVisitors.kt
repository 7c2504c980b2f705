/*
 * Extracts status codes, content types and a permanent-redirect flag from a UAST call's arguments.
 * For status codes and content types, it finds an argument by type name, runs a visitor over it
 * and reads the visitor's constArguments.
 */
package io.ktor.ide.oas

import com.intellij.psi.PsiTypes
import io.ktor.ide.getArgumentOfType
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UExpression

fun getStatusCodesCallParameter(node: UCallExpression): List<HttpStatusCode?> {
    val statusCodeArgument = getArgumentOfType(node, "io.ktor.http.HttpStatusCode") ?: return emptyList()
    val statusCodeVisitor = KtorOasStatusCodeVisitor()
    statusCodeArgument.accept(statusCodeVisitor)
    // A found argument that yields no constants gives listOf(null), but a missing argument gives
    // an empty list.
    return statusCodeVisitor.constArguments.toList().ifEmpty { listOf(null) }
}

fun getContentTypeCallParameter(node: UCallExpression, defaultValue: String = "text/plain"): List<String> {
    val contentTypeArgument = getArgumentOfType(node, "io.ktor.http.ContentType") ?: return listOf(defaultValue)
    val contentTypeVisitor = KtorOasContentTypeVisitor()
    contentTypeArgument.accept(contentTypeVisitor)
    return contentTypeVisitor.constArguments.toList().ifEmpty { listOf(defaultValue) }
}

fun getPermanentRedirectCallParameter(node: UCallExpression): Boolean {
    val hasPermanentRedirectArgument =
        node.valueArguments.find { it.getExpressionType() == PsiTypes.booleanType() }?.evaluate() as? Boolean
    return hasPermanentRedirectArgument ?: false
}
