package com.intellij.micronaut.jam.beans

import com.intellij.jam.reflect.JamMemberMeta
import com.intellij.openapi.module.Module
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey

/** A class that a bean annotation (or a stereotype of one) makes a bean. */
class MnBean(annotationFqn: String, psiClass: PsiClass) : JamPsiClassMicronautBean(annotationFqn, PsiElementRef.real(psiClass)) {
  /**
   * Holds the bean annotations and the keys under which these beans are found.
   */
  companion object {
    /**
     * Only the built-in bean annotations; getBeanAnnotations adds the stereotypes that a module
     * declares.
     */
    private val BASE_ANNOTATIONS = listOf(
      "io.micronaut.context.annotation.Bean",
      "io.micronaut.context.annotation.Prototype",
      "io.micronaut.context.annotation.Infrastructure",
      "io.micronaut.runtime.context.scope.Refreshable",
      "io.micronaut.runtime.context.scope.ThreadLocal",
      "io.micronaut.http.annotation.Controller",
      "io.micronaut.configuration.kafka.annotation.KafkaListener",
      "io.micronaut.rabbitmq.annotation.RabbitListener",
      "io.micronaut.websocket.annotation.ServerWebSocket",
      "io.micronaut.websocket.annotation.ClientWebSocket",
    )

    /**
     * A sub-key of the member bean key, so a lookup by that key also returns these beans.
     */
    @JvmField
    val BEAN_JAM_KEY: SemKey<MnBean> = JamPsiMemberMicronautBean.PSI_MEMBER_BEAN_JAM_KEY.subKey("MnBean")

    /**
     * A key of its own, not a sub-key of the member bean key.
     */
    @JvmField
    val META_KEY: SemKey<JamMemberMeta<PsiClass, MnBean>> = SemKey.createKey("MnBeanMeta")

    /** The annotations that make a class a bean in the module, custom stereotypes included. */
    @JvmStatic
    fun getBeanAnnotations(module: Module?): List<String> = withStereotypes(module, BASE_ANNOTATIONS)
  }
}
