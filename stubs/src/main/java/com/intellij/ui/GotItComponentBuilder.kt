// Stand-in for the host platform's GotItComponentBuilder: a "got it" balloon with a header, a text and its links.
package com.intellij.ui

import com.intellij.openapi.Disposable
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.BalloonBuilder
import com.intellij.openapi.ui.popup.JBPopupFactory

class GotItTextBuilder {
  internal val links = ArrayList<Pair<String, () -> Unit>>()

  /** A link in the text that runs [action]; returns its markup. */
  fun link(text: String, action: () -> Unit): String {
    links += text to action
    return "<a href=\"${links.size - 1}\">$text</a>"
  }
}

class GotItComponentBuilder(private val textSupplier: GotItTextBuilder.() -> String) {
  private var header = ""
  private var showButton = true

  fun withHeader(header: String) = apply { this.header = header }

  fun showButton(show: Boolean) = apply { showButton = show }

  /**
   * Builds a plain HTML balloon. showButton is ignored, while the platform's balloon shows a Got
   * it button.
   */
  fun build(parentDisposable: Disposable, additionalSettings: BalloonBuilder.() -> BalloonBuilder = { this }): Balloon {
    val textBuilder = GotItTextBuilder()
    val text = textBuilder.textSupplier()
    val builder = JBPopupFactory.getInstance().createHtmlTextBalloonBuilder(
      if (header.isEmpty()) text else "<b>$header</b><br>$text", null) { event ->
      if (event.eventType == javax.swing.event.HyperlinkEvent.EventType.ACTIVATED) {
        event.description.toIntOrNull()?.let { textBuilder.links.getOrNull(it)?.second?.invoke() }
      }
    }
    return builder.additionalSettings().createBalloon()
  }
}
