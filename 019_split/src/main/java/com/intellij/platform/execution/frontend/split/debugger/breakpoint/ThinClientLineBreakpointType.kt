/*
 * Builds a line breakpoint type whose id, title, icons and suspend-thread support come from a
 * LineBreakpointTypeModel. The model's icons are converted once, when an instance is built, and
 * kept in private fields. Each icon getter hands back its stored icon or falls back to the
 * superclass default. This type never allows placing a breakpoint at a line and builds no
 * properties for one. Condition editors are created per breakpoint through
 * ThinClientBreakpointConditionEditorsProvider.
 */
package com.intellij.platform.execution.frontend.split.debugger.breakpoint

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.execution.frontend.split.debugger.ThinClientBreakpointConditionEditorsProvider
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.intellij.xdebugger.breakpoints.XLineBreakpointType
import com.jetbrains.codeWithMe.model.LineBreakpointTypeModel
import com.jetbrains.rd.ui.icons.fromModel
import javax.swing.Icon

/**
 * Line breakpoint type described by a [LineBreakpointTypeModel].
 * Icons come from the model; where the model has none, the default icon of [XLineBreakpointType] is used.
 */
abstract class ThinClientLineBreakpointType(
  val project: Project,
  val model: LineBreakpointTypeModel,
) : XLineBreakpointType<ThinClientBreakpointProperties>(model.id, model.title) {

  /**
   * Each icon is resolved on its own. A model that supplies only enabledIcon still gets the
   * superclass defaults for the disabled, muted, suspend-none, inactive-dependent and temporary
   * icons.
   */
  override fun getEnabledIcon(): Icon {
    return if (enabledIcon != null) enabledIcon else super.getEnabledIcon()
  }

  override fun getDisabledIcon(): Icon {
    return if (disabledIcon != null) disabledIcon else super.getDisabledIcon()
  }

  override fun getSuspendNoneIcon(): Icon {
    return if (suspendNoneIcon != null) suspendNoneIcon else super.getSuspendNoneIcon()
  }

  override fun getMutedEnabledIcon(): Icon {
    return if (mutedEnabledIcon != null) mutedEnabledIcon else super.getMutedEnabledIcon()
  }

  override fun getMutedDisabledIcon(): Icon {
    return if (mutedDisabledIcon != null) mutedDisabledIcon else super.getMutedDisabledIcon()
  }

  /**
   * Unlike the other icon getters, this one has no default to fall back on. When the model has no
   * pending icon, it returns null.
   */
  override fun getPendingIcon(): Icon? = pendingIcon

  override fun getInactiveDependentIcon(): Icon {
    return if (inactiveDependentIcon != null) inactiveDependentIcon else super.getInactiveDependentIcon()
  }

  override fun getTemporaryIcon(): Icon {
    return if (temporaryIcon != null) temporaryIcon else super.getTemporaryIcon()
  }

  /**
   * The icon is converted with fromModel while the instance is built. A null model icon stays null
   * here, which makes the matching getter fall back.
   */
  private val enabledIcon: Icon? =
    model.enabledIcon?.fromModel()

  private val disabledIcon: Icon? =
    model.disabledIcon?.fromModel()

  private val suspendNoneIcon: Icon? =
    model.suspendNoneIcon?.fromModel()

  private val mutedEnabledIcon: Icon? =
    model.mutedEnabledIcon?.fromModel()

  private val mutedDisabledIcon: Icon? =
    model.mutedDisabledIcon?.fromModel()

  private val pendingIcon: Icon? =
    model.pendingIcon?.fromModel()

  private val inactiveDependentIcon: Icon? =
    model.inactiveDependentIcon?.fromModel()

  private val temporaryIcon: Icon? =
    model.temporaryIcon?.fromModel()

  /**
   * This value is read from the model on each call rather than being stored.
   */
  override fun isSuspendThreadSupported(): Boolean = model.isSuspendThreadSupported

  /**
   * Together with canPutAt returning false, this type builds no breakpoint properties and offers
   * no line for placing a breakpoint.
   */
  override fun createBreakpointProperties(file: VirtualFile, line: Int): ThinClientBreakpointProperties? {
    return null
  }

  override fun canPutAt(file: VirtualFile, line: Int, project: Project): Boolean {
    return false
  }

  /**
   * Each call builds a new provider tied to the given breakpoint and project.
   */
  override fun getEditorsProvider(breakpoint: XLineBreakpoint<ThinClientBreakpointProperties?>, project: Project): ThinClientBreakpointConditionEditorsProvider {
    return ThinClientBreakpointConditionEditorsProvider(project, breakpoint)
  }
}
