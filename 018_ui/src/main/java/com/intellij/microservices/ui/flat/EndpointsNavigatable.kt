package com.intellij.microservices.ui.flat

import com.intellij.microservices.endpoints.EndpointsProvider
import com.intellij.pom.Navigatable
import com.intellij.psi.PsiElement

/**
 * Navigates from an endpoint row to the element that declares the endpoint, if that element can be navigated to.
 */
internal class EndpointsNavigatable(val provider: EndpointsProvider<*, *>, val element: PsiElement) : Navigatable {
  override fun navigate(requestFocus: Boolean) {
    (element as? Navigatable)?.navigate(requestFocus)
  }

  /**
   * An element that is not Navigatable cannot be navigated to, and navigate does nothing for it.
   */
  override fun canNavigate(): Boolean = (element as? Navigatable)?.canNavigate() == true

  override fun canNavigateToSource(): Boolean = (element as? Navigatable)?.canNavigateToSource() == true
}
