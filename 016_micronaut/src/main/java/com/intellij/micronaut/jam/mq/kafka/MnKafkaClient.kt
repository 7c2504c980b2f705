package com.intellij.micronaut.jam.mq.kafka

import com.intellij.jam.reflect.JamClassMeta
import com.intellij.micronaut.jam.beans.JamPsiClassMicronautBean
import com.intellij.micronaut.jam.beans.JamPsiMemberMicronautBean
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey

/** A Kafka client: an interface whose methods Micronaut implements as sends to topics. */
class MnKafkaClient(ref: PsiElementRef<*>) : JamPsiClassMicronautBean("io.micronaut.configuration.kafka.annotation.KafkaClient", ref) {
  companion object {
    /**
     * A subkey of the member bean key. Methods of a client class count as sending, because
     * MnKafkaTopic.isListener looks only for a listener.
     */
    @JvmField
    val META: JamClassMeta<MnKafkaClient> = JamClassMeta(null, ::MnKafkaClient, JamPsiMemberMicronautBean.PSI_MEMBER_BEAN_JAM_KEY.subKey<MnKafkaClient>("MnKafkaClient"))
  }
}
