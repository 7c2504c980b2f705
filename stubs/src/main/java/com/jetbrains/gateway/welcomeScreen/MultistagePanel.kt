// Stand-in for the remote-development launcher's MultistagePanel: one stage of a wizard over a shared context.
package com.jetbrains.gateway.welcomeScreen

import javax.swing.JComponent

interface MultistagePanel<T> {
  /** Called once, before the stage is first shown; [canGoBackAndForthConsumer] enables or disables the back and forward buttons. */
  fun init(context: T, canGoBackAndForthConsumer: (isEnable: Boolean, isForward: Boolean) -> Unit)

  fun getComponent(context: T): JComponent

  fun onEnter(context: T, isForward: Boolean)

  /** Returns false to stay on this stage. */
  suspend fun onGoingToLeave(context: T, isForward: Boolean): Boolean

  fun shouldSkip(context: T, isForward: Boolean): Boolean
}
