/*
 * Pairs the search field UI with a TextFilterField; component returns the search field itself, and
 * text reads and writes its inner text field.
 */
package com.intellij.kubernetes.logs

import com.intellij.ui.components.SearchFieldWithExtension
import javax.swing.JComponent

class MyK8sLogTextFilterField(
  val searchField: SearchFieldWithExtension,
  internal val filterField: TextFilterField) {

  val component: JComponent get() = searchField

  var text: String
    get() = searchField.textField.text
    set(s) {
      searchField.textField.text = s
    }
}
