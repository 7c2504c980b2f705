/*
 * Offers an intention that inlines a function called on a Ktor Route receiver into the current
 * file. Availability and invocation both use findRouteExtension, so the call they find at the
 * caret is the same. On invoke, that call is resolved with the Kotlin Analysis API to its
 * declaring function, which goes to the first IDE inline handler that accepts it.
 */
package io.ktor.ide.actions.routes

import com.intellij.lang.refactoring.InlineActionHandler
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiFile
import io.ktor.ide.ALL_ROUTING_METHODS
import io.ktor.ide.actions.KtorElementBasedIntention
import io.ktor.ide.hasKtorServerLibrary
import io.ktor.ide.inheritsRoute
import org.jetbrains.kotlin.analysis.api.analyze
import org.jetbrains.kotlin.analysis.api.permissions.KaAllowAnalysisOnEdt
import org.jetbrains.kotlin.analysis.api.permissions.allowAnalysisOnEdt
import org.jetbrains.kotlin.analysis.api.resolution.singleFunctionCallOrNull
import org.jetbrains.kotlin.analysis.api.resolution.symbol
import org.jetbrains.kotlin.psi.KtCallExpression
import org.jetbrains.kotlin.psi.KtNamedFunction
import org.jetbrains.kotlin.utils.addToStdlib.firstIsInstanceOrNull
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.toUElement
import org.jetbrains.uast.withContainingElements

class KtorInlineRouteIntention : KtorElementBasedIntention(INLINE_ROUTE) {

    override fun isAvailable(offset: Int, file: PsiFile): Boolean {
        // Projects without the Ktor server library never show the intention, which skips the
        // element scan.
        if (!file.project.hasKtorServerLibrary()) return false
        return findRouteExtension(offset, file) != null
    }

    private fun findRouteExtension(offset: Int, file: PsiFile): UCallExpression? {
        iterateOverElements(offset, file) { elem ->
            val uParent = elem.toUElement()?.withContainingElements?.firstIsInstanceOrNull<UCallExpression>()
                ?: return@iterateOverElements
            // A call on a Route receiver that is not one of the routing methods themselves
            if (uParent.receiverType.inheritsRoute() && uParent.methodName !in ALL_ROUTING_METHODS) {
                return uParent
            }
        }
        return null
    }

    @OptIn(KaAllowAnalysisOnEdt::class)
    override fun invoke(editor: Editor, file: PsiFile) {
        // Only Kotlin call expressions proceed; any other source element ends the action silently.
        val routeExtension = findRouteExtension(editor.caretModel.offset, file)?.sourcePsi as? KtCallExpression ?: return
        val function = allowAnalysisOnEdt {
            analyze(routeExtension) {
                // Unresolved calls, or calls resolving to more than one candidate or a
                // non-function, yield null.
                val call = routeExtension.resolveToCall()?.singleFunctionCallOrNull() ?: return@analyze null
                val function = call.symbol
                // A symbol without a KtNamedFunction declaration gives null, so nothing is
                // inlined.
                return@analyze function.psi as? KtNamedFunction
            }
        } ?: return
        // Only the first handler that accepts the function runs; the rest are skipped.
        InlineActionHandler.EP_NAME.extensionList.forEach { handler ->
            if (handler.canInlineElement(function)) {
                handler.inlineElement(file.project, editor, function)
                return
            }
        }
    }

}
