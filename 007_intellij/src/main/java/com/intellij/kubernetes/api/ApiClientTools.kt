package com.intellij.kubernetes.api

import io.kubernetes.client.openapi.ApiClient
import io.kubernetes.client.openapi.Pair

/**
 * The URL, parameter and header helpers of the Kubernetes client's [ApiClient], for requests sent through the
 * plug-in's own HTTP client.
 */
internal object ApiClientTools {
  /**
   * Used only for the helper methods below and created on the first call; no request is sent
   * through it here.
   */
  private val apiClient by lazy { ApiClient() }

  /** [serverAddress] and [path] with the query parameters, encoded. */
  fun buildUrl(serverAddress: String, path: String, queryParams: List<Pair>): String =
    apiClient.buildUrl(serverAddress, path, queryParams, emptyList())

  /**
   * Formats a query or header value the way the Kubernetes client does, so URLs built here match
   * its own.
   */
  fun parameterToString(value: Any?): String = apiClient.parameterToString(value)

  fun selectHeaderAccept(accepts: Array<String>): String? = apiClient.selectHeaderAccept(accepts)

  fun selectHeaderContentType(contentTypes: Array<String>): String? = apiClient.selectHeaderContentType(contentTypes)
}
