package com.intellij.micronaut.jam.mq.rabbitmq

import com.intellij.jam.reflect.JamClassMeta
import com.intellij.micronaut.jam.beans.JamPsiClassMicronautBean
import com.intellij.micronaut.jam.beans.JamPsiMemberMicronautBean
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey

/** A RabbitMQ listener: a bean whose methods receive from queues. */
class MnRabbitListener(ref: PsiElementRef<*>) : JamPsiClassMicronautBean("io.micronaut.rabbitmq.annotation.RabbitListener", ref) {
  companion object {
    /**
     * A subkey of the member bean key, so listeners are found among Micronaut beans. Queue
     * elements report receiving whether or not this element exists.
     */
    @JvmField
    val META: JamClassMeta<MnRabbitListener> =
      JamClassMeta(null, ::MnRabbitListener, JamPsiMemberMicronautBean.PSI_MEMBER_BEAN_JAM_KEY.subKey<MnRabbitListener>("MnRabbitListener"))
  }
}
