/*
 * Lists the embedded spec versions oldest first, and each default takes the last entry of its own
 * list, so appending a newer version moves the default.
 */
@file:JvmName("ConstantsKt")

package com.intellij.kubernetes.model

val EMBEDDED_SPEC_VERSIONS = arrayOf("1.16", "1.17", "1.18", "1.19", "1.20", "1.21", "1.22", "1.23", "1.24", "1.25", "1.26", "1.27", "1.28", "1.29", "1.30", "1.31")
val DEFAULT_K8S_VERSION = EMBEDDED_SPEC_VERSIONS.last()
val DEFAULT_KUSTOMIZE_VERSION = KustomizeVersion.entries.last()
