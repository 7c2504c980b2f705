package com.intellij.micronaut.config

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.JamService
import com.intellij.java.library.JavaLibraryModificationTracker
import com.intellij.micronaut.MicronautUtils
import com.intellij.micronaut.jam.beans.MnConfigurationProperties
import com.intellij.microservices.jvm.config.ConfigKeyDeclarationPsiElement
import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.microservices.jvm.config.MetaConfigKeyManager
import com.intellij.microservices.jvm.config.RelaxedNames
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiModifier
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.searches.AnnotatedElementsSearch
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.uast.UastModificationTracker
import java.util.Locale

/**
 * The config keys of a Micronaut module: a key for each property of its configuration properties beans, under the
 * bean's prefix (`my.app.max-size` for `maxSize` in `@ConfigurationProperties("my.app")`); keys of each-property beans
 * have a `*` part for the entry's name.
 */
@Service(Service.Level.APP)
class MnMetaConfigKeyManager : MetaConfigKeyManager() {
  override fun getConfigKeyNameBinder(module: Module): ConfigKeyNameBinder = MnConfigKeyNameBinder

  override fun getAllMetaConfigKeys(module: Module?): List<MetaConfigKey> {
    // Modules without Micronaut get no keys and no cache entry.
    if (module == null || !MicronautUtils.hasMicronautLibrary(module)) return emptyList()
    // Cached per module; rebuilt after any source or library change.
    return CachedValuesManager.getManager(module.project).getCachedValue(module) {
      CachedValueProvider.Result.create(collectKeys(module), UastModificationTracker.getInstance(module.project),
                                        JavaLibraryModificationTracker.getInstance(module.project))
    }
  }

  private fun collectKeys(module: Module): List<MetaConfigKey> {
    // Libraries are in scope, so configuration beans in jars give keys too.
    val scope = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module)
    val jamService = JamService.getJamService(module.project)
    val keys = ArrayList<MetaConfigKey>()
    for (bean in jamService.getJamClassElements(MnConfigurationProperties.META, CONFIGURATION_PROPERTIES, scope)) {
      // A fresh visited set per root bean; it only stops repeat visits within one class tree.
      collectClassKeys(bean.psiElement ?: continue, keys, HashSet())
    }
    val eachProperty = JavaPsiFacade.getInstance(module.project).findClass(EACH_PROPERTY, scope)
    if (eachProperty != null) {
      for (psiClass in AnnotatedElementsSearch.searchPsiClasses(eachProperty, scope).findAll()) {
        collectClassKeys(psiClass, keys, HashSet())
      }
    }
    return keys
  }

  private fun collectClassKeys(psiClass: PsiClass, keys: MutableList<MetaConfigKey>, visited: MutableSet<PsiClass>) {
    if (!visited.add(psiClass)) return
    // A class with neither annotation, or with no string value, gives no keys, and its inner
    // classes are skipped.
    val prefix = prefixOf(psiClass) ?: return
    for (field in psiClass.fields) {
      // Only instance fields become keys.
      if (field.hasModifierProperty(PsiModifier.STATIC)) continue
      keys.add(MnMetaConfigKey("$prefix.${RelaxedNames.camelCaseToHyphen(field.name).lowercase(Locale.ROOT)}", field, field.type))
    }
    for (inner in psiClass.innerClasses) collectClassKeys(inner, keys, visited)
  }

  /** The prefix of a configuration bean's keys, nested beans under their outer bean's prefix. */
  private fun prefixOf(psiClass: PsiClass): String? {
    // ConfigurationProperties wins over EachProperty. A nested "pool" inside "my.app" gives
    // my.app.pool; without an outer prefix, its own value stands alone.
    AnnotationUtil.findAnnotation(psiClass, CONFIGURATION_PROPERTIES)?.let { annotation ->
      val value = AnnotationUtil.getDeclaredStringAttributeValue(annotation, "value") ?: return null
      val outer = psiClass.containingClass?.let { prefixOf(it) }
      return if (outer != null) "$outer.$value" else value
    }
    AnnotationUtil.findAnnotation(psiClass, EACH_PROPERTY)?.let { annotation ->
      val value = AnnotationUtil.getDeclaredStringAttributeValue(annotation, "value") ?: return null
      return "$value.*"
    }
    return null
  }

  /** A key known only by its name, for searching values of keys that no bean declares. */
  fun createFakeConfigKey(module: Module, keyName: String): MetaConfigKey = MnMetaConfigKey(keyName, FakeKeyDeclaration(module.project, keyName), null)

  /**
   * A declaration in no file and with no parent; only its name and project are known.
   */
  private class FakeKeyDeclaration(private val project: Project, private val keyName: String) : ConfigKeyDeclarationPsiElement(null) {
    override fun getParent(): PsiElement? = null

    override fun getName(): String = keyName

    override fun getPresentableText(): String = keyName

    override fun getLocationString(): String? = null

    override fun getProject(): Project = project

    override fun getContainingFile(): PsiFile? = null
  }

  /**
   * Relaxed binding: a written key binds to a declared one when they are equal ignoring case, '-' and '_'; a
   * parametrized key takes any value for its parameter; a map or list key takes entries after its name.
   */
  private object MnConfigKeyNameBinder : ConfigKeyNameBinder {
    /**
     * "Max_Size", "max-size" and "maxSize" all become "maxsize"; dots stay.
     */
    private fun normalize(text: String): String = text.lowercase(Locale.ROOT).replace("-", "").replace("_", "")

    /** The normalized key name with its `*` part (one name part unless last) taken from the normalized written key, or null when they do not fit. */
    private fun bindParameter(name: String, text: String): String? {
      val star = name.indexOf('*')
      val prefix = name.substring(0, star)
      val suffix = name.substring(star + 1)
      if (!text.startsWith(prefix)) return null
      // With '*' last the parameter takes the rest of the text, dots included; otherwise it runs
      // up to the next dot. datasources.*.url with datasources.default.url gives
      // datasources.default.url.
      val end = if (suffix.isEmpty()) text.length else text.indexOf('.', prefix.length)
      // No dot after the prefix, or an empty parameter, does not fit.
      if (end <= prefix.length) return null
      // The suffix is not checked here; the equality test in bindsTo decides.
      return prefix + text.substring(prefix.length, end) + suffix
    }

    override fun bindsTo(key: MetaConfigKey, configKeyText: String): Boolean {
      val parametrized = MnParametrizedConfigKey.getParametrizedConfigKey(key.name)
      // The raw-text match is case-sensitive; when it fails, e.g. for DataSources.default.URL, the
      // '*' is bound on the normalized text instead.
      val concreteName = parametrized?.getParameterRange(configKeyText)?.let { range ->
        key.name.replace("*", range.substring(configKeyText))
      } ?: key.name
      val text = normalize(configKeyText)
      val name = normalize(concreteName).let { if (it.contains('*')) bindParameter(it, text) ?: it else it }
      if (name == text) return true
      // Map, enum-map and indexed keys also take keys below them: my.map.a or my.list[0] for
      // my.map or my.list.
      return key.isAccessType(MetaConfigKey.AccessType.MAP, MetaConfigKey.AccessType.ENUM_MAP, MetaConfigKey.AccessType.INDEXED) &&
             (text.startsWith("$name.") || text.startsWith("$name["))
    }

    override fun matchesPart(keyPart: String, text: String): Boolean = normalize(keyPart) == normalize(text)
  }

  companion object {
    private const val CONFIGURATION_PROPERTIES = "io.micronaut.context.annotation.ConfigurationProperties"
    private const val EACH_PROPERTY = "io.micronaut.context.annotation.EachProperty"

    @JvmStatic
    fun getInstance(): MnMetaConfigKeyManager = service()
  }
}
