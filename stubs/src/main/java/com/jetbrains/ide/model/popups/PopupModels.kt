// Stand-in for the host's generated popup-menu protocol models: menus, items and submenus that the client shows and
// whose calls (execute, preview) the backend answers.
package com.jetbrains.ide.model.popups

import com.jetbrains.ide.model.uiautomation.RichText
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

enum class RdPopupMenuItemKind { ErrorFix, InspectionFix, Intention, Gutter, Notification, Other }
enum class RdPopupMenuItemPriority { TOP, HIGH, NORMAL, LOW, BOTTOM }

class RdCustomizableIntentionActionProperties(val isShowIcon: Boolean, val isSelectable: Boolean, val isShowSubmenu: Boolean,
                                              val tooltipText: String?)

class RdIntentionPreviewInfo(val html: String)

open class RdPopupWindowContext
class RdDefaultPopupWindowContext : RdPopupWindowContext()

class RdPopupMenuModelItem(
  val id: Int, val icon: IconModel?, val selectedIcon: IconModel?, val text: RichText, val shortcut: RichText?,
  val actionId: String?, val description: String?, val group: String?, val isSeparator: Boolean, val isEnabled: Boolean,
  val hasSubmenu: Boolean, val isChecked: Boolean, val children: List<RdPopupMenuModelItem>, val kind: RdPopupMenuItemKind,
  val priority: RdPopupMenuItemPriority?, val customizableProperties: RdCustomizableIntentionActionProperties?,
)

class RdPopupMenuModelItems(val items: List<RdPopupMenuModelItem>, val selectedIndex: Int, val firstVisibleIndex: Int)

/** A request to open the submenu of an item; the backend answers by setting [submenu]. */
class RdExpandSubmenuRequest(val expandedItem: Int) {
  val submenu: IProperty<RdPopupSubmenuModel?> = Property(null)
}

open class RdPopupSubmenuModel(val title: String?, val isResizable: Boolean, val isMovable: Boolean) {
  val items: IProperty<RdPopupMenuModelItems?> = Property(null)
  val executeItem = RdCall<Int, Boolean>()
  val isPrepared: IProperty<Boolean> = Property(false)
}

class RdPopupMenuModel(val adText: List<String>, val windowContext: RdPopupWindowContext, title: String?, isResizable: Boolean,
                       isMovable: Boolean) : RdPopupSubmenuModel(title, isResizable, isMovable) {
  val previewItem = RdCall<Int, RdIntentionPreviewInfo?>()
  val expandSubmenu: IProperty<RdExpandSubmenuRequest?> = Property(null)
}
