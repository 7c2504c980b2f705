// Stand-in for the Docker plug-in's DevcontainerResource: a feature or template, by OCI reference or local folder.
package com.intellij.docker.agent.devcontainers.feautures

class DevcontainerResource private constructor(val ref: Ref) {
  /** A reference such as ghcr.io/owner/repo/name:1 or ./local-folder; dependencyId leaves out the version. */
  class Ref(private val id: String) {
    init {
      check(id.isNotBlank() && !id.any { it.isWhitespace() }) { "Not a feature reference: '$id'" }
    }

    val isLocal: Boolean get() = id.startsWith("./") || id.startsWith("../") || id.startsWith("/")

    val dependencyId: String
      get() = if (isLocal) id else id.substringBefore('@').let { if (it.substringAfterLast('/').contains(':')) it.substringBeforeLast(':') else it }

    override fun toString(): String = id
  }

  companion object {
    fun fromId(id: String): DevcontainerResource = DevcontainerResource(Ref(id))
  }
}
