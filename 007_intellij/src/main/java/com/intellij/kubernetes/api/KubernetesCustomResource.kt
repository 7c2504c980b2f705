package com.intellij.kubernetes.api

import com.google.gson.JsonObject
import io.kubernetes.client.common.KubernetesListObject
import io.kubernetes.client.common.KubernetesObject
import io.kubernetes.client.openapi.models.V1ListMeta
import io.kubernetes.client.openapi.models.V1ObjectMeta

/**
 * An object of a kind that a custom resource definition adds: the standard header, and its spec and status
 * as they are, since their schema is the definition's.
 */
class KubernetesCustomResource : KubernetesObject {
  /**
   * Nothing in this class sets these; they are read only through the KubernetesObject getters.
   */
  private var apiVersion: String? = null
  private var kind: String? = null
  private var metadata: V1ObjectMeta? = null
  /**
   * Kept as raw JSON, since the shape of spec and status comes from each custom resource
   * definition.
   */
  var spec: JsonObject? = null
  var status: JsonObject? = null

  override fun getApiVersion(): String? = apiVersion

  override fun getKind(): String? = kind

  override fun getMetadata(): V1ObjectMeta? = metadata
}

/**
 * A list of [KubernetesCustomResource]s as the cluster returns it.
 */
class KubernetesCustomResourceList : KubernetesListObject {
  private var apiVersion: String? = null
  private var kind: String? = null
  private var metadata: V1ListMeta? = null
  /**
   * Starts empty, so a list whose items are never set reads as empty rather than null.
   */
  private var items: List<KubernetesCustomResource> = emptyList()

  override fun getApiVersion(): String? = apiVersion

  override fun getKind(): String? = kind

  override fun getMetadata(): V1ListMeta? = metadata

  override fun getItems(): List<KubernetesCustomResource> = items
}
