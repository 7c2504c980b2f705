package com.jetbrains.thinclient.projectView.nodes

import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.thinclient.toolWindow.IdentifiedTreeNode

/** A node of the thin client's Project view: the backend item [id] and what the backend says of it. */
class ThinClientProjectViewNode(override val id: Int?, val descriptor: Descriptor?) : IdentifiedTreeNode {
  /** How the item takes drops. */
  class Descriptor(val dndTargetType: RdDndTargetType)
}
