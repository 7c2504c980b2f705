// Stand-in for the host's microservices plug-in: how path segments written with braces are read.
@file:JvmName("UrlPathSegments")

package com.intellij.microservices.url.references

import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.UrlSpecialSegmentMarker

/** A segment that is a whole placeholder (such as `${name}`) stands for an unknown part. */
fun extractPlaceholderAsUndefined(segment: String, braces: UrlSpecialSegmentMarker): UrlPath.PathSegment? =
  UrlExtractors.extractPlaceholderAsUndefined(segment, braces)

/** A segment that is a whole path variable (such as `{id}`) is that variable. */
fun extractPathVariable(segment: String, braces: UrlSpecialSegmentMarker): UrlPath.PathSegment? =
  UrlExtractors.extractPathVariable(segment, braces)
