package com.intellij.micronaut.jam.beans

import com.intellij.jam.reflect.JamMemberMeta
import com.intellij.openapi.module.Module
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey

/** A class that a singleton annotation (or a stereotype of one) makes a bean. */
class MnSingleton(annotationFqn: String, psiClass: PsiClass) : JamPsiClassMicronautBean(annotationFqn, PsiElementRef.real(psiClass)) {
  companion object {
    /**
     * Besides Singleton itself, these also make a class a singleton here: factories, configuration
     * properties, HTTP, Kafka and RabbitMQ clients, filters and endpoints.
     */
    private val BASE_ANNOTATIONS = listOf(
      "javax.inject.Singleton",
      "jakarta.inject.Singleton",
      "io.micronaut.context.annotation.Context",
      "io.micronaut.context.annotation.Factory",
      "io.micronaut.context.annotation.ConfigurationProperties",
      "io.micronaut.http.client.annotation.Client",
      "io.micronaut.http.annotation.Filter",
      "io.micronaut.configuration.kafka.annotation.KafkaClient",
      "io.micronaut.rabbitmq.annotation.RabbitClient",
      "io.micronaut.management.endpoint.annotation.Endpoint",
    )

    /**
     * A class with Factory can thus match both MnFactory and MnSingleton, each under its own
     * subkey.
     */
    @JvmField
    val SINGLETON_JAM_KEY: SemKey<MnSingleton> = JamPsiMemberMicronautBean.PSI_MEMBER_BEAN_JAM_KEY.subKey("MnSingleton")

    @JvmField
    val META_KEY: SemKey<JamMemberMeta<PsiClass, MnSingleton>> = SemKey.createKey("MnSingletonMeta")

    /** The annotations that make a class a singleton bean in the module, custom stereotypes included. */
    @JvmStatic
    fun getSingletonAnnotations(module: Module?): List<String> = withStereotypes(module, BASE_ANNOTATIONS)
  }
}
