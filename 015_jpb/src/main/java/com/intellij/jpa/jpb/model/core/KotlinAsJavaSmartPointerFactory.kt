package com.intellij.jpa.jpb.model.core

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.SmartPsiElementPointer
import org.jetbrains.kotlin.asJava.elements.KtLightElement

/**
 * Makes smart pointers that also hold for the Java view of Kotlin declarations: such a light
 * element is tied to its Kotlin origin, so the pointer lives as long as the origin does.
 */
class KotlinAsJavaSmartPointerFactory {
  companion object {
    @JvmStatic
    fun <T : PsiElement> createPointer(element: T): SmartPsiElementPointer<T> = createPointer(element) { true }

    /** The filter tells whether the element the pointer holds is still the kind of element wanted. */
    @JvmStatic
    fun <T : PsiElement> createPointer(element: T, filter: (PsiElement) -> Boolean): SmartPsiElementPointer<T> {
      // A plain element gets an ordinary smart pointer; a light one is pointed at through its
      // Kotlin origin, which the platform can track across edits.
      val origin = (element as? KtLightElement<*, *>)?.kotlinOrigin ?: return SmartPointerManager.createPointer(element)
      return LightElementPointer(element, SmartPointerManager.createPointer(origin as PsiElement), filter)
    }
  }

  private class LightElementPointer<T : PsiElement>(
    private val element: T,
    private val originPointer: SmartPsiElementPointer<PsiElement>,
    private val filter: (PsiElement) -> Boolean,
  ) : SmartPsiElementPointer<T> {
    /**
     * The light element itself is returned, never recreated: it counts only while the origin still
     * resolves, the element is valid and the filter accepts it.
     */
    override fun getElement(): T? = element.takeIf { originPointer.element != null && it.isValid && filter(it) }

    override fun getContainingFile(): PsiFile? = originPointer.containingFile

    override fun getProject(): Project = originPointer.project
  }
}
