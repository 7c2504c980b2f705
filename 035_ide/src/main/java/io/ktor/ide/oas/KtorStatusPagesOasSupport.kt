/*
 * Recognises functions declared as extensions on StatusPagesConfig, in files that import the
 * status pages package.
 */
package io.ktor.ide.oas

import org.jetbrains.kotlin.psi.KtNamedFunction

private const val EXCEPTION_METHOD = "exception"

internal fun isStatusPagesConfigExtension(function: KtNamedFunction): Boolean {
    return function.receiverTypeReference?.text == "StatusPagesConfig" &&
            function.containingKtFile.importDirectives.any {
                // Any import name containing the package string matches, including subpackages.
                it.importedFqName?.asString().orEmpty().contains("io.ktor.server.plugins.statuspages")
            }
}
