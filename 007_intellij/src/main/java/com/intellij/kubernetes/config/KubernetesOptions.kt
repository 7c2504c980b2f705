package com.intellij.kubernetes.config

import com.intellij.openapi.components.BaseState
import com.intellij.util.xmlb.annotations.XCollection

/**
 * Settings shared by the places that keep Kubernetes options: the spec files and addresses of custom resources.
 */
open class KubernetesOptions : BaseState() {
  /**
   * Stored as an XML collection of SpecSource entries.
   */
  @get:XCollection
  val specSources by list<SpecSource>()
}

/** A file path or address of a spec of custom resources. */
class SpecSource() : BaseState() {
  constructor(pathOrUrl: String) : this() {
    this.pathOrUrl = pathOrUrl
  }

  var pathOrUrl by string()

  /**
   * Equality goes by pathOrUrl only, so two entries with the same path count as one in list
   * lookups.
   */
  override fun equals(other: Any?): Boolean = other is SpecSource && other.pathOrUrl == pathOrUrl

  override fun hashCode(): Int = pathOrUrl.hashCode()
}
