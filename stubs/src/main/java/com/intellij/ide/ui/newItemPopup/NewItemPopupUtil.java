// Stand-in for the host platform's NewItemPopupUtil.
package com.intellij.ide.ui.newItemPopup;

public class NewItemPopupUtil {
}
