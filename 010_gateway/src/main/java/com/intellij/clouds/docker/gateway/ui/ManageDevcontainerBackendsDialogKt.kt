/*
 * Shared helpers: a shell script that prints marker-delimited backend records, a two-element list
 * check, and a recursive apply over nested dialog panels.
 */
@file:JvmName("ManageDevcontainerBackendsDialogKt")

package com.intellij.clouds.docker.gateway.ui

import com.intellij.openapi.ui.DialogPanel
import javax.swing.JComponent

private const val BACKEND_INFO_END_MARKER = "%BACKEND_INFO_END_MARKER%"
private const val DIRECTORY_NAME_END_MARKER = "%DIRECTORY_NAME_END_MARKER%"

// Prints every subdirectory of the working directory followed by its product-info.json, separated by the end markers.
internal val SCRIPT: String = """
  for dir in "${'$'}PWD"/*; do
    if [ -d "${'$'}dir" ]; then
      echo ""${'$'}dir"$DIRECTORY_NAME_END_MARKER"
      cat "${'$'}dir/product-info.json"
      echo "$BACKEND_INFO_END_MARKER"
    fi
  done
""".trimIndent()

/**
 * A list [a, b] becomes a to b; a list of any other size, such as one or three elements, throws
 * IllegalStateException.
 */
internal fun <T> List<T>.asPairOrError() = when {
  size != 2 -> error("Check failed.")
  else -> first() to last()
}

/**
 * Depth-first: this component is applied if it is a DialogPanel, then every JComponent child is
 * visited, so deeply nested panels are applied too.
 */
internal fun JComponent.applyRecursively() {
  if (this is DialogPanel) {
    this.apply()
  }

  for (it in components) {
    if (it is JComponent) {
      it.applyRecursively()
    }
  }
}
