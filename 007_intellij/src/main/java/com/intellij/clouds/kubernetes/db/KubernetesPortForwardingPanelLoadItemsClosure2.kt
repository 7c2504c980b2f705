/*
 * Suspend callback that replaces all entries of a sorted string combo box model with a captured
 * list; the scope argument is ignored.
 */
package com.intellij.clouds.kubernetes.db

import com.intellij.ui.SortedComboBoxModel
import kotlinx.coroutines.CoroutineScope

internal class KubernetesPortForwardingPanelLoadItemsClosure2(private val model: SortedComboBoxModel<String>,
                                                              private val values: List<String>
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    model.setAll(values)
  }
}
