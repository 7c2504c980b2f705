package com.intellij.cwm.plugin.common.control.following

import com.intellij.cwm.plugin.common.control.backgroundColor
import com.intellij.cwm.plugin.common.users.UserManager
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import javax.swing.BorderFactory
import javax.swing.JComponent

/** How this client and the others follow each other. */
enum class State { NONE, FOLLOWING, FULL_SYNC, FOLLOWED_BY, FOLLOWING_STOPPED, FULL_SYNC_STOPPED }

/** Frames the marked editor or tool window in the colour of the user it follows (or of a follower) while it is marked. */
internal class StatePaneController(
  private val userManager: UserManager,
  private val state: Property<State>,
  private val borderThickness: () -> Int,
  private val userForResume: Property<RdUserModel?>,
) {
  fun start(component: JComponent, lifetime: Lifetime) {
    // Leaders for following, the first follower when followed, the user to resume when stopped.
    val user = when (state.value) {
      State.FOLLOWING, State.FULL_SYNC -> userManager.lead.value
      State.FOLLOWED_BY -> userManager.followers.firstOrNull()
      State.FOLLOWING_STOPPED, State.FULL_SYNC_STOPPED -> userForResume.value
      State.NONE -> null
    } ?: return
    // The border in place before is put back when the lifetime ends.
    val previous = component.border
    component.border = BorderFactory.createLineBorder(user.backgroundColor, borderThickness())
    component.repaint()
    lifetime.onTermination {
      component.border = previous
      component.repaint()
    }
  }
}

/** Tells a tool window opened because a followed user opened it from one that this user opened. */
object CodeWithMeToolWindowCookie {
  /**
   * Volatile so that readers on other threads see the flag as it changes.
   */
  @Volatile
  var isAutoOpening: Boolean = false
    private set

  fun autoOpen(action: () -> Unit) {
    isAutoOpening = true
    try {
      action()
    }
    finally {
      // Cleared even when the action throws.
      isAutoOpening = false
    }
  }
}
