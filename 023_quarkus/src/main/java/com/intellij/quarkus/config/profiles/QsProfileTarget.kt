/*
 * Stands for one profile name at a range within an element, as a renameable POM target. It keeps
 * the name text, a smart pointer to the element and the name's start offset, and navigation works
 * out the position again from the pointer's current range. Equality and hash use only the name, so
 * targets for the same profile from different elements are equal. setName changes only this
 * in-memory name.
 */
package com.intellij.quarkus.config.profiles

import com.intellij.ide.presentation.Presentation
import com.intellij.ide.util.PsiNavigationSupport
import com.intellij.openapi.util.TextRange
import com.intellij.pom.PomRenameableTarget
import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.SmartPsiElementPointer

@Presentation(typeName = "Quarkus Profile")
class QsProfileTarget(element: PsiElement, textRange: TextRange) : PomRenameableTarget<Any?> {
  private var currentName: String
  private val elementPointer: SmartPsiElementPointer<PsiElement>
  private val nameOffset: Int

  init {
    // The name is the range's substring of the element text, e.g. text "%dev.port" with range 1..4
    // gives "dev".
    currentName = textRange.substring(element.text)
    val containingFile = element.containingFile
    val project = containingFile?.project ?: element.project
    // The smart pointer follows the element across reparses, and isValid turns false once the
    // element is gone.
    elementPointer = SmartPointerManager.getInstance(project).createSmartPsiElementPointer(element, containingFile)
    nameOffset = textRange.startOffset
  }

  /**
   * Names found in PREDEFINED_PROFILES are reported as not writable, so they cannot be renamed.
   */
  override fun isWritable(): Boolean = !PREDEFINED_PROFILES.contains(currentName)

  override fun isValid(): Boolean = elementPointer.element != null

  override fun setName(name: String): Any? {
    currentName = name
    return null
  }

  override fun getName(): String = currentName

  override fun navigate(requestFocus: Boolean) {
    val range = elementPointer.range ?: return
    // The stored offset is used only while it still fits the element's current length, e.g. range
    // 100..109 with nameOffset 1 gives 101, and otherwise the element start is used.
    val offset = if (nameOffset < range.endOffset - range.startOffset) range.startOffset + nameOffset else range.startOffset
    // When the file is missing or no longer valid, navigation does nothing.
    elementPointer.virtualFile?.takeIf { it.isValid }
      ?.let {
        PsiNavigationSupport.getInstance()
          .createNavigatable(
            elementPointer.project,
            it,
            offset,
          )
      }
      ?.navigate(requestFocus)
  }

  override fun canNavigate(): Boolean = canNavigateToSource()

  override fun canNavigateToSource(): Boolean {
    return elementPointer.element?.let {
      PsiNavigationSupport.getInstance().canNavigate(it)
    } ?: false
  }

  val element: PsiElement?
    get() = elementPointer.element

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || javaClass != other.javaClass) return false

    other as QsProfileTarget

    // Only the name is compared, which keeps this consistent with hashCode.
    if (currentName != other.currentName) return false

    return true
  }

  override fun hashCode(): Int {
    return currentName.hashCode()
  }
}
