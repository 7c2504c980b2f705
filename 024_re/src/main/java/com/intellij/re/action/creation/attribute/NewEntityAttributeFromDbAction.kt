/*
 * Variant of the attribute-from-database action that stays hidden in the GoToAction place and
 * elsewhere follows the parent's update rules.
 */
package com.intellij.re.action.creation.attribute

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project

class NewEntityAttributeFromDbAction : EntityAttributeFromDbAction() {
  override fun customUpdate(e: AnActionEvent, project: Project) {
    if (isActionInPlace(e, "GoToAction")) {
      e.presentation.setEnabledAndVisible(false)
    }
    else {
      super.customUpdate(e, project)
    }
  }
}
