/*
 * Packages a documentation target and link URL as a suspending function that, when invoked, hands
 * link resolution to the thin-client target.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import kotlinx.coroutines.CoroutineScope

internal class ResolveLink1(
    private val target: DocumentationTarget,
    private val url: String,
) : suspend (CoroutineScope) -> LinkResolveResult? {
    override suspend fun invoke(scope: CoroutineScope): LinkResolveResult? {
        // Precondition: target must be a ThinClientDocumentationTarget, or the cast throws
        // ClassCastException.
        return (target as ThinClientDocumentationTarget).resolveLink(url)
    }
}
