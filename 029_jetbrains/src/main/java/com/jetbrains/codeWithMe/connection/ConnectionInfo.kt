/*
 * Serializable connection record whose two URIs are encoded through UriSerializer, since
 * java.net.URI has no built-in kotlinx serializer.
 */
package com.jetbrains.codeWithMe.connection

import java.net.URI
import kotlinx.serialization.Serializable

/**
 * When decoding, only the fields with defaults may be absent; name, both URIs, capabilities and
 * hosts must be present.
 */
@Serializable
public data class ConnectionInfo(
  public val name: String,
  public val description: String? = null,
  @Serializable(UriSerializer::class)
  public val primaryUri: URI,
  @Serializable(UriSerializer::class)
  public val secondaryUri: URI,
  public val credentials: Credentials? = null,
  public val capabilities: Set<ArtifactEntry>,
  public val token: String? = null,
  public val hosts: List<ModuleEntry>,
  public val port: Int? = null,
  public val settings: FeatureFlags? = null
)
