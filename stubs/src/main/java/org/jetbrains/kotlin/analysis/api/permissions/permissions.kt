// Stand-in for the Kotlin plug-in's analysis permissions: the action runs with analysis allowed where it otherwise is not.
package org.jetbrains.kotlin.analysis.api.permissions

inline fun <R> allowAnalysisOnEdt(action: () -> R): R = action()

inline fun <R> allowAnalysisFromWriteAction(action: () -> R): R = action()
