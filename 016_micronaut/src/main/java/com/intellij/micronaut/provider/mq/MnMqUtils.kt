/*
 * Finds out whether a project has the Micronaut messaging, RabbitMQ or Kafka libraries. It decides
 * whether an annotated method counts as used implicitly because it listens on a Kafka topic or a
 * RabbitMQ queue. It also supplies the UAST patterns for the annotation attributes that hold
 * messaging values. For implicit usage, the method is tested first, then its containing class as a
 * bean candidate, and then the Kafka and Rabbit listener checks in that order. Each listener check
 * needs both the annotation on the method and a JAM listener element on its class.
 */
package com.intellij.micronaut.provider.mq

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.java.library.JavaLibraryUtil
import com.intellij.micronaut.jam.mq.kafka.MnKafkaListener
import com.intellij.micronaut.jam.mq.rabbitmq.MnRabbitListener
import com.intellij.micronaut.provider.beans.isBeanCandidateClass
import com.intellij.openapi.project.Project
import com.intellij.patterns.ElementPattern
import com.intellij.patterns.StandardPatterns
import com.intellij.patterns.uast.UExpressionPattern
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMethod
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression

/**
 * Micronaut messaging counts as present when the SendTo annotation class can be found as a library
 * class in the project.
 */
fun hasMicronautMessagingInProject(project: Project) =
  JavaLibraryUtil.hasLibraryClass(project, "io.micronaut.messaging.annotation.SendTo")

fun hasMqImplicitUsage(element: PsiElement): Boolean {
  // A method with no annotations at all cannot carry Topic or Queue, so it returns false here
  // before any class or JAM lookups run.
  if (element is PsiMethod
      && element.annotations.isNotEmpty()) {
    val beanCandidateClass = element.containingClass
    // A method with no containing class, or one whose class is not a bean candidate, gives false.
    // Because of short-circuiting, the Rabbit check runs only when the Kafka check fails.
    if (beanCandidateClass != null && beanCandidateClass.isBeanCandidateClass() &&
        (isKafkaTopicListener(element, beanCandidateClass) || isRabbitQueueListener(element,
                                                                                   beanCandidateClass))) {
      return true
    }
  }
  return false
}

/**
 * Flags value 0 means only annotations written directly on the method count. A Topic on a super
 * method does not. The class must also resolve to a Kafka listener JAM element, so a Topic method
 * in any other class gives false.
 */
private fun isKafkaTopicListener(psiMethod: PsiMethod, psiClass: PsiClass) =
  AnnotationUtil.isAnnotated(psiMethod, "io.micronaut.configuration.kafka.annotation.Topic", 0)
  && MnKafkaListener.META.getJamElement(psiClass) != null

/**
 * Works like the Kafka check: the Queue annotation must sit directly on the method, and the class
 * must resolve to a Rabbit listener JAM element.
 */
private fun isRabbitQueueListener(psiMethod: PsiMethod, psiClass: PsiClass) =
  AnnotationUtil.isAnnotated(psiMethod,
                             listOf("io.micronaut.rabbitmq.annotation.Queue",
                                    "io.micronaut.rabbitmq.annotation.Queue",
                             ), 0)
  && MnRabbitListener.META.getJamElement(psiClass) != null

fun hasMnRabbitInProject(project: Project) =
  JavaLibraryUtil.hasLibraryClass(project, "io.micronaut.rabbitmq.annotation.RabbitListener")
  || JavaLibraryUtil.hasLibraryClass(project, "io.micronaut.rabbitmq.annotation.RabbitListener")

fun hasMnKafkaInProject(project: Project) =
  JavaLibraryUtil.hasLibraryClass(project, "io.micronaut.configuration.kafka.annotation.KafkaClient")

fun getMqPropertyPatterns(injection: UExpressionPattern<UExpression, *>): Array<ElementPattern<out UElement>> {
  return arrayOf(
    injection.annotationParam("io.micronaut.configuration.kafka.annotation.Topic",
                              "value"),
    injection.annotationParams("io.micronaut.http.annotation.Header",
                               StandardPatterns.string().oneOf("value", "name")),
    injection.annotationParams(listOf("io.micronaut.rabbitmq.annotation.RabbitClient",
                                      "io.micronaut.rabbitmq.annotation.RabbitClient",
                               ),
                               StandardPatterns.string().oneOf("value", "connection")),
    injection.annotationParams(listOf("io.micronaut.rabbitmq.annotation.Queue",
                                      "io.micronaut.rabbitmq.annotation.Queue",
                               ),
                               StandardPatterns.string().oneOf("connection", "executor", "value")),
    injection.annotationParams(listOf("io.micronaut.rabbitmq.annotation.RabbitListener",
                                      "io.micronaut.rabbitmq.annotation.RabbitListener",
                               ),
                               StandardPatterns.string().oneOf("connection", "executor")),
    injection.annotationParams(listOf("io.micronaut.rabbitmq.annotation.Binding",
                                      "io.micronaut.rabbitmq.annotation.Binding",
                               ),
                               StandardPatterns.string().oneOf("value", "connection")),
    injection.annotationParam("io.micronaut.messaging.annotation.SendTo",
                              "value"),
  )
}
