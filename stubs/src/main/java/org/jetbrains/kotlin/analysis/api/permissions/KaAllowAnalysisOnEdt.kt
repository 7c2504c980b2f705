// Stand-in for the Kotlin plug-in's KaAllowAnalysisOnEdt opt-in marker.
package org.jetbrains.kotlin.analysis.api.permissions

@RequiresOptIn
annotation class KaAllowAnalysisOnEdt
