// Stand-in for the host's microservices plug-in: OasModelUtils, how URL paths are written in OpenAPI.
package com.intellij.microservices.oas

import com.intellij.microservices.url.UrlPath

object OasModelUtils {
  /** Paths as OpenAPI writes them: variables in braces, by name. */
  @JvmField
  val OPEN_API_PRESENTATION: UrlPath.PathSegmentRenderer = UrlPath.FULL_PATH_VARIABLE_PRESENTATION
}
