package com.intellij.microservices.ui.flat

import com.intellij.microservices.endpoints.EndpointsProjectModel
import com.intellij.microservices.endpoints.EndpointsProvider
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.project.Project
import com.intellij.ui.filterField.FilterSearchTextField
import com.intellij.ui.filterField.SearchQueryParserBase
import javax.swing.JComponent
import javax.swing.JMenuItem
import javax.swing.JPopupMenu
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Suggestions for the search field of the Endpoints view: the search attributes, or, right after an attribute,
 * its values (the project's modules, the available frameworks and endpoint types, the HTTP methods). Choosing a
 * suggestion writes it over the word at the caret.
 */
internal class EndpointsSearchPopupController(private val project: Project,
                                              private val coroutineScope: CoroutineScope,
                                              private val model: EndpointsProjectModel,
                                              private val searchTextField: FilterSearchTextField,
                                              private val list: JComponent) {
  private val attributes: List<String>
    get() = EndpointsSearchQueryParser(getModuleAttribute(model)).attributes

  /** Shows the attributes that start with the prefix, which ends at the caret. */
  fun showAttributesPopup(prefix: String?, caretPosition: Int) {
    // Prefix "fra" with the caret at 10 replaces 7..10 with the attribute and a space. A null
    // prefix shows every attribute.
    val start = caretPosition - (prefix?.length ?: 0)
    show(attributes.filter { prefix == null || it.startsWith(prefix) }) { replace(start, caretPosition, "$it ") }
  }

  /** Shows the values of the attribute before the word at the caret, or else the attributes. */
  fun handleShowPopup() {
    val text = searchTextField.text.orEmpty()
    val caret = searchTextField.textEditor.caretPosition.coerceIn(0, text.length)
    // For "type: ht" with the caret at the end, the word is "ht" and the previous word is "type:".
    // A caret right after "type:" makes "type:" the word itself, so attributes are shown.
    val word = text.substring(0, caret).substringAfterLast(' ')
    val previous = text.substring(0, caret - word.length).trimEnd().substringAfterLast(' ')
    val attribute = attributes.firstOrNull { it == previous }
    if (attribute == null) {
      showAttributesPopup(word, caret)
      return
    }
    coroutineScope.launch {
      // The values are read in a read action and shown on the EDT.
      val values = readAction { valuesOf(attribute) }
      withContext(Dispatchers.EDT) {
        // Values match the typed word ignoring case, while attributes match it with case.
        show(values.filter { it.startsWith(word, ignoreCase = true) }) {
          // wrapAttribute quotes values containing spaces or commas the way the parser reads them
          // back.
          replace(caret - word.length, caret, SearchQueryParserBase.wrapAttribute(it) + " ")
        }
      }
    }
  }

  private fun valuesOf(attribute: String): List<String> = when (attribute) {
    // Several providers may share one query tag.
    EndpointsSearchQueryParser.FRAMEWORK_ATTRIBUTE -> EndpointsProvider.getAvailableProviders(project).map { it.presentation.queryTag }.distinct().toList()
    EndpointsSearchQueryParser.TYPE_ATTRIBUTE -> getAvailableEndpointTypes(project).map { it.queryTag }
    EndpointsSearchQueryParser.HTTP_METHOD_ATTRIBUTE -> HTTP_METHODS
    else -> getModulesOrdered(model, project).map { it.name } + "#external"
  }

  private fun show(choices: List<String>, choose: (String) -> Unit) {
    if (choices.isEmpty()) return
    val popup = JPopupMenu()
    for (choice in choices) {
      popup.add(JMenuItem(choice)).addActionListener { choose(choice) }
    }
    popup.show(searchTextField, 0, searchTextField.height)
  }

  private fun replace(start: Int, end: Int, replacement: String) {
    val text = searchTextField.text.orEmpty()
    searchTextField.text = text.substring(0, start) + replacement + text.substring(end)
    // The caret goes after the inserted text, including its trailing space, so the next word can
    // be typed straight away.
    searchTextField.textEditor.caretPosition = start + replacement.length
    list.repaint()
  }

  private companion object {
    val HTTP_METHODS = listOf("GET", "POST", "PUT", "PATCH", "DELETE", "HEAD", "OPTIONS")
  }
}
