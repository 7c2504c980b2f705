package com.intellij.cwm.plugin.common.control.oldUi

import com.intellij.cwm.plugin.common.control.circleShowUserGroupPopup
import com.intellij.cwm.plugin.common.control.createMoreUsersIconText
import com.intellij.cwm.plugin.common.control.getCircleTooltipText
import com.intellij.cwm.plugin.common.control.getUserCountForUserPane
import com.intellij.cwm.plugin.common.control.getUsersForCirclePanel
import com.intellij.cwm.plugin.common.control.icons.CircleFactories
import com.intellij.cwm.plugin.common.control.toggleCircleFollowState
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.project.Project
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.FlowLayout
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.SwingUtilities

/** The users' circles on the toolbar: a click follows or unfollows a user, a right click opens the user's actions. */
internal class CWMCirclesPane(private val project: Project) : JPanel(FlowLayout(FlowLayout.LEFT, 2, 0)) {
  private var visibleUsers: List<RdUserModel> = emptyList()

  fun update(userManager: UserManager, lifetime: Lifetime) {
    // Once the lifetime has ended, the pane keeps its last contents and is not rebuilt.
    if (!lifetime.isAlive) return
    // The users shown before are passed back in, so the new list may depend on what was shown last
    // time.
    visibleUsers = getUsersForCirclePanel(visibleUsers, userManager)
    removeAll()
    for (user in visibleUsers) {
      // A separator goes only between circles: removeAll left the pane empty, so the first circle
      // gets none.
      if (componentCount > 0) add(CWMCirclesPaneSeparator())
      add(JLabel(CircleFactories.createUsersTabIcon(user)).apply {
        toolTipText = getCircleTooltipText(userManager.lead.value, user)
        addMouseListener(object : MouseAdapter() {
          override fun mouseClicked(e: MouseEvent) {
            if (SwingUtilities.isRightMouseButton(e)) circleShowUserGroupPopup(project, user, RelativePoint(e))
            else toggleCircleFollowState(project, user)
          }
        })
      })
    }
    // Users that have no circle of their own. For example, 7 counted users and 5 circles give 2;
    // zero or less adds no label.
    val moreUsers = getUserCountForUserPane(userManager) - visibleUsers.size
    if (moreUsers > 0) add(JLabel(createMoreUsersIconText(moreUsers)))
    // Children were replaced, so layout and painting must be redone here.
    revalidate()
    repaint()
  }
}
