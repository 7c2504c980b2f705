/*
 * Base of every annotation parameter value, carrying rendering tips set by chaining onNewLine and
 * read back by the renderer.
 */
package com.intellij.jpa.jpb.model.core.backend.ed.annotation

sealed class AnnotationParameter {
  protected val _renderingTips: MutableList<RenderTip> = mutableListOf()

  val renderingTips: List<RenderTip> get() = _renderingTips.toList()

  fun onNewLine(): AnnotationParameter {
    _renderingTips.add(OnNewLine)
    return this
  }

}
