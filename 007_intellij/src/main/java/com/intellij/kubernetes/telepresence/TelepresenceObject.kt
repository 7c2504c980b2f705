package com.intellij.kubernetes.telepresence

import io.kubernetes.client.common.KubernetesObject
import io.kubernetes.client.openapi.models.V1ObjectMeta

/**
 * One interception of `telepresence list`: the intercepted [workload] and the "key : value" lines printed
 * under it (intercept name, state, destination, what is intercepted).
 */
class TelepresenceObject(val interceptionId: Int, workloadName: String) : KubernetesObject {
  /**
   * The name this entry starts with in the list. It stays fixed; the other fields come from its
   * lines.
   */
  val workload: String = workloadName

  var interceptName: String? = null
    private set

  var state: String? = null
    private set

  var destination: String? = null
    private set

  var intercepting: String? = null
    private set

  var namespace: String? = null
    private set

  /** Takes the value of an indented "key : value" line of the entry; other lines are ignored. */
  fun updateFromOutputLine(line: String) {
    // Lines without the separator are ignored.
    if (KEY_VALUE_SEPARATOR !in line) return
    // Trimmed and lowercased, so indentation and the case of the key do not matter.
    val key = line.substringBefore(KEY_VALUE_SEPARATOR).trim().lowercase()
    // Everything after the first separator, so a value may itself contain it.
    val value = line.substringAfter(KEY_VALUE_SEPARATOR).trim()
    when (key) {
      "intercept name" -> interceptName = value
      "state" -> state = value
      "destination" -> destination = value
      "intercepting" -> intercepting = value
      "namespace" -> namespace = value
    }
  }

  /**
   * Named by the workload until an "intercept name" line has been read.
   */
  override fun getMetadata(): V1ObjectMeta = V1ObjectMeta().name(interceptName ?: workload)

  /**
   * An interception belongs to no API, so it has no apiVersion.
   */
  override fun getApiVersion(): String? = null

  override fun getKind(): String = "TelepresenceInterception"

  override fun toString(): String =
    "TelepresenceObject(workload=$workload, interceptName=$interceptName, state=$state, destination=$destination, intercepting=$intercepting)"
}

/**
 * The local port that the interception sends the traffic to, from its destination ("127.0.0.1:8080" gives
 * "8080"); null when the destination is unknown.
 */
fun TelepresenceObject.getPortsAsString(): String? = destination?.substringAfterLast(':')
