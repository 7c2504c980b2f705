package com.intellij.kubernetes.model

/** Where a schema specification comes from. */
enum class SchemaSpecKind {
  /** The Kubernetes API of a version shipped with the plug-in. */
  EMBEDDED,

  /** A shipped specification of common resources, not shown as a source. */
  EMBEDDED_HIDDEN,

  /** A file or address the user configured. */
  EXTERNAL,
}

/**
 * A specification that definitions of the model come from: its title and version, the file it was read
 * from, and for custom resource definitions whether unknown fields are kept.
 */
data class SchemaSpecInfo(
  val title: String?,
  val version: String?,
  val fileMoniker: String,
  val specKind: SchemaSpecKind,
  val preserveUnknownFields: Boolean = false,
  val keepKubernetesProperties: Boolean = false,
) {
  /** Read from custom resource definitions rather than from an OpenAPI document. */
  val isCrd: Boolean
    get() = keepKubernetesProperties
}
