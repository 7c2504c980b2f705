package com.intellij.microservices.ui.flat

import com.intellij.microservices.endpoints.EndpointsListItem
import com.intellij.microservices.ui.MicroservicesUiBundle
import java.awt.Component
import java.awt.Font
import javax.swing.DefaultListCellRenderer
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.ListCellRenderer

/**
 * Draws the rows of the Endpoints view: a module header in bold, or an endpoint with its icon, methods and text,
 * then its location and framework, on the same line in compact mode and on a second, smaller line otherwise.
 * Deprecated endpoints are struck through; an endpoint's file colour is its background when it is not selected.
 */
internal class EndpointsListRenderer(private val compactMode: Boolean) : ListCellRenderer<EndpointsListItem> {
  private val delegate = DefaultListCellRenderer()

  override fun getListCellRendererComponent(list: JList<out EndpointsListItem>, value: EndpointsListItem?, index: Int,
                                            isSelected: Boolean, cellHasFocus: Boolean): Component {
    // With a null value the delegate clears the text and icon and applies the list font and
    // selection colours, so nothing of the previous row is left on the shared label.
    val label = delegate.getListCellRendererComponent(list, null, index, isSelected, cellHasFocus) as JLabel
    when (value) {
      is ModuleItem -> {
        // A row without a module is the external one.
        label.text = value.module?.name ?: MicroservicesUiBundle.message("endpoints.list.external.module")
        label.font = label.font.deriveFont(Font.BOLD)
      }
      is FlatEndpointItem<*, *> -> {
        label.icon = value.icon
        label.text = endpointHtml(value)
        // The file colour is skipped on a selected row so the selection stays visible.
        if (!isSelected) value.fileBgColor?.let { label.background = it }
      }
      is LoadingMoreItem -> label.text = MicroservicesUiBundle.message("endpoints.list.loading.more")
      else -> label.text = value?.toString().orEmpty()
    }
    return label
  }

  private fun endpointHtml(item: FlatEndpointItem<*, *>): String {
    val main = listOfNotNull(item.methodPresentation, item.presentableText).joinToString(" ") { escape(it) }
    val title = if (item.isDeprecated) "<s>$main</s>" else main
    // A blank location or framework title is left out. With neither, the title stands alone.
    val details = listOf(item.locationString, item.frameworkPresentation.title).filter { it.isNotBlank() }.joinToString(" · ") { escape(it) }
    return when {
      details.isEmpty() -> "<html>$title</html>"
      compactMode -> "<html>$title <font color=gray>$details</font></html>"
      else -> "<html>$title<br><small><font color=gray>$details</font></small></html>"
    }
  }

  /**
   * "&" goes first so the entities made by the later replacements are not escaped again. "a<b"
   * becomes "a&lt;b".
   */
  private fun escape(text: String): String = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
}
