package com.intellij.micronaut.jam.mq.kafka

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.reflect.JamMemberMeta
import com.intellij.micronaut.jam.mq.MnMqMethodElement
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiMethod
import com.intellij.semantic.SemKey

/** One Topic annotation. */
class MnKafkaSingleTopic(annotation: PsiAnnotation) : MnKafkaTopic(annotation) {
  companion object {
    private const val TOPIC = "io.micronaut.configuration.kafka.annotation.Topic"

    /** The topic element of an annotation. */
    @JvmField
    val KAFKA_SINGLE_TOPIC_SEM_KEY: SemKey<MnKafkaSingleTopic> = MnMqMethodElement.MN_MQ_METHOD_ELEMENT_SEM_KEY.subKey("MnKafkaSingleTopic")

    /**
     * Keyed under MN_KAFKA_TOPIC_SEM_KEY, so a lookup by that key finds single topics as well as
     * Topics containers. The element is null when the method lacks Topic.
     */
    @JvmField
    val META: JamMemberMeta<PsiMethod, MnKafkaSingleTopic> = JamMemberMeta(null, MN_KAFKA_TOPIC_SEM_KEY.subKey("MnKafkaSingleTopicMethod")) { ref ->
      (ref.psiElement as? PsiMethod)?.let { AnnotationUtil.findAnnotation(it, TOPIC) }?.let { MnKafkaSingleTopic(it) }
    }
  }
}
