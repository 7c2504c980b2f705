/*
 * Markers used to find a -D option name and its value separator.
 */
package io.ktor.ide.run.options.completion

internal const val OPTION_PREFIX: String = "-D"

internal const val EQUAL: String = "="
