package com.jetbrains.thinclient.actions

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key

/** Guard tokens of the action promoter: flags that nothing sets. */
object ThinClientDelegatingActionPromoter {
  /**
   * Always null. The same holds for [marker].
   */
  fun guardToken(): Any? = null

  fun marker(): Any? = null
}

/** Opens the full IDE for the embedded frontend's project. */
class OpenFullIdeFromEmbeddedFrontendProcessAction {
  /** The full IDE is a separate process that the stand-in host does not start. */
  fun startFullIde(project: Project?) {
    // Always throws UnsupportedOperationException, whatever [project] is, including null.
    throw UnsupportedOperationException("the full IDE cannot be started from the embedded frontend here")
  }
}

/** An authentication provider of the unattended host. */
class HostAuthProviderDefinition(val isAvailable: Boolean)

/** A licensing service of the session, to which a user token is linked. */
interface SessionLicensingService {
  val isActive: Boolean
  /**
   * Links this service to the user's token. Callers look the service up through [SessionHub] by
   * that token.
   */
  fun linkToService()
}

/** The session's licensing services by user token. */
interface SessionHub {
  fun getLicensingServiceOrNull(token: String): SessionLicensingService?
}

/** Whether the client runs an unattended host's session: the licensing link needs one, and none is set up here. */
val isUnattendedMode: Boolean get() = false

/** The unattended host's authentication provider: none. */
val cwmHostAuthProviderDefinition: HostAuthProviderDefinition? get() = null

/** Whether the user's token is there: it is not. */
val isUserTokenAvailable: Boolean get() = false

/**
 * The token is stored and read under this key's name, so both sides must use this one key.
 */
val USER_AUTHENTICATION_TOKEN: Key<String> = Key.create("user.authentication.token")

/** The session's licensing hub: none, so the licence link stays closed. */
val sessionHub: SessionHub? get() = null
