package com.intellij.micronaut.jam.management

/** The annotations of management endpoint operations. */
@JvmField
val MN_MANAGEMENT_METHODS: List<String> = listOf(
  "io.micronaut.management.endpoint.annotation.Read",
  "io.micronaut.management.endpoint.annotation.Write",
  "io.micronaut.management.endpoint.annotation.Delete",
)
