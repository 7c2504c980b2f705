/*
 * Makes KubeConfig comparable by value: the constructor copies each given list into a new
 * ArrayList, and equals, hashCode and toString all work on the same contexts, clusters and users
 * lists.
 */
package com.intellij.kubernetes.api

import io.kubernetes.client.util.KubeConfig

import java.util.ArrayList
import java.util.Objects

/**
 * [KubeConfig] with equality, hash code and toString implemented
 */
class KubeConfigEx(
  contexts: List<Any?> = emptyList(),
  clusters: List<Any?> = emptyList(),
  users: List<Any?> = emptyList()
)
  : KubeConfig(ArrayList(contexts), ArrayList(clusters), ArrayList(users)) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is KubeConfigEx) return false
    // List equality depends on order, so the same entries in another order make the configs
    // unequal.
    return contexts == other.contexts
           && clusters == other.clusters
           && users == other.users
  }

  override fun hashCode(): Int {
    // Hashes the same three lists that equals compares, so equal configs get equal hash codes.
    return Objects.hash(contexts, clusters, users)
  }

  override fun toString(): String {
    return "KubeConfigEx(contexts=$contexts, clusters=$clusters, users=$users)"
  }
}
