package io.ktor.ide.initializr.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The migrations between Ktor versions that the generator service knows, oldest first.
 */
@Serializable
data class KtorMigrationUtil(@SerialName("migrations") val migrations: List<KtorVersionMigration> = emptyList())

/**
 * What changes from one Ktor version to the next: imports renamed, the import each declaration moves to, and the
 * dependencies renamed (group:artifact to group:artifact).
 */
@Serializable
data class KtorVersionMigration(
  @SerialName("from") val fromVersion: String,
  @SerialName("to") val toVersion: String,
  @SerialName("imports") val imports: Map<String, String> = emptyMap(),
  @SerialName("declaration_imports") val declarationImports: Map<String, String> = emptyMap(),
  @SerialName("dependencies") val dependencies: Map<String, String> = emptyMap(),
)
