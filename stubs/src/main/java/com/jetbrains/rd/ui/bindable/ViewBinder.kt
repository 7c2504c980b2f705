// Stand-in for the rd UI's ViewBinder: makes the Swing view of one kind of backend control.
package com.jetbrains.rd.ui.bindable

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent

interface ViewBinder<T : BeControl> {
  fun bind(viewModel: T, lifetime: Lifetime): JComponent
}
