/*
 * Serializable record of a named context with optional namespace and cluster path.
 */
package com.intellij.kubernetes.api

import kotlinx.serialization.Serializable
import org.jetbrains.annotations.VisibleForTesting

/**
 * Both nullable fields default to null, so serialized input may omit them.
 */
@Serializable
@VisibleForTesting
data class RawContext(
  val name: String,
  @VisibleForTesting val originalNamespace: String? = null,
  val clusterPath: String? = null
)
