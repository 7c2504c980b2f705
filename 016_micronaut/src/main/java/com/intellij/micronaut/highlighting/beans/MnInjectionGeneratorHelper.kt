/*
 * Supplies Micronaut-specific bean lookup, naming, icons and annotations to the generic injection
 * generator. findMatchingBeans gathers beans from the module's bean model plus known injection
 * candidates. It matches them against a typed prefix by type-derived name or @Named alias and
 * wraps each with its @Named qualifiers. getBeanDescriptor and the constructor handler then turn a
 * chosen wrapper into annotations to insert. The inject annotation name is shared mutable state
 * that only checkInject (called from findMatchingBeans) can switch from jakarta to javax, so
 * lookup must run before descriptors or the handler are built for that fallback to apply.
 */
package com.intellij.micronaut.highlighting.beans

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.codeInsight.completion.impl.CamelHumpMatcher
import com.intellij.lang.jvm.actions.AnnotationRequest
import com.intellij.lang.jvm.actions.annotationRequest
import com.intellij.micronaut.MicronautUtils
import com.intellij.micronaut.jam.beans.MnBeanDefinition
import com.intellij.micronaut.jam.beans.MnBeansModel
import com.intellij.micronaut.jam.beans.MnInject
import com.intellij.micronaut.jam.beans.MnPsiClassBeanDefinition
import com.intellij.micronaut.jam.beans.MnStereotypeElement
import com.intellij.microservices.jvm.inject.InjectionConstructorHandler
import com.intellij.microservices.jvm.inject.InjectionDescriptor
import com.intellij.microservices.jvm.inject.InjectionGeneratorContext
import com.intellij.microservices.jvm.inject.InjectionGeneratorHelper
import com.intellij.microservices.jvm.inject.InjectionType
import com.intellij.openapi.module.Module
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiNameHelper
import com.intellij.psi.PsiType
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.PsiTypesUtil
import com.intellij.util.SmartList
import com.intellij.micronaut.provider.beans.isInjectionPoint
import com.intellij.micronaut.provider.beans.isBeanMappedClass
import com.intellij.micronaut.provider.beans.isMicronautTest
import com.intellij.psi.PsiClass
import icons.JavaUltimateIcons
import javax.swing.Icon
import kotlin.streams.asSequence
import org.jetbrains.uast.UAnnotated
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UField
import org.jetbrains.uast.UFieldEx
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.toUElement

abstract class MnInjectionGeneratorHelper(
  elementPointer: SmartPsiElementPointer<PsiElement>,
  name: String,
  context: InjectionGeneratorContext,
  private val module: Module
) : InjectionGeneratorHelper<MnInjectionGeneratorHelper.MnBeanDefinitionWrapper>(elementPointer, name, context) {

  data class MnBeanDefinitionWrapper(val bean: MnBeanDefinition, val name: String, val qualifiers: List<AnnotationRequest>) {
    /**
     * Computed once at construction: null when name equals the type-derived name, otherwise the
     * capitalized type name, e.g. alias "primary" on type MyService gives "MyService".
     */
    val location = bean.getBeanLocation(name)
  }

  /**
   * Mutable default; checkInject may replace it, and every descriptor and constructor handler
   * created afterwards uses the current value.
   */
  private var injectAnnotation = "jakarta.inject.Inject"

  override fun getBeanName(bean: MnBeanDefinitionWrapper): String = bean.name

  override fun getBeanLocation(bean: MnBeanDefinitionWrapper) = bean.location

  override fun getBeanIdentifyingPsiElement(bean: MnBeanDefinitionWrapper) = bean.bean.definingPsiElement

  override fun getBeanType(bean: MnBeanDefinitionWrapper): PsiType? = bean.bean.beanType

  private fun MnBeanDefinition.getAlias(): String? {
    val uElement = definingPsiElement.toUElement(UAnnotated::class.java) ?: return null
    for (uAnnotation in uElement.uAnnotations) {
      val annotation = uAnnotation.javaPsi ?: continue
      if (annotation.qualifiedName != "javax.inject.Named" && annotation.qualifiedName != "jakarta.inject.Named") continue
      val annotationValue = annotation.findDeclaredAttributeValue("value")
      return (if (annotationValue == null) definingPsiElement.getElementName() else
        AnnotationUtil.getStringAttributeValue(annotationValue))
    }
    return null
  }

  /**
   * Tries class, then method, then field, returning the first name found.
   */
  private fun PsiElement.getElementName(): String? = this.toUElement(UClass::class.java)?.javaPsi?.name ?:
                                                     this.toUElement(UMethod::class.java)?.name ?:
                                                     this.toUElement(UField::class.java)?.name

  override fun getBeanIcon(bean: MnBeanDefinitionWrapper): Icon {
    val beanDefinition = bean.bean
    // Stereotype beans supply their own icon; every other bean gets the generic CDI bean icon.
    if (beanDefinition is MnStereotypeElement) return beanDefinition.getBeanIcon(false)
    return JavaUltimateIcons.Cdi.Bean
  }

  /**
   * Only fields that are UFieldEx instances are checked as injection points.
   */
  override fun hasFieldInjection(uClass: UClass): Boolean = uClass.fields.any { it is UFieldEx && isInjectionPoint(it) }

  /**
   * Any non-constructor injection-point method counts as setter injection.
   */
  override fun hasSetterInjection(uClass: UClass): Boolean = uClass.methods.any { !it.isConstructor && isInjectionPoint(it) }

  override fun findMatchingBeans(prefix: String): List<MnBeanDefinitionWrapper> {
    checkInject()
    val matcher = CamelHumpMatcher(prefix, true)
    val beans = HashMap<MnBeanDefinition, Pair<String, Int>>()

    val allBeans = MnBeansModel.getAllBeans(module)

    // getBeanName here resolves to the top-level function taking MnBeanDefinition, not the wrapper
    // override.
    for (bean in allBeans.asSequence() + getKnownInjectionCandidates()) {
      val typeName = getBeanName(bean)
      // An exact match on type name or alias ends the search and returns just that bean.
      if (typeName == prefix) {
        return listOf(MnBeanDefinitionWrapper(bean, typeName, getQualifiers(bean)))
      }
      val alias = bean.getAlias()
      if (alias != null && alias == prefix) {
        return listOf(MnBeanDefinitionWrapper(bean, alias, getQualifiers(bean)))
      }
      // The alias is the displayed name even when only the type name matched.
      val name = alias ?: typeName
      if (alias != null && matcher.prefixMatches(alias)) {
        // The map is keyed by bean, so a bean seen twice keeps the last computed name and degree.
        beans[bean] = Pair(name, matcher.matchingDegree(alias))
        continue
      }
      if (matcher.prefixMatches(typeName)) {
        beans[bean] = Pair(name, matcher.matchingDegree(typeName))
      }
    }
    val list = ArrayList(beans.entries)
    // best matching degree first, ties ordered by name
    list.sortWith { t1, t2 ->
      val matchingDegree = t2.value.second - t1.value.second
      if (matchingDegree == 0) {
        StringUtil.compare(t1.value.first, t2.value.first, false)
      }
      else matchingDegree
    }
    return list.map {
      MnBeanDefinitionWrapper(it.key, it.value.first, getQualifiers(it.key))
    }
  }

  /**
   * Only classes that resolve in the module with dependencies and libraries become candidates;
   * unresolved names are dropped.
   */
  private fun getKnownInjectionCandidates(): Collection<MnBeanDefinition> {
    val javaPsiFacade = JavaPsiFacade.getInstance(module.project)
    return MnBeansModel.KNOWN_INJECTION_CANDIDATES.keys
      .mapNotNull {
        val psiClass = javaPsiFacade.findClass(it, GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module))
        if (psiClass == null) null else MnPsiClassBeanDefinition(psiClass) }
  }

  override fun getBeanDescriptor(bean: MnBeanDefinitionWrapper, type: InjectionType): InjectionDescriptor? {
    // An alias that is not a valid Java identifier, such as "my-bean", falls back to the
    // type-derived name.
    val name = if (PsiNameHelper.getInstance(context.project).isIdentifier(bean.name)) bean.name else getBeanName(bean.bean)
    // Returns null when the bean type does not resolve to a class, so no descriptor is produced.
    val psiClass = PsiTypesUtil.getPsiClass(bean.bean.beanType) ?: return null
    val annotations = SmartList<AnnotationRequest>()
    // Constructor parameters get no inject annotation because MnConstructorHandler annotates the
    // constructor instead.
    if (type != InjectionType.CONSTRUCTOR) {
      annotations.add(annotationRequest(injectAnnotation))
    }
    annotations.addAll(bean.qualifiers)

    return InjectionDescriptor(name, PsiTypesUtil.getClassType(psiClass), annotations)
  }

  override fun getConstructorHandler(): InjectionConstructorHandler {
    return MnConstructorHandler(injectAnnotation)
  }

  @Suppress("DEPRECATION")
  private fun getQualifiers(bean: MnBeanDefinition): List<AnnotationRequest> {
    // Elements that are not annotatable yield no qualifiers; every @Named annotation found is
    // copied as a request.
    val annotated = bean.definingPsiElement.toUElement(UAnnotated::class.java) ?: return emptyList()
    return annotated.uAnnotations.mapNotNull { ua ->
      val javaPsi = ua.javaPsi ?: return@mapNotNull null
      if (javaPsi.qualifiedName != "javax.inject.Named" && javaPsi.qualifiedName != "jakarta.inject.Named") return@mapNotNull null
      annotationRequest(javaPsi)
    }
  }

  private class MnConstructorHandler(private val injectAnnotation: String) : InjectionConstructorHandler {
    override fun findConstructor(uClass: UClass): UMethod? {
      val constructors = uClass.methods.filter { it.isConstructor }
      // A lone constructor is used as-is; otherwise the first one carrying inject metadata, or
      // null if none does.
      if (constructors.size == 1) return constructors.first()
      return constructors.find { MnInject.METHOD_META.getJamElement(it.javaPsi) != null }
    }

    override fun getAnnotationRequests(uClass: UClass): List<AnnotationRequest> {
      val constructors = uClass.methods.filter { it.isConstructor }
      // The inject annotation is requested only when the class declares at least one constructor.
      return if (constructors.isEmpty()) emptyList()
      else listOf(annotationRequest(injectAnnotation))
    }
  }

  // falls back to javax.inject when only that flavour is available in the module
  private fun checkInject() {
    // Switches to javax only when jakarta is absent and javax present; nothing switches it back
    // for this instance.
    if (!MicronautUtils.hasJakartaInject(module) && MicronautUtils.hasJavaxInject(module)) {
      injectAnnotation = "javax.inject.Inject"
    }
  }
}

/**
 * Records are excluded; other classes qualify if bean-mapped or a Micronaut test.
 */
internal fun isSuitableForInjection(psiClass: PsiClass) =
  !psiClass.isRecord && (psiClass.isBeanMappedClass() || psiClass.isMicronautTest())

internal fun getBeanName(bean: MnBeanDefinition): String =
  bean.beanType?.presentableText?.let {
    // "Repository<User>" becomes "repository<User>" then "repository"; without "<" substringBefore
    // gives null and the name is kept; a null bean type gives an empty string.
    StringUtil.decapitalize(it).let { name -> StringUtil.substringBefore(name, "<") ?: name }
  }.orEmpty()

internal fun MnBeanDefinition.getBeanLocation(name: String): String? {
  val typeName = getBeanName(this)
  return if (typeName != name) StringUtil.capitalize(typeName) else null
}
