// Stand-in for the remote-development launcher's welcome-screen listener that switches to a connector's recent-connections tab.
package com.jetbrains.gateway.welcomeScreen

import com.intellij.util.messages.Topic

interface WelcomeScreenSelectTabListener {
  fun selectRecentConnectionsTab(connectorId: String)
}

@JvmField
val WELCOME_SCREEN_SELECT_TAB_TOPIC: Topic<WelcomeScreenSelectTabListener> =
  Topic("welcome screen tab", WelcomeScreenSelectTabListener::class.java)
