/*
 * Maps a constant argument written as `HttpStatusCode.X` to a known status code by looking up `X`
 * by name, for parameters whose type is Ktor's `HttpStatusCode`.
 */
package io.ktor.ide.oas

import com.intellij.psi.PsiType

import io.ktor.ide.isEqualTo

import org.jetbrains.uast.UQualifiedReferenceExpression
import org.jetbrains.uast.startsWithQualified

/**
 * Resolves `HttpStatusCode.X` constant arguments to known status codes.
 */
internal class KtorOasStatusCodeVisitor : KtorConstParameterVisitor<HttpStatusCode>() {
    override fun PsiType?.isConstArgumentType() = isEqualTo("io.ktor.http.HttpStatusCode")

    override fun UQualifiedReferenceExpression.getConstArgument(): HttpStatusCode? {
        // A qualified reference whose receiver does not start with `HttpStatusCode` yields null.
        // An unknown name may also yield null.
        if (!receiver.startsWithQualified("HttpStatusCode")) return null
        return getStatusCodeByNameOrNull(resolvedName)
    }
}
