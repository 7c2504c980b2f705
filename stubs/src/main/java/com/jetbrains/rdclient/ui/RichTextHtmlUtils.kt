// Stand-in for the frontend client library's rich-text helpers.
package com.jetbrains.rdclient.ui

object RichTextHtmlUtils {
  /** The backend's documentation html with its highlighted parts as html; the stand-in keeps the html as it is. */
  @JvmStatic
  fun highlightAttributedParts(html: String): String? = html
}
