@file:JvmName("BackendLineStatusClientIdRendererKt")

package com.intellij.platform.vcs.backend.split

import com.intellij.cwm.plugin.common.control.CodeWithMeColors
import com.intellij.cwm.plugin.common.control.backgroundColor
import com.intellij.cwm.plugin.common.control.foregroundColor
import com.jetbrains.codeWithMe.model.RdUserModel

import javax.swing.Icon

/**
 * Creates an icon for the given user, or a placeholder icon when the user is unknown.
 */
internal fun createUserIcon(userModel: RdUserModel?): Icon {
  val iconText = userModel?.name ?: "?"

  return UserIcon(
    iconText,
    userModel?.backgroundColor ?: CodeWithMeColors.USER_1_BG,
    userModel?.foregroundColor ?: CodeWithMeColors.USER_1_FG
  )
}
