package com.jetbrains.rdserver.unattendedHost.customization.splitMode

import com.intellij.icons.AllIcons
import kotlinx.coroutines.flow.FlowCollector
import javax.swing.Icon

// Flow body that publishes the split-mode icon to the widget.
internal class EnterSplitModeWidgetIconClosure : suspend (FlowCollector<Icon>) -> Unit {
  override suspend fun invoke(collector: FlowCollector<Icon>) {
    collector.emit(AllIcons.Modules.Split)
  }
}
