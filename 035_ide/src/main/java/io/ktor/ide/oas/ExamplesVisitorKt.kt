package io.ktor.ide.oas

/**
 * Calls that build an array or a collection from their arguments, whose example is the array of the arguments' examples.
 */
internal val ARRAY_CREATION_CALLS: Set<String> = setOf(
  "arrayOf", "listOf", "mutableListOf", "arrayListOf", "setOf", "mutableSetOf", "hashSetOf", "linkedSetOf", "listOfNotNull",
)
