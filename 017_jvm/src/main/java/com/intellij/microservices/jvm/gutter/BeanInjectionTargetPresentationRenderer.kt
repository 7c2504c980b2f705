package com.intellij.microservices.jvm.gutter

import com.intellij.codeInsight.navigation.impl.PsiTargetPresentationRenderer
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMember

/**
 * Shows a bean target of an injection gutter: a member by the name of its class, a class by its package.
 */
class BeanInjectionTargetPresentationRenderer : PsiTargetPresentationRenderer<PsiElement>() {
  /**
   * "a.b.Foo" gives "a.b"; a class in the default package gives null instead of an empty
   * container.
   */
  override fun getContainerText(element: PsiElement): String? = when (element) {
    is PsiClass -> element.qualifiedName?.substringBeforeLast('.', "")?.takeIf { it.isNotEmpty() }
    is PsiMember -> element.containingClass?.name
    else -> super.getContainerText(element)
  }
}
