/*
 * Declares an extension point through which plugins supply extra HighlighterExtension entries for
 * a highlighter model built from a range marker in a client session.
 */
package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.ex.RangeMarkerEx
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.model.HighlighterExtension
import com.jetbrains.rd.ide.model.HighlighterModel

interface BackendHighlighterExtensionsProvider {
    companion object {
        val EP_NAME: ExtensionPointName<BackendHighlighterExtensionsProvider> = ExtensionPointName("")
    }

    /**
     * Returns a list, so a provider with nothing to add can return an empty one.
     */
    fun getExtensions(session: ClientAppSession, rangeMarker: RangeMarkerEx, contributor: BackendMarkupModelContributor, model: HighlighterModel): List<HighlighterExtension>
}
