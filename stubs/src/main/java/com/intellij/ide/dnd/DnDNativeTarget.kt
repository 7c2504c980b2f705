// Stand-in for the host platform's native drag-and-drop target and its event.
package com.intellij.ide.dnd

import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable

interface DnDNativeTarget {
  class EventInfo(val flavors: Array<DataFlavor>, val transferable: Transferable)
}
