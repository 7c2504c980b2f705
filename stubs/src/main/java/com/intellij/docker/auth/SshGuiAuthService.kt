// Stand-in for the Docker plug-in's SshGuiAuthService: the environment that lets git and ssh ask for secrets through the
// IDE. The IDE's ask-pass helper is not part of the stand-in, so git's own prompts are used.
package com.intellij.docker.auth

class SshGuiAuthService private constructor() {
  /** The ask-pass variables for a started process; none here. */
  fun getAskPassEnvs(): Map<String, String> = emptyMap()

  companion object {
    private val instance = SshGuiAuthService()

    @JvmStatic
    fun getInstance(): SshGuiAuthService = instance
  }
}
