/*
 * Offers an editor intention that regenerates OpenAPI output for the whole module of the current
 * file. It appears only when the module has the Ktor server library, an OpenAPI file already
 * exists, and the caret is inside an embedded server call or an application extension function.
 * Invoking it hands all the work to KtorGenerateOpenApiAction.
 */
package io.ktor.ide.actions.swagger

import com.intellij.psi.PsiFile
import org.jetbrains.kotlin.idea.base.util.module
import org.jetbrains.kotlin.psi.KtCallExpression
import org.jetbrains.kotlin.psi.KtNamedFunction
import org.jetbrains.kotlin.psi.psiUtil.parentsWithSelf

import io.ktor.ide.KtorStarterBundle
import io.ktor.ide.actions.KtorElementBasedIntention
import io.ktor.ide.hasKtorServerLibrary
import io.ktor.ide.isApplicationExtension
import io.ktor.ide.isEmbeddedServerCall

internal class KtorGenerateOpenApiIntention : KtorElementBasedIntention(
    KtorStarterBundle.message("ktor.generate.openapi.intention")
) {
    override fun isAvailable(offset: Int, file: PsiFile): Boolean {
        // A file with no module never offers the intention, and invoke does nothing for such a
        // file.
        val module = file.module ?: return false
        return module.hasKtorServerLibrary() && KtorGenerateOpenApiAction.openApiFileExists(module) &&
                (insideEmbeddedServerCall(offset, file) || insideApplicationModuleCall(offset, file))
    }

    override fun invoke(offset: Int, file: PsiFile) {
        file.module?.let { KtorGenerateOpenApiAction.generateOpenApiAndShowNotifications(it) }
    }

    /**
     * An element counts as a match if it, or any of its ancestors, is a call recognised as an
     * embedded server call.
     */
    private fun insideEmbeddedServerCall(offset: Int, file: PsiFile): Boolean {
        return iterateOverElements(offset, file) { element ->
            element.parentsWithSelf.any { it is KtCallExpression && it.isEmbeddedServerCall() }
        }
    }

    private fun insideApplicationModuleCall(offset: Int, file: PsiFile): Boolean {
        return iterateOverElements(offset, file) { element ->
            element.parentsWithSelf.any { it is KtNamedFunction && it.isApplicationExtension() }
        }
    }
}
