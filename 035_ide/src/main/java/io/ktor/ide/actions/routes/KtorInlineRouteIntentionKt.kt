@file:JvmName("KtorInlineRouteIntentionKt")

package io.ktor.ide.actions.routes

import io.ktor.ide.KtorStarterBundle

/**
 * Text of the inline-route intention.
 */
internal val INLINE_ROUTE: String
  get() = KtorStarterBundle.message("ktor.inline.route")
