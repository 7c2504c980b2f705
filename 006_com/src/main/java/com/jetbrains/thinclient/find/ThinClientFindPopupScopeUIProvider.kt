/*
 * Supplies the find popup with a thin-client scope UI by creating a new ThinClientFindPopupScopeUI
 * bound to the panel given to create.
 */
package com.jetbrains.thinclient.find

import com.intellij.find.impl.FindPopupPanel
import com.intellij.find.impl.FindPopupScopeUI
import com.intellij.find.impl.FindPopupScopeUIProvider

class ThinClientFindPopupScopeUIProvider : FindPopupScopeUIProvider {
  override fun create(findPopupPanel: FindPopupPanel): FindPopupScopeUI {
    return ThinClientFindPopupScopeUI(findPopupPanel)
  }
}
