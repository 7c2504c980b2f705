/*
 * Tags frontend highlighters with console output types. Only
 * ConsoleContentTypeHighlighterExtension entries are handled: each names a content type, which is
 * looked up among the console's output types and saved on the highlighter.
 */
package com.intellij.platform.execution.frontend.split

import com.intellij.execution.impl.ConsoleTokenUtil
import com.intellij.execution.ui.ConsoleViewContentType
import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.jetbrains.rd.ide.model.ConsoleContentTypeHighlighterExtension
import com.jetbrains.rd.ide.model.HighlighterExtension
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.rdclient.daemon.FrontendHighlighterExtensionHandler

class ConsoleContentTypeHandler : FrontendHighlighterExtensionHandler {
    override fun processExtension(highlighter: RangeHighlighterEx, highlighterModel: HighlighterModel, extensions: List<HighlighterExtension>) {
        extensions.filterIsInstance<ConsoleContentTypeHighlighterExtension>().forEach {
            // A name with no matching output type is skipped silently; several matching extensions
            // are each saved in turn.
            ConsoleViewContentType.OUTPUT_TYPES.find { type ->
                type.name == it.contentType
            }?.let { type ->
                ConsoleTokenUtil.saveTokenType(highlighter, type)
            }
        }
    }
}
