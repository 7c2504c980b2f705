/*
 * Collects the HttpStatusCode constants that a call passes directly as arguments, such as
 * HttpStatusCode.NotFound. When the call resolves to a class or constructor, the visitor continues
 * into its superclass constructor calls or its delegation call, so codes passed up to an
 * exception's supertype are found. A recursion guard stops cycles through these declarations.
 */
package io.ktor.ide.oas

import com.intellij.openapi.util.RecursionManager
import com.intellij.psi.util.descendants
import io.ktor.ide.isEqualTo
import org.jetbrains.kotlin.analysis.api.analyze
import org.jetbrains.kotlin.analysis.api.resolution.singleFunctionCallOrNull
import org.jetbrains.kotlin.analysis.api.resolution.symbol
import org.jetbrains.kotlin.psi.KtCallElement
import org.jetbrains.kotlin.psi.KtClassOrObject
import org.jetbrains.kotlin.psi.KtElement
import org.jetbrains.kotlin.psi.KtPrimaryConstructor
import org.jetbrains.kotlin.psi.KtSecondaryConstructor
import org.jetbrains.kotlin.psi.KtSuperTypeCallEntry
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UQualifiedReferenceExpression
import org.jetbrains.uast.startsWithQualified
import org.jetbrains.uast.toUElement
import org.jetbrains.uast.visitor.AbstractUastVisitor

/**
 * Local visitor used to find all status codes that are being called.
 *
 * @property statusCodes result of the search
 */
internal class StatusCodeSearcher : AbstractUastVisitor() {

    /**
     * Accumulates across every visit and is never cleared, so the same code can appear more than
     * once.
     */
    var statusCodes = mutableListOf<HttpStatusCode>()

    /**
     * If a node is already being processed further up the stack, doPreventingRecursion returns
     * null, and the elvis operator then yields true.
     */
    private val recursionGuard = RecursionManager.createGuard<Any>(javaClass.name)

    /**
     * Descend into class definition to find status codes
     * that are being applied to `call` in this particular case:
     * ```
     * class UserNotFound(userId) : Exception(HttpStatusCode.NotFound.establish(call).description(...)
     * ```
     *
     * @param classOrObject class to search for
     */
    private fun handleClass(classOrObject: KtClassOrObject) {
        // Every supertype constructor call in the class subtree, such as Exception(...) in the
        // header, is visited as a call expression.
        val superTypeCalls = classOrObject.descendants(false).filterIsInstance<KtSuperTypeCallEntry>()
        superTypeCalls.forEach {
            it.toUElement()?.accept(this)
        }
    }

    override fun visitCallExpression(node: UCallExpression): Boolean {
        return recursionGuard.doPreventingRecursion(node, true) {
            // Both the HttpStatusCode type and the HttpStatusCode qualifier are required, so for
            // HttpStatusCode.NotFound the name "NotFound" is looked up. Names with no known code
            // are skipped through return@forEach.
            fun isStatusCode(qualifier: UQualifiedReferenceExpression): Boolean {
                return qualifier.expressionType.isEqualTo("io.ktor.http.HttpStatusCode") && qualifier.receiver.startsWithQualified(
                    "HttpStatusCode"
                )
            }

            node.valueArguments
                .filterIsInstance<UQualifiedReferenceExpression>()
                .filter(::isStatusCode)
                .forEach { qualifier ->
                    statusCodes += getStatusCodeByNameOrNull(qualifier.resolvedName) ?: return@forEach
                }

            val callee = (node.sourcePsi as? KtCallElement)?.let {
                analyze(it) {
                    // Only source-backed declarations have a KtElement; library callees give null
                    // and are not followed.
                    it.resolveToCall()?.singleFunctionCallOrNull()?.symbol?.psi as? KtElement
                }
            }

            when (callee) {
                is KtClassOrObject -> {
                    handleClass(callee)
                }

                is KtSecondaryConstructor -> {
                    // A secondary constructor is followed through its this(...) or super(...)
                    // delegation call.
                    callee.delegationCall.toUElement()?.accept(this)
                }

                is KtPrimaryConstructor -> {
                    handleClass(callee.containingClassOrObject)
                }
            }

            // Returning true skips the default traversal of children, so call expressions nested
            // inside the arguments are not visited.
            return@doPreventingRecursion true
        } ?: true
    }
}
