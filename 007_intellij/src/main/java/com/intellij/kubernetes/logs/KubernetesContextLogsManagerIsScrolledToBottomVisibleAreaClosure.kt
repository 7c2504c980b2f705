/*
 * Suspend callback that returns the scrolling model's current visible area. The coroutine scope it
 * receives is not used.
 */
package com.intellij.kubernetes.logs

import com.intellij.openapi.editor.ScrollingModel

import java.awt.Rectangle

import kotlinx.coroutines.CoroutineScope

internal class KubernetesContextLogsManagerIsScrolledToBottomVisibleAreaClosure(private val scrollingModel: ScrollingModel) : suspend (CoroutineScope) -> Rectangle {

  override suspend fun invoke(coroutineScope: CoroutineScope): Rectangle {
    return scrollingModel.visibleArea
  }
}
