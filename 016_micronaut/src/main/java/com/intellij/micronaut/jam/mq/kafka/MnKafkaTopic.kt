package com.intellij.micronaut.jam.mq.kafka

import com.intellij.micronaut.jam.mq.MnMqAnnotationElement
import com.intellij.microservices.mq.MQTypes
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.PsiClass
import com.intellij.semantic.SemKey

/**
 * Kafka topics that a method's Topic annotation names; the method receives from them in a listener class and sends to
 * them in a client.
 */
abstract class MnKafkaTopic(annotation: PsiAnnotation) : MnMqAnnotationElement(annotation, MQTypes.KAFKA_TOPIC_TYPE, listOf("value", "patterns")) {
  /**
   * Any class without the listener element, a client or otherwise, makes the method a sender.
   */
  override fun isListener(): Boolean {
    // An annotation outside any class counts as sending.
    val psiClass = PsiTreeUtil.getParentOfType(annotation, PsiClass::class.java) ?: return false
    return MnKafkaListener.META.getJamElement(psiClass) != null
  }

  companion object {
    /** The topic element of a method. */
    @JvmField
    val MN_KAFKA_TOPIC_SEM_KEY: SemKey<MnKafkaTopic> = SemKey.createKey("MnKafkaTopic")
  }
}
