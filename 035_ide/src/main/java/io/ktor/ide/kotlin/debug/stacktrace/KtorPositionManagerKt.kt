@file:JvmName("KtorPositionManagerKt")

package io.ktor.ide.kotlin.debug.stacktrace

/**
 * The receivers of the calls that run a Ktor plugin's handlers: the plugin builders and the contexts their handlers
 * run in.
 */
internal val KNOWN_HANDLER_FQNAMES: Set<String> = setOf(
  "io.ktor.server.application.PluginBuilder",
  "io.ktor.server.application.RouteScopedPluginBuilder",
  "io.ktor.server.application.OnCallContext",
  "io.ktor.server.application.OnCallReceiveContext",
  "io.ktor.server.application.OnCallRespondContext",
)
