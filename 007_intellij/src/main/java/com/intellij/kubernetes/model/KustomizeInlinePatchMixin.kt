/*
 * Lets a value type name the patch type of YAML injected into it.
 */
package com.intellij.kubernetes.model

import com.intellij.kubernetes.k8sMetaType
import com.intellij.kubernetes.getTypedAncestorOrSelf
import com.intellij.psi.PsiFile
import com.intellij.psi.impl.source.resolve.FileContextUtil
import com.intellij.util.asSafely
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YAMLValue

interface KustomizeInlinePatchMixin : KubernetesInjectionHostMixin {

  fun getPatchType(injectedYaml: YAMLFile): InlinePatchType?

  companion object {
    // Goes from the injected YAML to its host, then to the nearest YAMLValue at or above the host,
    // then to that value's k8sMetaType. Only a type that implements this mixin supplies a patch
    // type, and any missing step returns null.
    fun getInlinePatchTypeByInjectedPsi(injected: PsiFile?): InlinePatchType? {
      if (injected !is YAMLFile) return null

      val injectionHost = FileContextUtil.getFileContext(injected) ?: return null
      val host = getTypedAncestorOrSelf(injectionHost, YAMLValue::class.java) ?: return null
      return host.k8sMetaType.asSafely<KustomizeInlinePatchMixin>()
        ?.getPatchType(injected)
    }
  }

}
