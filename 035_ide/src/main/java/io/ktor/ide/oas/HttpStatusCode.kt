package io.ktor.ide.oas

/**
 * An HTTP status: its code as text, such as "404", and its reason phrase.
 */
data class HttpStatusCode(val code: String, val description: String)
