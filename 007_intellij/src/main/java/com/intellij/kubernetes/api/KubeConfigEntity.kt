package com.intellij.kubernetes.api

import com.intellij.openapi.util.text.Strings

/**
 * General cluster entity.
 * A Kube config consists of contexts, clusters and users.
 */
enum class KubeConfigEntity(val singularKey: String, val pluralKey: String = Strings.pluralize(singularKey)) {

  /**
   * The plural key defaults to the pluralized singular key.
   */
  Clusters(singularKey = "cluster"),
  Contexts(singularKey = "context"),
  Users(singularKey = "user") {
    // Only users report name first; every other entity keeps the default false.
    override val nameFirst: Boolean get() = true
  };

  open val nameFirst: Boolean get() = false
}
