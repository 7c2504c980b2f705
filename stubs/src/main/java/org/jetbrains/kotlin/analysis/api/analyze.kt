// Stand-in for the Kotlin plug-in's analyze entry point: runs the action in an analysis session of the element's module.
package org.jetbrains.kotlin.analysis.api

import org.jetbrains.kotlin.psi.KtElement

/**
 * useSiteElement is ignored; the plug-in uses the session of the element's module.
 */
inline fun <R> analyze(useSiteElement: KtElement, action: KaSession.() -> R): R = object : KaSession {}.action()
