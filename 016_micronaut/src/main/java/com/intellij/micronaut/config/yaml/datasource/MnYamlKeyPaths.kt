package com.intellij.micronaut.config.yaml.datasource

/** The key path with a dot after it, so that a prefix test does not match a longer key part. */
internal fun String.withDotAtTheEnd(): String = if (endsWith(".")) this else "$this."
