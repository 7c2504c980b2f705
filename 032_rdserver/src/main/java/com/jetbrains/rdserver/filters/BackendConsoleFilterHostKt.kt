/*
 * Recovers a named color key from raw console text attributes by comparing them with this scheme's
 * attributes for a fixed set of hyperlink and console output keys.
 */
@file:JvmName("BackendConsoleFilterHostKt")

package com.jetbrains.rdserver.filters

import com.intellij.execution.ui.ConsoleViewContentType
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.TextAttributes

// Returns the first well-known key whose attributes in this scheme equal `attributes`,
// or null if none matches.
internal fun EditorColorsScheme.tryRecoverKey(attributes: TextAttributes?): TextAttributesKey? {
    // Null attributes never match, so the scheme is not consulted.
    if (attributes == null) return null
    // Keys are compared in list order, so when several keys have equal attributes in this scheme
    // the earliest one wins, for example a hyperlink key over normal output.
    return listOf(
            CodeInsightColors.HYPERLINK_ATTRIBUTES, CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES,
            ConsoleViewContentType.LOG_DEBUG_OUTPUT_KEY,
            ConsoleViewContentType.LOG_DEBUG_OUTPUT_KEY,
            ConsoleViewContentType.LOG_VERBOSE_OUTPUT_KEY, ConsoleViewContentType.LOG_INFO_OUTPUT_KEY,
            ConsoleViewContentType.LOG_WARNING_OUTPUT_KEY, ConsoleViewContentType.LOG_ERROR_OUTPUT_KEY,
            ConsoleViewContentType.LOG_EXPIRED_ENTRY,
            ConsoleViewContentType.NORMAL_OUTPUT_KEY, ConsoleViewContentType.ERROR_OUTPUT_KEY,
            ConsoleViewContentType.USER_INPUT_KEY
    ).firstOrNull { attributes == getAttributes(it) }
            ?: if (attributes == getAttributes(ConsoleViewContentType.SYSTEM_OUTPUT_KEY)) {
                // The system output key is tried only after every listed key fails, so it loses
                // any tie with them.
                ConsoleViewContentType.SYSTEM_OUTPUT_KEY
            } else {
                null
            }
}
