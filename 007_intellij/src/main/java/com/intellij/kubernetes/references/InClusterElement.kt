/*
 * Base for synthetic PSI elements that stand for objects in a Kubernetes cluster rather than in
 * source files. Text and string form both come from the subclass's name, and the project comes
 * from the API model. Navigating does not open a file; it publishes the stored navigation data to
 * the navigation topic on the project's message bus.
 */
package com.intellij.kubernetes.references

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.navigation.KubernetesNavigationManager
import com.intellij.kubernetes.view.navigation.KubernetesResourceNavigationData
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.SyntheticElement
import com.intellij.psi.impl.FakePsiElement
import javax.swing.Icon

abstract class InClusterElement(
  private val apiModel: KubernetesApiModel,
  private val _parent: PsiElement?,
  private val navigationData: KubernetesResourceNavigationData
) : FakePsiElement(), SyntheticElement {

  override fun getParent(): PsiElement? = _parent

  override fun getText(): String = name

  abstract override fun getName(): String

  override fun getProject(): Project = apiModel.project

  override fun toString(): String = text

  override fun isValid(): Boolean = true

  /**
   * With no parent there is no file to ask, so parentless elements report null here.
   */
  override fun getContainingFile(): PsiFile? = _parent?.run { super.getContainingFile() }

  override fun navigate(requestFocus: Boolean) {
    val messageBus = project.messageBus
    // Once the bus is disposed, nothing is published and navigation does nothing.
    if (messageBus.isDisposed) return
    val publisher = messageBus.syncPublisher(KubernetesNavigationManager.TOPIC)
    publisher.navigate(apiModel, navigationData)
  }

  override fun getIcon(open: Boolean): Icon? = KubernetesIcons.Kubernetes_Y

}
