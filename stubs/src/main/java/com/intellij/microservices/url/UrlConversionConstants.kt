// Stand-in for the host's microservices plug-in: UrlConversionConstants, common markers of special path segments.
package com.intellij.microservices.url

object UrlConversionConstants {
  /** A ${property} placeholder. */
  @JvmField
  val SPRING_LIKE_PLACEHOLDER_BRACES: UrlSpecialSegmentMarker = UrlSpecialSegmentMarker("\${", "}")
}
