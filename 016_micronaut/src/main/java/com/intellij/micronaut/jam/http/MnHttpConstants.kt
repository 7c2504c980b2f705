package com.intellij.micronaut.jam.http

import com.intellij.microservices.url.UrlSpecialSegmentMarker
import com.intellij.micronaut.jam.beans.MN_PLACEHOLDER_BRACES

/** The braces of a path variable in a Micronaut path: `{name}`. */
@JvmField
val MN_PATH_VARIABLE_BRACES: UrlSpecialSegmentMarker = UrlSpecialSegmentMarker("{", "}")

/** The braces that a path is never split inside: placeholders and path variables. */
@JvmField
val MN_PATH_PLACEHOLDER_BRACES: List<UrlSpecialSegmentMarker> = listOf(MN_PLACEHOLDER_BRACES, MN_PATH_VARIABLE_BRACES)

/**
 * CustomHttpMethod is in this list, but its HTTP method comes from its method attribute, not from
 * the annotation's name.
 */
object MnHttpConstants {
  /** The annotations that map a method to requests of an HTTP method. */
  @JvmField
  val MN_HTTP_MAPPING_METHODS: List<String> = listOf(
    "io.micronaut.http.annotation.Get",
    "io.micronaut.http.annotation.Post",
    "io.micronaut.http.annotation.Put",
    "io.micronaut.http.annotation.Patch",
    "io.micronaut.http.annotation.Delete",
    "io.micronaut.http.annotation.Head",
    "io.micronaut.http.annotation.Options",
    "io.micronaut.http.annotation.Trace",
    "io.micronaut.http.annotation.CustomHttpMethod",
  )
}
