package com.intellij.micronaut.provider.http

import com.intellij.micronaut.config.MnConfigValueSearcher
import com.intellij.microservices.url.Authority
import com.intellij.openapi.module.Module

/**
 * Where the module's application serves HTTP: the scheme and local authority of its configured server port, and of
 * its SSL port when SSL is enabled.
 */
class MnModuleAuthoritiesInfo(private val module: Module) {
  /**
   * Computed once per instance; config changes after the first read are not seen by it.
   */
  val schemeAndAuthorityList: List<Pair<String, Authority>> by lazy {
    val result = ArrayList<Pair<String, Authority>>()
    // A missing or unparsable port falls back to 8080; a negative port adds no HTTP entry.
    val port = configValue("micronaut.server.port")?.toIntOrNull() ?: DEFAULT_PORT
    if (port >= 0) result.add("http://" to Authority.Exact("localhost:$port"))
    // A missing value is false, so SSL counts only when the value is "true", in any case.
    if (configValue("micronaut.server.ssl.enabled").toBoolean()) {
      val sslPort = configValue("micronaut.server.ssl.port")?.toIntOrNull() ?: DEFAULT_SSL_PORT
      if (sslPort >= 0) result.add("https://" to Authority.Exact("localhost:$sslPort"))
    }
    result
  }

  private fun configValue(key: String): String? = MnConfigValueSearcher(module, false, key).findValueText()?.trim()

  private companion object {
    const val DEFAULT_PORT = 8080
    const val DEFAULT_SSL_PORT = 8443
  }
}
