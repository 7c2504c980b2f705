package com.intellij.micronaut.jam.mq

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.reflect.JamMemberMeta
import com.intellij.microservices.mq.UnknownMQProviderType
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiMethod
import com.intellij.semantic.SemKey

/** A SendTo annotation: the method's result is sent to the destinations it names, of whatever broker. */
class MnSendTo(annotation: PsiAnnotation) : MnMqAnnotationElement(annotation, UnknownMQProviderType, listOf("value")) {
  /**
   * SendTo only forwards a method's result, so its destinations are always sending ones.
   */
  override fun isListener(): Boolean = false

  companion object {
    private const val SEND_TO = "io.micronaut.messaging.annotation.SendTo"

    /** The SendTo element of an annotation. */
    @JvmField
    val MN_SEND_TO_ELEMENT_JAM_KEY: SemKey<MnSendTo> = MnMqMethodElement.MN_MQ_METHOD_ELEMENT_SEM_KEY.subKey("MnSendTo")

    /** The SendTo element of a method. */
    @JvmField
    val MN_MQ_METHOD_ELEMENT_SEM_KEY: SemKey<MnSendTo> = SemKey.createKey("MnSendToMethod")

    /**
     * The lambda yields null, and so no element, when the element is not a method or the method
     * lacks SendTo.
     */
    @JvmField
    val META: JamMemberMeta<PsiMethod, MnSendTo> = JamMemberMeta(null, MN_MQ_METHOD_ELEMENT_SEM_KEY) { ref ->
      (ref.psiElement as? PsiMethod)?.let { AnnotationUtil.findAnnotation(it, SEND_TO) }?.let { MnSendTo(it) }
    }
  }
}
