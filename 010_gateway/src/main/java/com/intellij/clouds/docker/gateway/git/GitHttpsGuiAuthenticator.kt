package com.intellij.clouds.docker.gateway.git

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

/**
 * Answers git's HTTPS prompts by asking the user. The answers are kept for the session, per host, until git reports that
 * they failed.
 */
internal class GitHttpsGuiAuthenticator private constructor(private val project: Project?) {
  private val usernames = ConcurrentHashMap<String, String>()
  private val passwords = ConcurrentHashMap<String, String>()

  /**
   * Keyed by host, so one answer serves every repository on that host. A cancelled dialog gives
   * null, which is not stored, so the next prompt asks again.
   */
  suspend fun provideUsername(url: String): String? = usernames[host(url)] ?: ask(url, password = false)?.also { usernames[host(url)] = it }

  suspend fun providePassword(url: String): String? = passwords[host(url)] ?: ask(url, password = true)?.also { passwords[host(url)] = it }

  /** Forgets what was answered for the host, so that it is asked again. */
  fun authFailed(url: String) {
    // Both answers are dropped even when only the password was wrong, because which of the two
    // failed is not known here.
    usernames.remove(host(url))
    passwords.remove(host(url))
  }

  /**
   * The dialogs are Swing, so they must be shown on the EDT.
   */
  private suspend fun ask(url: String, password: Boolean): String? = withContext(Dispatchers.EDT) {
    val title = DockerGatewayBundle.message("GitHttpsGuiAuthenticator.title", url)
    if (password) Messages.showPasswordDialog(project, DockerGatewayBundle.message("GitHttpsGuiAuthenticator.password", url), title, null)
    else Messages.showInputDialog(project, DockerGatewayBundle.message("GitHttpsGuiAuthenticator.username", url), title, null)
  }

  companion object {
    private val authenticators = ConcurrentHashMap<Any, GitHttpsGuiAuthenticator>()

    /** The URL's host: what the prompts name ("user@host/path" or "host/path"). */
    internal fun host(url: String): String = url.substringAfter('@').substringBefore('/')

    /**
     * One authenticator per project. A null project is keyed by Unit because ConcurrentHashMap
     * rejects null keys.
     */
    fun getInstance(project: Project?): GitHttpsGuiAuthenticator = authenticators.computeIfAbsent(project ?: Unit) { GitHttpsGuiAuthenticator(project) }
  }
}
