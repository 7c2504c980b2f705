/*
 * Supplies PSI references for the keys and values of Micronaut configuration entries by choosing a
 * hint provider for each entry. Value lookup tries three sources in turn: a provider tied to the
 * key's name, then a provider picked by the key's value type, then, for map or indexed keys, the
 * type of the bean property that the key path's last reference resolves to. If none applies, the
 * value gets a reference to itself, or no reference at all when it looks like a web URL. A fixed
 * map of type-keyed providers serves the type lookup, while enum, class and logger providers are
 * built on each call.
 */
package com.intellij.micronaut.config.hints

import com.intellij.microservices.jvm.config.ConfigKeyPathReference
import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.microservices.jvm.config.hints.BooleanHintReferenceProvider
import com.intellij.microservices.jvm.config.hints.ClassHintReferenceProvider
import com.intellij.microservices.jvm.config.hints.EncodingHintReferenceProvider
import com.intellij.microservices.jvm.config.hints.EnumHintReferenceProvider
import com.intellij.microservices.jvm.config.hints.FloatHintReferenceProvider
import com.intellij.microservices.jvm.config.hints.HintReferenceProvider
import com.intellij.microservices.jvm.config.hints.IntegerHintReferenceProvider
import com.intellij.microservices.jvm.config.hints.LocaleHintReferenceProvider
import com.intellij.microservices.jvm.config.hints.LoggerNameReferenceProvider
import com.intellij.microservices.jvm.config.hints.LongHintReferenceProvider
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.paths.GlobalPathReferenceProvider
import com.intellij.openapi.paths.WebReference
import com.intellij.openapi.util.TextRange
import com.intellij.psi.CommonClassNames
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiPrimitiveType
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.PsiType
import com.intellij.psi.PsiWildcardType
import com.intellij.psi.impl.beanProperties.BeanPropertyElement
import com.intellij.psi.util.PsiTypesUtil
import com.intellij.util.ProcessingContext

@Service(Service.Level.APP)
class MnHintReferencesProvider {
  /**
   * Keys are boxed, fully qualified class names, so a primitive such as int finds its provider
   * through java.lang.Integer.
   */
  private val myByTypeProviders: Map<String, HintReferenceProvider> = mapOf(
    CommonClassNames.JAVA_LANG_BOOLEAN to BooleanHintReferenceProvider(),
    CommonClassNames.JAVA_LANG_INTEGER to IntegerHintReferenceProvider(),
    CommonClassNames.JAVA_LANG_LONG to LongHintReferenceProvider(),
    CommonClassNames.JAVA_LANG_FLOAT to FloatHintReferenceProvider(),
    "java.nio.charset.Charset" to EncodingHintReferenceProvider(),
    "java.util.Locale" to LocaleHintReferenceProvider(),
    "java.time.Duration" to MnDurationHintReferenceProvider()
  )

  /**
   * Only the "logger.levels" key gets key references, with logger names matched over the single
   * given range; every other key yields an empty array.
   */
  fun getKeyReferences(
    key: MetaConfigKey,
    keyPsiElement: PsiElement,
    textRange: TextRange,
    context: ProcessingContext
  ): Array<PsiReference> = when (key.name) {
    "logger.levels" -> LoggerNameReferenceProvider().getReferences(keyPsiElement, listOf(textRange), context)
    else -> PsiReference.EMPTY_ARRAY
  }

  fun getValueReferences(
    key: MetaConfigKey,
    keyPsiElement: PsiElement?,
    valuePsiElement: PsiElement,
    valueTextRanges: List<TextRange>,
    context: ProcessingContext
  ): Array<PsiReference> {
    // Explicit provider
    getExplicitProvider(key)?.let {
      return it.getReferences(valuePsiElement, valueTextRanges, context)
    }

    // Provider data type-dependent
    getByTypeProvider(key.effectiveValueElementType)?.let {
      return it.getReferences(valuePsiElement, valueTextRanges, context)
    }

    // The bean-property lookup below needs the key element, so without one the result is an empty
    // array rather than the self-reference fallback.
    if (keyPsiElement == null) return PsiReference.EMPTY_ARRAY
    // Keys that fail this condition skip the POJO lookup and go straight to the fallback.
    if (!MetaConfigKey.MAP_OR_INDEXED_WITHOUT_KEY_HINTS_CONDITION.value(key)) {
      return getEraseOtherReferences(valuePsiElement)
    }

    getPojoValueProvider(keyPsiElement)?.let {
      return it.getReferences(valuePsiElement, valueTextRanges, context)
    }

    // Otherwise just erase other references
    return getEraseOtherReferences(valuePsiElement)
  }

  /**
   * Values that contain ':' and pass the web URL check get no reference; any other value gets one
   * reference that resolves to the value element itself.
   */
  private fun getEraseOtherReferences(valuePsiElement: PsiElement): Array<PsiReference> {
    if (WebReference.isWebReferenceWorthy(valuePsiElement) && valuePsiElement.textContains(':')) {
      val valueText = ElementManipulators.getValueText(valuePsiElement)
      if (GlobalPathReferenceProvider.isWebReferenceUrl(valueText)) {
        return PsiReference.EMPTY_ARRAY
      }
    }
    return arrayOf(PsiReferenceBase.createSelfReference(valuePsiElement, valuePsiElement))
  }

  private fun getExplicitProvider(key: MetaConfigKey): HintReferenceProvider? =
    when (key.name) {
      "logger.levels" -> {
        // If the value element type does not resolve to a class, this returns null and lookup
        // moves on to the by-type step.
        PsiTypesUtil.getPsiClass(key.effectiveValueElementType)?.let { typeClass ->
          object : EnumHintReferenceProvider(typeClass, false) {
            // No logger levels relaxing
            override fun getRelaxedVariants(value: String): List<String> = listOf(value)
          }
        }
      }
      else -> null
    }

  private fun getByTypeProvider(valueType: PsiType?): HintReferenceProvider? {
    if (valueType == null) return null
    // Primitives without a map entry, such as double, give null.
    if (valueType is PsiPrimitiveType) {
      return myByTypeProviders[valueType.boxedTypeName]
    }

    val typeClass = PsiTypesUtil.getPsiClass(valueType) ?: return null
    // Each enum value type gets a new provider bound to that enum class.
    if (typeClass.isEnum) {
      return EnumHintReferenceProvider(typeClass)
    }

    val typeFqn = typeClass.qualifiedName ?: return null
    if (CommonClassNames.JAVA_LANG_CLASS == typeFqn) {
      val parameters = (valueType as PsiClassType).parameters

      // A raw Class, or any parameter count other than one, gives a class provider with no bound.
      if (parameters.size != 1) {
        return ClassHintReferenceProvider(null, false, true) // erasure, no type parameter specified
      }

      // Only a wildcard argument is handled: Class<? extends Foo> limits hints to Foo and its
      // subclasses, while Class<Foo> returns null.
      val typeParameter = parameters[0] as? PsiWildcardType ?: return null
      return ClassHintReferenceProvider(typeParameter.extendsBound.canonicalText, false, true)
    }
    // All other classes use the map, so java.time.Duration gets the duration provider and unlisted
    // types get null.
    return myByTypeProviders[typeFqn]
  }

  private fun getPojoValueProvider(keyPsiElement: PsiElement): HintReferenceProvider? {
    // Only the last segment of the key path counts: for a.b.c, the reference for c must be a bean
    // property reference.
    val lastReference = keyPsiElement.references.lastOrNull() as? ConfigKeyPathReference ?: return null
    if (lastReference.pathType != ConfigKeyPathReference.PathType.BEAN_PROPERTY) {
      return null
    }

    val resolve = lastReference.resolve() as? BeanPropertyElement ?: return null
    // The property's type goes through the same by-type lookup, so a POJO property of type Locale
    // gets locale hints.
    return getByTypeProvider(resolve.propertyType!!)
  }

  companion object {
    /**
     * Returns the single application-level instance of this service.
     */
    fun getInstance(): MnHintReferencesProvider = service()
  }
}
