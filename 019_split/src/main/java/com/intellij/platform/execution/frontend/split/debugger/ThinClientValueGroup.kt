/*
 * Debugger tree group whose label and look come from a remote group model. Its name, icon,
 * expansion flags, separator and comment are all read from the model. Children are loaded only
 * when computeChildren is called, through the shared helper, using the model's computeChildren
 * call with an empty argument. The loaded children are tied to the lifetime given at construction.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.openapi.diagnostic.Logger
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.frame.XCompositeNode
import com.intellij.xdebugger.frame.XValueGroup
import com.intellij.xdebugger.impl.pinned.items.PinToTopValue
import com.jetbrains.codeWithMe.model.CodeWithMeValueGroupModel
import com.jetbrains.rd.ide.model.ComputeChildrenEmptyArg
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime

import javax.swing.Icon

class ThinClientValueGroup(val lifetime: Lifetime, val session: XDebugSession, val model: CodeWithMeValueGroupModel): XValueGroup(model.name),
                                                                                                                     PinToTopValue {
  companion object {
    /**
     * One logger serves every group and reports child models of unknown type.
     */
    private val logger = Logger.getInstance(ThinClientValueGroup::class.java)
  }

  /**
   * The icon is converted once at construction and is null when the model has none.
   */
  private val iconValue = model.icon?.fromModel()

  /**
   * Each call sends a new remote request; plain children and nested groups are built with the same
   * lifetime and session.
   */
  override fun computeChildren(node: XCompositeNode) {
    ThinClientValueContainerBase.computeChildren(model.computeChildren, ComputeChildrenEmptyArg(), session, lifetime, node, logger)
  }

  override fun getIcon(): Icon? {
    return iconValue
  }

  override fun isAutoExpand(): Boolean {
    return model.isAutoExpand
  }

  override fun isRestoreExpansion(): Boolean {
    return model.isRestoreExpansion
  }

  override fun getSeparator(): String {
    return model.separator
  }

  override fun getComment(): String? {
    return model.comment
  }
}
