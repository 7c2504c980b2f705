package com.intellij.micronaut.jam.mq.rabbitmq

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.JamBaseElement
import com.intellij.microservices.mq.MQAccessTypes
import com.intellij.microservices.mq.MQDestination
import com.intellij.microservices.mq.MQDestinationAnchor
import com.intellij.microservices.mq.MQTypes
import com.intellij.patterns.PsiClassPattern
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey
import com.intellij.semantic.SemRegistrar

/** A RabbitMQ client: an interface whose methods Micronaut implements as publishes to the exchange its annotation names. */
class MnRabbitClient(ref: PsiElementRef<*>) : JamBaseElement<PsiClass>(ref) {
  /** The exchange that the client publishes to (the annotation's value). */
  val destinations: List<MQDestinationAnchor>
    get() {
      // When the class can't be reached or no longer carries RabbitClient, there are no
      // destinations.
      val annotation = psiElement?.let { AnnotationUtil.findAnnotation(it, RABBIT_CLIENT) } ?: return emptyList()
      val value = annotation.findDeclaredAttributeValue("value") ?: return emptyList()
      // An empty exchange name, or one that doesn't read as a string, gives nothing rather than a
      // nameless destination.
      val name = AnnotationUtil.getStringAttributeValue(value)?.takeIf { it.isNotEmpty() } ?: return emptyList()
      // Anchored at the value literal, so navigation goes to the name. A client only publishes,
      // hence SEND_TYPE.
      return listOf(MQDestinationAnchor(MQDestination(MQTypes.RABBIT_MQ_EXCHANGE_TYPE, name), value, MQAccessTypes.SEND_TYPE))
    }

  companion object {
    private const val RABBIT_CLIENT = "io.micronaut.rabbitmq.annotation.RabbitClient"

    @JvmField
    val MN_RABBIT_CLIENT_JAM_KEY: SemKey<MnRabbitClient> = SemKey.createKey("MnRabbitClient")

    /** Registers the client element for the classes that the pattern accepts and that carry RabbitClient. */
    @JvmStatic
    fun register(registrar: SemRegistrar, classPattern: PsiClassPattern) {
      // Registered as a SEM provider rather than a JAM meta, so the caller's pattern, narrowed to
      // RabbitClient, decides which classes get an element.
      registrar.registerSemElementProvider(MN_RABBIT_CLIENT_JAM_KEY, classPattern.withAnnotation(RABBIT_CLIENT)) { psiClass: PsiClass ->
        MnRabbitClient(PsiElementRef.real(psiClass))
      }
    }
  }
}
