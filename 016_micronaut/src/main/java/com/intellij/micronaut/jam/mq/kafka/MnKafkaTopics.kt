package com.intellij.micronaut.jam.mq.kafka

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.reflect.JamMemberMeta
import com.intellij.microservices.mq.MQDestinationAnchor
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiArrayInitializerMemberValue
import com.intellij.psi.PsiMethod
import com.intellij.semantic.SemKey

/** A Topics container of several Topic annotations. */
class MnKafkaTopics(annotation: PsiAnnotation) : MnKafkaTopic(annotation) {
  override fun getDestinations(): List<MQDestinationAnchor> {
    // No declared value means no topics; default values are not read.
    val value = annotation.findDeclaredAttributeValue("value") ?: return emptyList()
    // A lone nested Topic may be written without braces, so a single value is wrapped like an
    // array.
    val topics = if (value is PsiArrayInitializerMemberValue) value.initializers.toList() else listOf(value)
    // Each nested Topic is read as a single topic, so both its value and its patterns count.
    // Entries that are not annotations are skipped.
    return topics.filterIsInstance<PsiAnnotation>().flatMap { MnKafkaSingleTopic(it).getDestinations() }
  }

  companion object {
    private const val TOPICS = "io.micronaut.configuration.kafka.annotation.Topics"

    @JvmField
    val META: JamMemberMeta<PsiMethod, MnKafkaTopics> = JamMemberMeta(null, MN_KAFKA_TOPIC_SEM_KEY.subKey("MnKafkaTopics")) { ref ->
      (ref.psiElement as? PsiMethod)?.let { AnnotationUtil.findAnnotation(it, TOPICS) }?.let { MnKafkaTopics(it) }
    }
  }
}
