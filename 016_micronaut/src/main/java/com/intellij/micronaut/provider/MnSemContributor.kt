/*
 * Registers Micronaut semantic element providers for a project, so that classes, methods, fields,
 * parameters and annotation elements carrying Micronaut annotations get model objects attached.
 * registerSemProviders fans out into feature groups: beans, HTTP, WebSocket, management,
 * messaging, cache and data. Most registrations pair one fixed annotation name with a PSI pattern
 * through a META object. Annotation lists that depend on the module go through
 * registerMetaComponents and createFunction instead. Those register a meta provider plus a JAM
 * provider that reads the meta back through the shared SemService. The custom bean and singleton
 * lists leave out names that this class also registers on their own, such as Factory, Client or
 * Controller.
 */
package com.intellij.micronaut.provider

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.JamElement
import com.intellij.jam.reflect.JamMemberMeta
import com.intellij.micronaut.MicronautUtils
import com.intellij.micronaut.jam.beans.MnBean
import com.intellij.micronaut.jam.beans.MnConfigurationProperties
import com.intellij.micronaut.jam.beans.MnEachBean
import com.intellij.micronaut.jam.beans.MnEventListener
import com.intellij.micronaut.jam.beans.MnFactory
import com.intellij.micronaut.jam.beans.MnFieldBean
import com.intellij.micronaut.jam.beans.MnInfrastructure
import com.intellij.micronaut.jam.beans.MnInject
import com.intellij.micronaut.jam.beans.MnMethodBean
import com.intellij.micronaut.jam.beans.MnMethodSingleton
import com.intellij.micronaut.jam.beans.MnNamedBean
import com.intellij.micronaut.jam.beans.MnPrototype
import com.intellij.micronaut.jam.beans.MnRefreshable
import com.intellij.micronaut.jam.beans.MnRepository
import com.intellij.micronaut.jam.beans.MnScheduled
import com.intellij.micronaut.jam.beans.MnSingleton
import com.intellij.micronaut.jam.beans.MnThreadLocal
import com.intellij.micronaut.jam.beans.MnTransactionalEventListener
import com.intellij.micronaut.jam.beans.MnValue
import com.intellij.micronaut.jam.cache.model.MnCacheConfig
import com.intellij.micronaut.jam.cache.model.MnCacheInvalidate
import com.intellij.micronaut.jam.cache.model.MnCacheInvalidateOperations
import com.intellij.micronaut.jam.cache.model.MnCachePut
import com.intellij.micronaut.jam.cache.model.MnCachePutOperations
import com.intellij.micronaut.jam.cache.model.MnCacheable
import com.intellij.micronaut.jam.data.MnDataIdProperty
import com.intellij.micronaut.jam.data.MnDataMappedEntity
import com.intellij.micronaut.jam.data.MnDataMappedProperty
import com.intellij.micronaut.jam.http.MnClient
import com.intellij.micronaut.jam.http.MnConsumes
import com.intellij.micronaut.jam.http.MnController
import com.intellij.micronaut.jam.http.MnFilter
import com.intellij.micronaut.jam.http.MnProduces
import com.intellij.micronaut.jam.http.binding.MnBody
import com.intellij.micronaut.jam.http.binding.MnCookieValue
import com.intellij.micronaut.jam.http.binding.MnHeader
import com.intellij.micronaut.jam.http.binding.MnPart
import com.intellij.micronaut.jam.http.binding.MnPathVariable
import com.intellij.micronaut.jam.http.binding.MnQueryValue
import com.intellij.micronaut.jam.http.binding.MnRequestAttribute
import com.intellij.micronaut.jam.http.binding.status.MnStatus
import com.intellij.micronaut.jam.http.mapping.MnClassUriMapping
import com.intellij.micronaut.jam.http.mapping.MnCustomHttpMethod
import com.intellij.micronaut.jam.http.mapping.MnDeleteMethod
import com.intellij.micronaut.jam.http.mapping.MnErrorMethod
import com.intellij.micronaut.jam.http.mapping.MnGetMethod
import com.intellij.micronaut.jam.http.mapping.MnHeadMethod
import com.intellij.micronaut.jam.http.mapping.MnMethodUriMapping
import com.intellij.micronaut.jam.http.mapping.MnOptionsMethod
import com.intellij.micronaut.jam.http.mapping.MnPatchMethod
import com.intellij.micronaut.jam.http.mapping.MnPostMethod
import com.intellij.micronaut.jam.http.mapping.MnPutMethod
import com.intellij.micronaut.jam.http.mapping.MnTraceMethod
import com.intellij.micronaut.jam.management.MnManagementDelete
import com.intellij.micronaut.jam.management.MnManagementEndpoint
import com.intellij.micronaut.jam.management.MnManagementRead
import com.intellij.micronaut.jam.management.MnManagementSelector
import com.intellij.micronaut.jam.management.MnManagementWrite
import com.intellij.micronaut.jam.mq.MnSendTo
import com.intellij.micronaut.jam.mq.kafka.MnKafkaClient
import com.intellij.micronaut.jam.mq.kafka.MnKafkaListener
import com.intellij.micronaut.jam.mq.kafka.MnKafkaSingleTopic
import com.intellij.micronaut.jam.mq.kafka.MnKafkaTopics
import com.intellij.micronaut.jam.mq.rabbitmq.MnRabbitClient
import com.intellij.micronaut.jam.mq.rabbitmq.MnRabbitListener
import com.intellij.micronaut.jam.mq.rabbitmq.MnRabbitQueue
import com.intellij.micronaut.jam.websocket.MnClientWebSocket
import com.intellij.micronaut.jam.websocket.MnServerWebSocket
import com.intellij.micronaut.provider.http.mnQueryParameterSupport
import com.intellij.microservices.url.parameters.PATH_VARIABLE_SEM_KEY
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Pair
import com.intellij.patterns.ElementPattern
import com.intellij.patterns.PsiClassPattern
import com.intellij.patterns.PsiJavaPatterns
import com.intellij.patterns.PsiMethodPattern
import com.intellij.patterns.uast.UastPatterns
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiMember
import com.intellij.psi.PsiParameter
import com.intellij.psi.registerUastSemProvider
import com.intellij.psi.uastSemElementProvider
import com.intellij.semantic.SemContributor
import com.intellij.semantic.SemKey
import com.intellij.semantic.SemRegistrar
import com.intellij.semantic.SemService
import com.intellij.ultimate.PluginVerifier
import org.jetbrains.uast.UParameter
import java.util.function.Function

/**
 * Holds no fields of its own. Every provider it registers keeps what it needs in closures over the
 * SemService, the annotation-name sets built below or the patterns passed in.
 */
class MnSemContributor : SemContributor() {
  init {
    PluginVerifier.verifyUltimatePlugin()
  }

  /**
   * Gates the whole contributor on MicronautUtils.hasMicronautLibrary, so a project without that
   * library gets none of the providers below.
   */
  override fun isAvailable(project: Project): Boolean {
    return MicronautUtils.hasMicronautLibrary(project)
  }

  /**
   * Fetches the project's SemService once and hands it to the groups that build meta-based
   * providers. Those groups capture it in lambdas that run later, on each semantic lookup, not
   * during registration.
   */
  override fun registerSemProviders(registrar: SemRegistrar, project: Project) {
    val semService = SemService.getSemService(project)

    registerBeans(registrar, semService)
    registerHttp(registrar, semService)
    registerWebSocket(registrar)
    registerManagement(registrar)
    registerMq(registrar)
    registerCache(registrar)
    registerData(registrar, semService)
  }

  private fun registerBeans(registrar: SemRegistrar, semService: SemService) {
    // Matches classes that are neither annotation types nor private. It is the base for every
    // fixed class-level bean annotation here and for the module-driven singleton, bean, named-bean
    // and each-bean lookups.
    val nonAnnoClass = PsiJavaPatterns.psiClass().nonAnnotationType().withoutModifiers("private")
    MnFactory.META.register(registrar, nonAnnoClass.withAnnotation("io.micronaut.context.annotation.Factory"))
    MnPrototype.META.register(registrar, nonAnnoClass.withAnnotation("io.micronaut.context.annotation.Prototype"))
    MnConfigurationProperties.META.register(registrar, nonAnnoClass.withAnnotation("io.micronaut.context.annotation.ConfigurationProperties"))
    // Method singletons and method beans consider only non-private methods, while
    // registerFieldBeans accepts any field.
    val factoryMethod = PsiJavaPatterns.psiMethod().withoutModifiers("private")
    registerMethodSingletons(registrar, factoryMethod, semService)
    registerMethodBeans(registrar, factoryMethod, semService)
    registerFieldBeans(registrar, semService)
    MnRefreshable.META.register(registrar, nonAnnoClass.withAnnotation("io.micronaut.runtime.context.scope.Refreshable"))
    MnThreadLocal.META.register(registrar, nonAnnoClass.withAnnotation("io.micronaut.runtime.context.scope.ThreadLocal"))
    MnInfrastructure.META.register(registrar, nonAnnoClass.withAnnotation("io.micronaut.context.annotation.Infrastructure"))
    registerSingletons(registrar, nonAnnoClass, semService)
    registerBeans(registrar, nonAnnoClass, semService)
    // The pattern requires a javax or jakarta Named annotation on the class before the
    // module-driven lookup in registerNamedBeans runs, so a class lacking both never reaches it.
    registerNamedBeans(registrar, nonAnnoClass.withAnnotations("jakarta.inject.Named", "javax.inject.Named"), semService)
    registerEachBeans(registrar, nonAnnoClass.withAnnotation("io.micronaut.context.annotation.EachBean"), semService)
    // Scheduled, event-listener and transactional event-listener methods are matched without the
    // non-private filter that the factory methods above use.
    MnScheduled.META.register(registrar, PsiJavaPatterns.psiMethod().withAnnotation("io.micronaut.scheduling.annotation.Scheduled"))
    MnEventListener.META.register(registrar, PsiJavaPatterns.psiMethod().withAnnotation("io.micronaut.runtime.event.annotation.EventListener"))
    MnTransactionalEventListener.META.register(registrar,
                                               PsiJavaPatterns.psiMethod().withAnnotation("io.micronaut.transaction.annotation.TransactionalEventListener"))
    registerInject(registrar)
  }

  private fun registerInject(registrar: SemRegistrar) {
    // Injection points are recognized under both the javax and the jakarta Inject name. Value gets
    // separate METAs for methods, fields and parameters, so each element kind has its own model.
    MnInject.METHOD_META.register(registrar, PsiJavaPatterns.psiMethod().withAnnotations("javax.inject.Inject", "jakarta.inject.Inject"))
    MnInject.FIELD_META.register(registrar, PsiJavaPatterns.psiField().withAnnotations("javax.inject.Inject", "jakarta.inject.Inject"))
    MnValue.METHOD_META.register(registrar, PsiJavaPatterns.psiMethod().withAnnotation("io.micronaut.context.annotation.Value"))
    MnValue.FIELD_META.register(registrar, PsiJavaPatterns.psiField().withAnnotation("io.micronaut.context.annotation.Value"))
    MnValue.PARAMETER_META.register(registrar, PsiJavaPatterns.psiParameter().withAnnotation("io.micronaut.context.annotation.Value"))
  }

  /**
   * Method-level beans whose annotation comes from MnMethodBean's list. The shared non-private
   * method pattern narrows the candidates before that list is consulted.
   */
  private fun registerMethodBeans(
    registrar: SemRegistrar,
    psiMethodPattern: PsiMethodPattern,
    semService: SemService,
  ) {
    registerMetaComponents(
      semService,
      registrar,
      psiMethodPattern,
      MnMethodBean.META_KEY,
      MnMethodBean.BEAN_JAM_KEY,
      createFunction(MnMethodBean.BEAN_JAM_KEY, MnMethodBean.getMethodBeanAnnotations()) { MnMethodBean(it.getFirst(), it.getSecond()) },
    )
  }

  /**
   * Field-level beans use a bare psiField pattern with no visibility filter, so the module's
   * annotation list alone decides which fields match.
   */
  private fun registerFieldBeans(registrar: SemRegistrar, semService: SemService) {
    registerMetaComponents(
      semService,
      registrar,
      PsiJavaPatterns.psiField(),
      MnFieldBean.META_KEY,
      MnFieldBean.JAM_KEY,
      createFunction(MnFieldBean.JAM_KEY, MnFieldBean.getBeanAnnotations()) { MnFieldBean(it.getFirst(), it.getSecond()) },
    )
  }

  /**
   * Method-level singletons use the same non-private method pattern as method beans, but a
   * separate meta key and annotation list, so one method can be checked against both lists.
   */
  private fun registerMethodSingletons(
    registrar: SemRegistrar,
    psiMethodPattern: PsiMethodPattern,
    semService: SemService,
  ) {
    registerMetaComponents(
      semService,
      registrar,
      psiMethodPattern,
      MnMethodSingleton.META_KEY,
      MnMethodSingleton.SINGLETON_JAM_KEY,
      createFunction(
        MnMethodSingleton.SINGLETON_JAM_KEY,
        MnMethodSingleton.getMethodSingletonAnnotations()
      ) { MnMethodSingleton(it.getFirst(), it.getSecond()) },
    )
  }

  /**
   * Class-level singletons whose annotation is in the module's singleton list but not among the
   * names that have their own registration.
   */
  private fun registerSingletons(registrar: SemRegistrar, psiClassPattern: PsiClassPattern, semService: SemService) {
    registerMetaComponents(
      semService,
      registrar,
      psiClassPattern,
      MnSingleton.META_KEY,
      MnSingleton.SINGLETON_JAM_KEY,
      createFunction(MnSingleton.SINGLETON_JAM_KEY, getCustomSingletonAnnotations()) { MnSingleton(it.getFirst(), it.getSecond()) },
    )
  }

  /**
   * Builds the module-dependent singleton annotation lookup, dropping names that are registered
   * separately. For example, if the module list contained the Client annotation, a class annotated
   * only with Client gets no MnSingleton here and is matched by MnClient.META in registerHttp
   * instead.
   */
  private fun getCustomSingletonAnnotations(): Function<Module?, Collection<String>> {
    val knownSingletons =
      setOf("io.micronaut.context.annotation.Factory",
            "io.micronaut.context.annotation.ConfigurationProperties",
            "io.micronaut.http.client.annotation.Client",
            "io.micronaut.http.annotation.Filter",
            "io.micronaut.configuration.kafka.annotation.KafkaClient",
            "io.micronaut.rabbitmq.annotation.RabbitClient",
            "io.micronaut.rabbitmq.annotation.RabbitClient",
            "io.micronaut.management.endpoint.annotation.Endpoint")
    // knownSingletons is built once per call of this method and captured by the lambda. On each
    // invocation the lambda filters the module list and keeps its order, and createFunction picks
    // the first matching name by that order.
    return Function { m: Module? -> MnSingleton.getSingletonAnnotations(m).filter { it !in knownSingletons } }
  }

  /**
   * This overload takes a class pattern and registers MnBean for classes carrying any bean
   * annotation that is left after getCustomBeanAnnotations removes the known names.
   */
  private fun registerBeans(registrar: SemRegistrar, psiClassPattern: PsiClassPattern, semService: SemService) {
    registerMetaComponents(
      semService,
      registrar,
      psiClassPattern,
      MnBean.META_KEY,
      MnBean.BEAN_JAM_KEY,
      createFunction(MnBean.BEAN_JAM_KEY, getCustomBeanAnnotations()) { MnBean(it.getFirst(), it.getSecond()) },
    )
  }

  /**
   * Builds the module-dependent bean annotation lookup without the scope, listener, WebSocket and
   * controller annotations that registerBeans, registerHttp, registerMq and registerWebSocket
   * register on their own.
   */
  private fun getCustomBeanAnnotations(): Function<Module?, Collection<String>> {
    val knownBeans = setOf(
      "io.micronaut.context.annotation.Prototype",
      "io.micronaut.context.annotation.Infrastructure",
      "io.micronaut.runtime.context.scope.Refreshable",
      "io.micronaut.runtime.context.scope.ThreadLocal",
      "io.micronaut.http.annotation.Controller",
      "io.micronaut.configuration.kafka.annotation.KafkaListener",
      "io.micronaut.rabbitmq.annotation.RabbitListener",
      "io.micronaut.rabbitmq.annotation.RabbitListener",
      "io.micronaut.websocket.annotation.ServerWebSocket",
      "io.micronaut.websocket.annotation.ClientWebSocket",
    )
    // The controller set depends on the module, so it is recomputed on every call of the returned
    // function rather than captured once like knownBeans.
    return Function { m: Module? ->
      val controllers = MnController.getControllerAnnotations(m).toSet()
      MnBean.getBeanAnnotations(m)
        .filter { it !in knownBeans && it !in controllers }
    }
  }

  /**
   * Named beans draw their annotation list from MnSemContributorRegisterNamedBeansClosure. They
   * are only tried on classes that already passed the Named check in the caller's pattern.
   */
  private fun registerNamedBeans(
    registrar: SemRegistrar,
    psiClassPattern: PsiClassPattern,
    semService: SemService,
  ) {
    registerMetaComponents(
      semService,
      registrar,
      psiClassPattern,
      MnNamedBean.META_KEY,
      MnNamedBean.JAM_KEY,
      createFunction(MnNamedBean.JAM_KEY, MnSemContributorRegisterNamedBeansClosure) { MnNamedBean(it.getFirst(), it.getSecond()) },
    )
  }

  /**
   * Each-bean classes draw their list from MnSemContributorRegisterEachBeansClosure, after the
   * caller's pattern has required the EachBean annotation.
   */
  private fun registerEachBeans(registrar: SemRegistrar, psiClassPattern: PsiClassPattern, semService: SemService) {
    registerMetaComponents(
      semService,
      registrar,
      psiClassPattern,
      MnEachBean.META_KEY,
      MnEachBean.JAM_KEY,
      createFunction(MnEachBean.JAM_KEY, MnSemContributorRegisterEachBeansClosure) { MnEachBean(it.getFirst(), it.getSecond()) },
    )
  }

  private fun registerHttp(registrar: SemRegistrar, semService: SemService) {
    val nonPrivatePsiClass = PsiJavaPatterns.psiClass().withoutModifiers("private")
    // The plain Controller registration uses a pattern without nonAnnotationType, so annotation
    // types carrying Controller match here. The custom-controller, Filter and Client registrations
    // below exclude them.
    MnController.META.register(registrar, nonPrivatePsiClass.withAnnotation("io.micronaut.http.annotation.Controller"))

    val nonAnnoClass = nonPrivatePsiClass.nonAnnotationType()
    // Custom controllers get a module-driven lookup that leaves out the plain Controller name
    // registered just above.
    registerCustomControllers(registrar, nonAnnoClass, semService)

    MnFilter.META.register(registrar, nonAnnoClass.withAnnotation("io.micronaut.http.annotation.Filter"))
    MnClient.META.register(registrar, nonAnnoClass.withAnnotation("io.micronaut.http.client.annotation.Client"))

    registerHttpMappings(registrar, nonAnnoClass)
    registerHttpMethods(registrar)

    // Query parameter semantics are registered by the mnQueryParameterSupport object on the same
    // registrar.
    mnQueryParameterSupport.registerQueryParameterSem(registrar)
  }

  /**
   * Produces and Consumes each get two METAs, one for methods and one for non-private,
   * non-annotation classes. UriMapping on classes is matched with no visibility or annotation-type
   * filter.
   */
  private fun registerHttpMappings(registrar: SemRegistrar, nonAnnoClass: PsiClassPattern) {
    MnClassUriMapping.META.register(registrar, PsiJavaPatterns.psiClass().withAnnotation("io.micronaut.http.annotation.UriMapping"))
    MnMethodUriMapping.META.register(registrar, PsiJavaPatterns.psiMethod().withAnnotation("io.micronaut.http.annotation.UriMapping"))
    MnProduces.METHOD_META.register(registrar, PsiJavaPatterns.psiMethod().withAnnotation("io.micronaut.http.annotation.Produces"))
    MnProduces.CLASS_META.register(registrar, nonAnnoClass.withAnnotation("io.micronaut.http.annotation.Produces"))
    MnConsumes.METHOD_META.register(registrar, PsiJavaPatterns.psiMethod().withAnnotation("io.micronaut.http.annotation.Consumes"))
    MnConsumes.CLASS_META.register(registrar, nonAnnoClass.withAnnotation("io.micronaut.http.annotation.Consumes"))
    MnBody.META.register(registrar, PsiJavaPatterns.psiParameter().withAnnotation("io.micronaut.http.annotation.Body"))
    MnPart.META.register(registrar, PsiJavaPatterns.psiParameter().withAnnotation("io.micronaut.http.annotation.Part"))
    MnCookieValue.META.register(registrar, PsiJavaPatterns.psiParameter().withAnnotation("io.micronaut.http.annotation.CookieValue"))
    MnHeader.META.register(registrar, PsiJavaPatterns.psiParameter().withAnnotation("io.micronaut.http.annotation.Header"))
    MnStatus.META.register(registrar, PsiJavaPatterns.psiMethod().withAnnotation("io.micronaut.http.annotation.Status"))
    MnQueryValue.META.register(registrar, PsiJavaPatterns.psiParameter().withAnnotation("io.micronaut.http.annotation.QueryValue"))
    // Every Java parameter may act as a path variable, even without an annotation
    registrar.registerUastSemProvider(PATH_VARIABLE_SEM_KEY,
                                      UastPatterns.capture(UParameter::class.java),
                                      uastSemElementProvider(UParameter::class.java) { param, _ ->
                                        return@uastSemElementProvider param.javaPsi?.let { it as? PsiParameter }
                                          ?.let { MnPathVariable.createAnnotationlessPathVariableSem(it) }
                                      })
    // Annotated path variables get this META in addition to the provider above. That provider is
    // keyed by PATH_VARIABLE_SEM_KEY and covers any UAST parameter whose Java view is a
    // PsiParameter. When javaPsi is null or not a PsiParameter, it yields null.
    MnPathVariable.META.register(registrar, PsiJavaPatterns.psiParameter().withAnnotation("io.micronaut.http.annotation.PathVariable"))
    MnRequestAttribute.META.register(registrar, PsiJavaPatterns.psiParameter().withAnnotation("io.micronaut.http.annotation.RequestAttribute"))
  }

  /**
   * Verb annotations count only on non-private methods. Each verb, plus Error and
   * CustomHttpMethod, has its own META, so a method carrying two verbs gets two models.
   */
  private fun registerHttpMethods(registrar: SemRegistrar) {
    val httpMethod = PsiJavaPatterns.psiMethod().withoutModifiers("private")
    MnGetMethod.META.register(registrar, httpMethod.withAnnotation("io.micronaut.http.annotation.Get"))
    MnPostMethod.META.register(registrar, httpMethod.withAnnotation("io.micronaut.http.annotation.Post"))
    MnPutMethod.META.register(registrar, httpMethod.withAnnotation("io.micronaut.http.annotation.Put"))
    MnPatchMethod.META.register(registrar, httpMethod.withAnnotation("io.micronaut.http.annotation.Patch"))
    MnDeleteMethod.META.register(registrar, httpMethod.withAnnotation("io.micronaut.http.annotation.Delete"))
    MnHeadMethod.META.register(registrar, httpMethod.withAnnotation("io.micronaut.http.annotation.Head"))
    MnOptionsMethod.META.register(registrar, httpMethod.withAnnotation("io.micronaut.http.annotation.Options"))
    MnTraceMethod.META.register(registrar, httpMethod.withAnnotation("io.micronaut.http.annotation.Trace"))
    MnErrorMethod.META.register(registrar, httpMethod.withAnnotation("io.micronaut.http.annotation.Error"))
    MnCustomHttpMethod.META.register(registrar, httpMethod.withAnnotation("io.micronaut.http.annotation.CustomHttpMethod"))
  }

  private fun registerCustomControllers(
    registrar: SemRegistrar,
    psiClassPattern: PsiClassPattern,
    semService: SemService,
  ) {
    // The lambda removes the plain Controller name from the module's controller list. A class
    // carrying only plain Controller is then modeled solely by MnController.META, while one
    // carrying another controller annotation from the list is handled by this provider.
    registerMetaComponents(
      semService,
      registrar,
      psiClassPattern,
      MnController.META_KEY,
      MnController.JAM_KEY,
      createFunction(MnController.JAM_KEY, { MnController.getControllerAnnotations(it).filter { a -> a != "io.micronaut.http.annotation.Controller" } }) { MnController(it.getFirst(), it.getSecond()) },
    )
  }

  /**
   * Server and client WebSocket classes must be non-private and not annotation types.
   */
  private fun registerWebSocket(registrar: SemRegistrar) {
    val nonAnnoClass = PsiJavaPatterns.psiClass().nonAnnotationType().withoutModifiers("private")
    MnServerWebSocket.META.register(registrar, nonAnnoClass.withAnnotation("io.micronaut.websocket.annotation.ServerWebSocket"))
    MnClientWebSocket.META.register(registrar, nonAnnoClass.withAnnotation("io.micronaut.websocket.annotation.ClientWebSocket"))
  }

  private fun registerManagement(registrar: SemRegistrar) {
    // Endpoint classes must be non-private, non-annotation types. Read, Write and Delete
    // operations count only on non-private methods, while Selector parameters have no visibility
    // filter.
    MnManagementEndpoint.META.register(registrar, PsiJavaPatterns.psiClass().nonAnnotationType().withoutModifiers("private").withAnnotation("io.micronaut.management.endpoint.annotation.Endpoint"))
    val mngmMethod = PsiJavaPatterns.psiMethod().withoutModifiers("private")
    MnManagementRead.META.register(registrar, mngmMethod.withAnnotation("io.micronaut.management.endpoint.annotation.Read"))
    MnManagementWrite.META.register(registrar, mngmMethod.withAnnotation("io.micronaut.management.endpoint.annotation.Write"))
    MnManagementDelete.META.register(registrar, mngmMethod.withAnnotation("io.micronaut.management.endpoint.annotation.Delete"))
    MnManagementSelector.META.register(registrar, PsiJavaPatterns.psiParameter().withAnnotation("io.micronaut.management.endpoint.annotation.Selector"))
  }

  private fun registerMq(registrar: SemRegistrar) {
    // Kafka and Rabbit client and listener classes share the non-private, non-annotation class
    // pattern. MnRabbitClient.register receives that pattern and adds its own conditions.
    val nonAnnoClass = getNonAnnoClassPsiPattern()
    MnKafkaClient.META.register(registrar, nonAnnoClass.withAnnotation("io.micronaut.configuration.kafka.annotation.KafkaClient"))
    MnKafkaListener.META.register(registrar, nonAnnoClass.withAnnotation("io.micronaut.configuration.kafka.annotation.KafkaListener"))
    MnRabbitListener.META.register(registrar, nonAnnoClass.withAnnotations("io.micronaut.rabbitmq.annotation.RabbitListener", "io.micronaut.rabbitmq.annotation.RabbitListener"))
    MnRabbitClient.register(registrar, nonAnnoClass)

    // Topic, Topics, Rabbit queue and SendTo registrations below all start from this non-private
    // method pattern.
    val method = PsiJavaPatterns.psiMethod().withoutModifiers("private")
    MnKafkaSingleTopic.META.register(registrar, method.withAnnotation("io.micronaut.configuration.kafka.annotation.Topic"))
    // Besides the method-level META, each Topic annotation element gets its own MnKafkaSingleTopic
    // under KAFKA_SINGLE_TOPIC_SEM_KEY. It is matched by qualified name on the annotation PSI
    // itself.
    registrar.registerSemElementProvider(MnKafkaSingleTopic.KAFKA_SINGLE_TOPIC_SEM_KEY,
                                         PsiJavaPatterns.psiAnnotation().qName("io.micronaut.configuration.kafka.annotation.Topic")
    ) { MnKafkaSingleTopic(it) }

    MnKafkaTopics.META.register(registrar, method.withAnnotation("io.micronaut.configuration.kafka.annotation.Topics"))
    // Rabbit queue registration is delegated to MnRabbitQueue, which receives the non-private
    // method pattern.
    MnRabbitQueue.register(registrar, method)

    MnSendTo.META.register(registrar, method.withAnnotation("io.micronaut.messaging.annotation.SendTo"))
    // SendTo likewise gets both a method-level META and a provider on the annotation element,
    // keyed by MN_SEND_TO_ELEMENT_JAM_KEY.
    registrar.registerSemElementProvider(MnSendTo.MN_SEND_TO_ELEMENT_JAM_KEY,
                                         PsiJavaPatterns.psiAnnotation().qName("io.micronaut.messaging.annotation.SendTo")
    ) { MnSendTo(it) }
  }

  private fun registerCache(registrar: SemRegistrar) {
    val nonAnnoClass = getNonAnnoClassPsiPattern()
    // CacheConfig is class-only, while the cache annotations below register the same META for both
    // classes and methods, so a class-level and a method-level use each get a model.
    MnCacheConfig.META.register(registrar, nonAnnoClass.withAnnotation("io.micronaut.cache.annotation.CacheConfig"))
    MnCacheable.META.register(registrar, nonAnnoClass.withAnnotation("io.micronaut.cache.annotation.Cacheable"))
    MnCacheable.META.register(registrar, PsiJavaPatterns.psiMethod().withAnnotation("io.micronaut.cache.annotation.Cacheable"))
    // Each Cacheable annotation element also gets a provider keyed by JAM_KEY, built by
    // MnSemContributorRegisterCacheClosure.
    registrar.registerSemElementProvider(MnCacheable.JAM_KEY,
                                         PsiJavaPatterns.psiAnnotation().qName("io.micronaut.cache.annotation.Cacheable"),
                                         MnSemContributorRegisterCacheClosure)
    // PutOperations and InvalidateOperations are registered separately on classes and methods,
    // alongside the single CachePut and CacheInvalidate annotations.
    MnCachePutOperations.META.register(registrar, nonAnnoClass.withAnnotation("io.micronaut.cache.annotation.PutOperations"))
    MnCachePutOperations.META.register(registrar, PsiJavaPatterns.psiMethod().withAnnotation("io.micronaut.cache.annotation.PutOperations"))
    MnCachePut.META.register(registrar, nonAnnoClass.withAnnotation("io.micronaut.cache.annotation.CachePut"))
    MnCachePut.META.register(registrar, PsiJavaPatterns.psiMethod().withAnnotation("io.micronaut.cache.annotation.CachePut"))
    // Each CachePut annotation element gets a provider under REPEATABLE_JAM_KEY. The same is done
    // for CacheInvalidate below with its own closure object.
    registrar.registerSemElementProvider(MnCachePut.REPEATABLE_JAM_KEY,
                                         PsiJavaPatterns.psiAnnotation().qName("io.micronaut.cache.annotation.CachePut"),
                                         MnSemContributorRegisterCacheClosure2)
    MnCacheInvalidateOperations.META.register(registrar, nonAnnoClass.withAnnotation("io.micronaut.cache.annotation.InvalidateOperations"))
    MnCacheInvalidateOperations.META.register(registrar, PsiJavaPatterns.psiMethod().withAnnotation("io.micronaut.cache.annotation.InvalidateOperations"))
    MnCacheInvalidate.META.register(registrar, nonAnnoClass.withAnnotation("io.micronaut.cache.annotation.CacheInvalidate"))
    MnCacheInvalidate.META.register(registrar, PsiJavaPatterns.psiMethod().withAnnotation("io.micronaut.cache.annotation.CacheInvalidate"))
    registrar.registerSemElementProvider(MnCacheInvalidate.REPEATABLE_JAM_KEY,
                                         PsiJavaPatterns.psiAnnotation().qName("io.micronaut.cache.annotation.CacheInvalidate"),
                                         MnSemContributorRegisterCacheClosure3)
  }

  private fun registerData(registrar: SemRegistrar, semService: SemService) {
    // Repositories are tried on every class, with no visibility or annotation-type filter in the
    // pattern. createFunction still returns null for annotation types and while indexing is in
    // progress.
    registerMetaComponents(
      semService,
      registrar,
      PsiJavaPatterns.psiClass(),
      MnRepository.META_KEY,
      MnRepository.JAM_KEY,
      createFunction(MnRepository.JAM_KEY, MnSemContributorRegisterDataClosure) { MnRepository(it.getFirst(), it.getSecond()) },
    )
    // Mapped entities use the non-private, non-annotation class pattern. MappedProperty and Id are
    // each registered for methods and for fields.
    MnDataMappedEntity.META.register(registrar, getNonAnnoClassPsiPattern().withAnnotation("io.micronaut.data.annotation.MappedEntity"))
    MnDataMappedProperty.METHOD_META.register(registrar, PsiJavaPatterns.psiMethod().withAnnotation("io.micronaut.data.annotation.MappedProperty"))
    MnDataMappedProperty.FIELD_META.register(registrar, PsiJavaPatterns.psiField().withAnnotation("io.micronaut.data.annotation.MappedProperty"))
    MnDataIdProperty.METHOD_META.register(registrar, PsiJavaPatterns.psiMethod().withAnnotation("io.micronaut.data.annotation.Id"))
    MnDataIdProperty.FIELD_META.register(registrar, PsiJavaPatterns.psiField().withAnnotation("io.micronaut.data.annotation.Id"))
  }

  /**
   * Builds the same pattern as the inline nonAnnoClass values in registerBeans, registerWebSocket
   * and registerManagement, creating a new one on each call.
   */
  private fun getNonAnnoClassPsiPattern(): PsiClassPattern {
    return PsiJavaPatterns.psiClass().nonAnnotationType().withoutModifiers("private")
  }

  // Registers the meta provider and a JAM element provider that builds the element from that meta
  private fun <T : JamElement, Psi : PsiMember> registerMetaComponents(
    semService: SemService,
    registrar: SemRegistrar,
    place: ElementPattern<out Psi>,
    metaKey: SemKey<JamMemberMeta<Psi, T>>,
    semKey: SemKey<T>,
    metaFunction: Function<in Psi, out JamMemberMeta<Psi, T>?>,
  ) {
    // metaFunction may return null for a member. In that case the semKey provider below also
    // yields null.
    registrar.registerSemElementProvider(metaKey, place, metaFunction)
    // The JAM provider fetches the meta through semService instead of calling metaFunction itself,
    // so it depends on the metaKey provider registered just above for the same place pattern. The
    // element is created against PsiElementRef.real of the member, and a null meta gives a null
    // element.
    registrar.registerSemElementProvider(semKey, place) { member -> semService.getSemElement(metaKey, member)?.createJamElement(PsiElementRef.real(member))}
  }

  // Picks the first annotation from the module's list that is present on the member
  private fun <T : JamElement, Psi : PsiMember> createFunction(
    semKey: SemKey<T>,
    annotationsGetter: Function<in Module?, out Collection<String>>,
    metaConsumer: (JamMemberMeta<Psi, T>.() -> Unit)? = null,
    producer: (Pair<String, Psi>) -> T,
  ): Function<Psi, JamMemberMeta<Psi, T>?> {
    // Each returned function is called per candidate member and produces a new meta for that
    // member, or null when nothing applies.
    return Function { psiMember: Psi ->
      if (DumbService.isDumb((psiMember as PsiElement).project)) return@Function null
      // Annotation types are rejected even when the place pattern lets them through, as with the
      // plain psiClass pattern used for repositories.
      if (psiMember is PsiClass && psiMember.isAnnotationType) return@Function null
      // The module can be null for PSI that belongs to no module, and the getter receives that
      // null as is.
      val module = ModuleUtilCore.findModuleForPsiElement(psiMember)
      // find returns the first name, in the getter's order, that the member carries. With a list
      // [A, B] and a member annotated with both, the meta is built for A and B is ignored. A flags
      // value of 0 asks AnnotationUtil for none of its hierarchy, external or inferred checks.
      annotationsGetter.apply(module)
        .find { AnnotationUtil.isAnnotated(psiMember, it, 0) }
        ?.let { getMeta(semKey, producer, metaConsumer, it) }
    }
  }

  /**
   * Creates a meta with no parent and the given semKey. Its instance factory pairs the matched
   * annotation name with the referenced PSI element and passes that pair to producer, for example
   * MnBean(annotationName, psiClass).
   */
  private fun <T : JamElement, Psi : PsiMember> getMeta(
    semKey: SemKey<T>,
    producer: (Pair<String, Psi>) -> T,
    metaConsumer: (JamMemberMeta<Psi, T>.() -> Unit)?,
    anno: String,
  ): JamMemberMeta<Psi, T> {
    val meta = JamMemberMeta<Psi, T>(null, semKey) { ref ->
      val pair = Pair.create(anno, ref.psiElement as Psi)
      return@JamMemberMeta producer(pair)
    }
    // When a metaConsumer is given, it runs on the new meta before it is returned, so any
    // configuration it applies is present on first use.
    metaConsumer?.let { meta.it() }
    return meta
  }
}
