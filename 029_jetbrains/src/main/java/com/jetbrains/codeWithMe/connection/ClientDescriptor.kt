/*
 * Holds a serializable record of one client build: product name, version, download URLs, optional
 * feature-flag artifacts for client, JRE, agent and launcher, and its bundles and components.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/**
 * During decoding, the properties with a default may be missing from the input, but those without
 * one, including compatibleClientUrl, bundles and components, are required. The error-level
 * deprecated URLs still belong to the constructor and the serialized form.
 */
@Serializable
data class ClientDescriptor(
  val productName: String,
  val version: String,
  val clientArtifact: FeatureFlags? = null,
  val jreArtifact: FeatureFlags? = null,
  val compatibleClientUrl: String,
  @Deprecated("Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
  val clientUrl: String,
  val compatibleJreUrl: String?,
  @Deprecated("Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
  val jreUrl: String?,
  val platform: Platform? = null,
  val bundles: List<FeatureFlags>,
  val agentArtifact: FeatureFlags? = null,
  val bundleInfo: BundleInfo? = null,
  val components: Set<ArtifactEntry>,
  val buildNumber: String? = null,
  val tag: String? = null,
  val launcherArtifact: FeatureFlags? = null,
)
