/*
 * Describes a client build as a serializable record: product code and version, download URLs, a
 * set of component entries, and an optional module list with JRE version and vendor.
 */
package com.jetbrains.codeWithMe.connection

import kotlin.DeprecationLevel
import kotlinx.serialization.Serializable

/**
 * The two ERROR-level deprecated URL fields still serialize, but Kotlin source that reads them
 * won't compile; modules, jreVersion and jreVendor default to null, so input may omit them.
 */
@Serializable
data class ClientInfo(
  val productCode: String,
  val productVersion: String,
  @Deprecated(
    "Do not use, only compatibleClientUrl defines a unique ID for client",
    level = DeprecationLevel.ERROR
  )
  val compatibleClientUrl: String,
  val clientUrl: String?,
  @Deprecated(
    "Do not use, only compatibleJreUrl defines a unique ID for jre",
    level = DeprecationLevel.ERROR
  )
  val compatibleJreUrl: String?,
  val components: Set<ArtifactEntry>,
  val modules: List<ModuleEntry>? = null,
  val jreVersion: String? = null,
  val jreVendor: String? = null,
)
