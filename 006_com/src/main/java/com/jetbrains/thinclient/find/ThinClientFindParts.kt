package com.jetbrains.thinclient.find

import com.intellij.find.impl.FindPopupPanel
import com.intellij.find.impl.FindPopupScopeUI
import com.intellij.usages.Usage
import com.jetbrains.rd.ide.model.RdTextChunk

/** A usage that the backend found, and how it reads. */
class ThinClientFindInProjectUsage(val model: Model) : Usage {
  /**
   * The chunks, in order, make up the text shown for the usage.
   */
  class Model(val presentation: List<RdTextChunk>)
}

/** The scope part of the find popup in the thin client. */
class ThinClientFindPopupScopeUI(val panel: FindPopupPanel) : FindPopupScopeUI
