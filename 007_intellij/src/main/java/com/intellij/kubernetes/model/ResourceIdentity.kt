package com.intellij.kubernetes.model

import com.intellij.kubernetes.model.openapi.GroupVersionKind

/**
 * A kind of resources: its apiVersion ("v1", "apps/v1") and kind ("Pod").
 */
data class ResourceIdentity(val apiVersion: String, val kind: String) {
  /** The API group: "apps" of "apps/v1", empty for the core group ("v1"). */
  val group: String
    get() = apiVersion.substringBefore('/', "")

  /** The version of the API: "v1" of "apps/v1" and of "v1". */
  val version: String
    get() = apiVersion.substringAfter('/')

  /** Whether only the apiVersion is known. */
  val isUnknown: Boolean
    get() = kind.isEmpty()

  /**
   * Gives "apps/v1/Deployment" or "v1/Pod"; an unknown identity ends with "/".
   */
  override fun toString(): String = "$apiVersion/$kind"

  /**
   * UNDEFINED and LIST_ID are shared instances, but since this is a data class they compare by
   * value.
   */
  companion object {
    /** The identity of nothing: neither apiVersion nor kind is known. */
    @JvmField
    val UNDEFINED: ResourceIdentity = ResourceIdentity("", "")

    /** A `List` of the core API, which holds resources in `items`. */
    @JvmField
    val LIST_ID: ResourceIdentity = ResourceIdentity("v1", "List")

    /** The identity of [kind] in [apiVersion]; [UNDEFINED] when either is missing or blank. */
    @JvmStatic
    fun create(apiVersion: String?, kind: String?): ResourceIdentity =
      if (apiVersion.isNullOrBlank() || kind.isNullOrBlank()) UNDEFINED else ResourceIdentity(apiVersion.trim(), kind.trim())

    /**
     * An empty group gives the core form, e.g. version "v1" and kind "Pod" give "v1".
     */
    @JvmStatic
    fun create(gvk: GroupVersionKind): ResourceIdentity = create(gvk.apiVersion, gvk.kind)

    /** An identity that knows only the apiVersion. */
    @JvmStatic
    fun createUnknown(apiVersion: String): ResourceIdentity = ResourceIdentity(apiVersion, "")
  }
}
