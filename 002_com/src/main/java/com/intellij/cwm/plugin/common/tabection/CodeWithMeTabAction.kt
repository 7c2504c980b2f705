package com.intellij.cwm.plugin.common.tabection

import com.intellij.openapi.fileEditor.impl.tabActions.base.EditorTabAction
import com.jetbrains.codeWithMe.model.RdUserModel

/**
 * Editor tab action that displays users' profile icons on the tab
 */
class CodeWithMeTabAction : EditorTabAction<RdUserModel>(
  2,
  CWMEditorTabActionFactory()
)
