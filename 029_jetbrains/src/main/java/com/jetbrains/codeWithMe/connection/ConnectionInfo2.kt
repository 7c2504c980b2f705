/*
 * Immutable serializable record of one connection's settings, client and server feature flags, and
 * optional metadata.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/**
 * Decoding needs name, key, options, clientSpec and serverSpec; omitted others become null, or
 * false for enabled.
 */
@Serializable
data class ConnectionInfo2(
  val name: String,
  val key: String,
  val options: ConnectionSettings,
  val alias: String? = null,
  val description: String? = null,
  val clientSpec: FeatureFlags,
  val serverSpec: FeatureFlags,
  val enabled: Boolean = false,
  val peers: List<FeatureFlags>? = null,
  val fallback: FeatureFlags? = null,
  val policy: BundleInfo? = null,
  val capabilities: Set<ArtifactEntry>? = null,
  val secure: Boolean? = null,
  val title: String? = null,
  val properties: Map<String, String>? = null,
  val comment: String? = null,
  val verbose: Boolean? = null,
)
