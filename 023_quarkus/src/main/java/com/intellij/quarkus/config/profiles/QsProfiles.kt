package com.intellij.quarkus.config.profiles

/**
 * The profiles that Quarkus defines itself; they can't be renamed.
 */
val PREDEFINED_PROFILES: List<String> = listOf("dev", "test", "prod")
