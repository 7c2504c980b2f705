package com.jetbrains.rdserver.session

/** The log category of the remote-development backend's sessions. */
class RdServerLog private constructor()

/** The log category of the session service. */
class SessionService private constructor()
