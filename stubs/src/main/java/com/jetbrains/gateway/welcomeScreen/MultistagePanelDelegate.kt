// Stand-in for the remote-development launcher's MultistagePanelDelegate: told when a wizard is done or left backwards.
package com.jetbrains.gateway.welcomeScreen

interface MultistagePanelDelegate<T> {
  fun onMultistagePanelDone(context: T)

  fun onMultistagePanelBack(context: T)
}
