/*
 * Reads a package name from a lookup item's tail text, so " (io.ktor.client)" becomes
 * "io.ktor.client". It also holds the priority constants used for Ktor completions.
 */
package io.ktor.ide.kotlin.completions

import com.intellij.codeInsight.lookup.LookupElementPresentation

fun getPackageName(presentation: LookupElementPresentation) =
    presentation.tailText?.removePrefix(" (")?.removeSuffix(")") ?: ""

/**
 * With no tail text the package is "", so the result starts with a bare dot, as in ".Name".
 */
fun getClassFqName(presentation: LookupElementPresentation) =
    "${getPackageName(presentation)}.${presentation.itemText}"

const val KTOR_COMPLETION_PRIORITY_MIN = 1.0
const val KTOR_COMPLETION_PRIORITY_HIGH = 1.6179238213760842E308
const val KTOR_COMPLETION_PRIORITY_MAX = Double.MAX_VALUE
