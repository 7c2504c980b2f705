package io.ktor.ide.kotlin.import_

/**
 * The packages of the Ktor libraries whose classes completion ranks first in Ktor modules.
 */
val KTOR_IMPORT_PACKAGES: Set<String> = setOf(
  "io.ktor.server.application",
  "io.ktor.server.engine",
  "io.ktor.server.routing",
  "io.ktor.server.request",
  "io.ktor.server.response",
  "io.ktor.server.plugins",
  "io.ktor.server.netty",
  "io.ktor.server.cio",
  "io.ktor.http",
  "io.ktor.client",
  "io.ktor.client.request",
  "io.ktor.client.statement",
  "io.ktor.client.engine.cio",
  "io.ktor.serialization.kotlinx.json",
)
