package com.intellij.micronaut.jam.mq.kafka

import com.intellij.jam.reflect.JamClassMeta
import com.intellij.micronaut.jam.beans.JamPsiClassMicronautBean
import com.intellij.micronaut.jam.beans.JamPsiMemberMicronautBean
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey

/** A Kafka listener: a bean whose methods receive from topics. */
class MnKafkaListener(ref: PsiElementRef<*>) : JamPsiClassMicronautBean("io.micronaut.configuration.kafka.annotation.KafkaListener", ref) {
  companion object {
    /**
     * MnKafkaTopic.isListener looks this meta up on the enclosing class to decide that a topic
     * method receives.
     */
    @JvmField
    val META: JamClassMeta<MnKafkaListener> = JamClassMeta(null, ::MnKafkaListener, JamPsiMemberMicronautBean.PSI_MEMBER_BEAN_JAM_KEY.subKey<MnKafkaListener>("MnKafkaListener"))
  }
}
