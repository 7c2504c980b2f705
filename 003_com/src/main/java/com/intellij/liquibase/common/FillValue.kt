/*
 * Contract for a value that renders text from a generation context.
 */
package com.intellij.liquibase.common

interface FillValue {
    fun render(context: LiquibaseGenerationContext): String?
    fun getId(): String
}
