package com.jetbrains.rd.platform.codeWithMe.core

import java.net.URI

/** What a [UriResolver] makes of a URI: the URI to open. */
data class UriResolution(val uri: URI)

/**
 * The resolver used when nothing else is configured: it trusts no URI, allows the web schemes and resolves each URI
 * to itself.
 */
class DefaultUriResolver private constructor() : UriResolver {
  override fun isTrusted(url: URI): Boolean = false

  override fun resolve(url: URI): UriResolution = UriResolution(url)

  /**
   * The scheme is matched regardless of case, so "HTTPS" passes; a relative URI has a null scheme
   * and is not allowed.
   */
  override fun isAllowed(url: URI): Boolean = url.scheme.equals("https", true) || url.scheme.equals("http", true)

  companion object {
    val instance: DefaultUriResolver = DefaultUriResolver()
  }
}
