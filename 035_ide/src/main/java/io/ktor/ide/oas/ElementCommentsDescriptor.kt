/*
 * Carries an element's documentation text and OAS tags, plus an exception flag.
 */
package io.ktor.ide.oas

import com.intellij.microservices.oas.OasTag

internal data class ElementCommentsDescriptor(
    val documentation: String,
    val oasTags: List<OasTag>,
    val isHandledException: Boolean = false
)
