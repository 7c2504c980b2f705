// Stand-in for the host platform's UastCodeGenerationPlugin: changes code of one language through UAST (extension point
// org.jetbrains.uast.generate.uastCodeGenerationPlugin); the stand-in host registers none.
package org.jetbrains.uast.generate

import com.intellij.lang.Language
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import org.jetbrains.uast.UElement

interface UastCodeGenerationPlugin {
  val language: Language

  fun getElementFactory(project: Project): UastElementFactory

  /** Puts the new element in place of the old one; the element as it now stands in the tree. */
  fun <T : UElement> replace(oldElement: UElement, newElement: T, elementType: Class<T>): T?

  companion object {
    private val EP_NAME = ExtensionPointName.create<UastCodeGenerationPlugin>("org.jetbrains.uast.generate.uastCodeGenerationPlugin")

    @JvmStatic
    fun byLanguage(language: Language): UastCodeGenerationPlugin? = EP_NAME.extensionList.firstOrNull { it.language == language }
  }
}
