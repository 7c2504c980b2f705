/*
 * Checks whether a URI is trusted or allowed, and resolves it to a UriResolution. The fallback
 * property always returns DefaultUriResolver.instance.
 */
package com.jetbrains.rd.platform.codeWithMe.core

import java.net.URI

interface UriResolver {
  fun isTrusted(url: URI): Boolean
  fun resolve(url: URI): UriResolution
  fun isAllowed(url: URI): Boolean

  companion object {
    val fallback: DefaultUriResolver
      get() = DefaultUriResolver.instance
  }
}
