/*
 * Builds the list of Quarkus configuration keys a module can use by scanning annotated classes and
 * interfaces on its runtime classpath. Keys from libraries and keys from the module's own sources
 * are collected by the same walk but cached apart, and getAllMetaConfigKeys joins the two lists.
 * Field-based @ConfigRoot classes and method-based @ConfigMapping interfaces are walked
 * recursively, and each nesting level adds a dotted segment to the key name. While the IDE is
 * indexing, both caches return an empty list. Lookup of a typed key keeps only the longest names
 * the binder accepts.
 */
package com.intellij.quarkus.config

import com.intellij.jam.JamService
import com.intellij.java.library.JavaLibraryModificationTracker
import com.intellij.lang.jvm.JvmModifier
import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.microservices.jvm.config.MetaConfigKeyManager
import com.intellij.microservices.jvm.config.RelaxedNames
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.util.RecursionGuard
import com.intellij.openapi.util.RecursionManager
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiField
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiType
import com.intellij.psi.impl.source.PsiClassReferenceType
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.ProjectScope
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.PsiModificationTracker
import com.intellij.psi.util.PsiTypesUtil
import com.intellij.quarkus.QuarkusUtils
import com.intellij.quarkus.config.jam.QsConfigGroup
import com.intellij.quarkus.config.jam.QsConfigItem
import com.intellij.quarkus.config.jam.QsConfigRoot
import com.intellij.quarkus.config.smallrye.SmallRyeConfigMapping
import com.intellij.quarkus.config.smallrye.SmallRyeConfigUtils
import com.intellij.util.containers.ContainerUtil
import java.util.Locale

/**
 * One instance serves the whole application, so the recursion guard below is shared by every
 * module and project.
 */
@Service(Service.Level.APP)
class QsMetaConfigKeyManager : MetaConfigKeyManager() {
  /**
   * Keyed by the group field being walked, this guard stops collectConfigRootKeys from re-entering
   * a field it is already processing further up the call stack.
   */
  private val keyRecursionGuard: RecursionGuard<Any> = RecursionManager.createGuard("QsMetaConfigKeyRecursionGuard")

  companion object {
    fun getInstance(): QsMetaConfigKeyManager = service()
  }

  override fun getConfigKeyNameBinder(module: Module): ConfigKeyNameBinder {
    return QsConfigKeyNameBinder
  }

  override fun getAllMetaConfigKeys(module: Module?): List<MetaConfigKey> {
    // A missing module or one without the Quarkus library yields no keys, and no cache is created.
    if (module == null || !QuarkusUtils.hasQuarkusLibrary(module)) return emptyList()
    // Library keys come from their own cache, so editing project sources does not recompute them.
    return ContainerUtil.concat(
      getLibraryMetaConfigKeys(module),
      CachedValuesManager.getManager(module.project).getCachedValue(module) {
        DumbService.getInstance(module.project).let { dumbService ->
          when {
            // The empty result during indexing depends on the dumb-mode tracker, so it is dropped
            // and recomputed once indexing ends.
            dumbService.isDumb -> CachedValueProvider.Result.create(listOf<MetaConfigKey>(), dumbService.modificationTracker)
            else -> CachedValueProvider.Result.create(
              collectKeys(module, false),
              PsiModificationTracker.MODIFICATION_COUNT,
              JavaLibraryModificationTracker.getInstance(module.project)
            )
          }
        }
      }
    )
  }

  override fun filterMatchingKeys(allKeys: List<MetaConfigKey>, configKey: String, module: Module): List<MetaConfigKey> {
    val binder = getConfigKeyNameBinder(module)
    // Picks the matching keys with the longest names, e.g. for candidates "a.b" and "a.b.c" that
    // both bind, only "a.b.c" is returned.
    return filterLongestMatchingKeys(allKeys) { binder.bindsTo(it, configKey) }
  }

  internal fun getLibraryMetaConfigKeys(module: Module): List<MetaConfigKey> {
    // This cache depends only on the library tracker, because library classes change only when
    // dependencies change.
    return CachedValuesManager.getManager(module.project).getCachedValue(module) {
      DumbService.getInstance(module.project).let { dumbService ->
        when {
          dumbService.isDumb -> CachedValueProvider.Result.create(listOf<MetaConfigKey>(), dumbService.modificationTracker)
          else -> CachedValueProvider.Result.create(collectKeys(module, true), JavaLibraryModificationTracker.getInstance(module.project))
        }
      }
    }
  }

  private fun getModuleScope(module: Module, inLibraries: Boolean): GlobalSearchScope {
    val moduleScope: GlobalSearchScope = GlobalSearchScope.moduleRuntimeScope(module, true)
    val librariesScope: GlobalSearchScope = ProjectScope.getLibrariesScope(module.project)
    // The runtime scope includes dependencies; intersecting it with or without the project's
    // libraries splits it into the library half and the source half.
    return if (inLibraries) moduleScope.intersectWith(librariesScope) else moduleScope.intersectWith(GlobalSearchScope.notScope(librariesScope))
  }

  private fun collectKeys(module: Module, inLibraries: Boolean): List<MetaConfigKey> {
    val allKeys: MutableList<QsMetaConfigKey> = ArrayList()
    val moduleScope: GlobalSearchScope = getModuleScope(module, inLibraries)
    val jamService: JamService = JamService.getJamService(module.project)
    // Config roots are scanned only in libraries, or in sources as well under unit tests; in
    // project sources only config mappings and the extra key are collected.
    if (inLibraries || ApplicationManager.getApplication().isUnitTestMode) {
      collectConfigRootKeys(allKeys, moduleScope, jamService)
    }
    collectSmallRyeConfigPropertiesKeys(allKeys, moduleScope, jamService)
    addExtraConfigKeys(allKeys, moduleScope, jamService)
    return allKeys
  }

  private fun collectConfigRootKeys(allKeys: MutableList<QsMetaConfigKey>, scope: GlobalSearchScope, jamService: JamService) {
    val roots: List<QsConfigRoot> =
      jamService.getJamClassElements(QsConfigRoot.CLASS_META, "io.quarkus.runtime.annotations.ConfigRoot", scope)
    for (root in roots) {
      // An interface root is handled as a config mapping with its own prefix and naming strategy,
      // and is skipped when it has no mapping element.
      if (root.psiElement.isInterface) {
        val configMapping = SmallRyeConfigMapping.CLASS_META.getJamElement(root.psiElement) ?: continue
        val configNamingStrategy = QsConfigNamingStrategy.fromSmallRyeStrategy(configMapping.namingStrategy)
        collectSmallRyeConfigMappingPropertyKeys(allKeys, configMapping.prefix, configNamingStrategy, configMapping.psiElement, mutableSetOf())
      }
      else {
        // allFields also returns inherited fields, so superclass items get keys under this root's
        // name.
        for (psiField in root.psiElement.allFields) {
          collectConfigRootKeys(psiField, root.name, allKeys, jamService)
        }
      }
    }
  }

  internal fun collectConfigRootKeys(psiField: PsiField, parentName: String, allKeys: MutableList<QsMetaConfigKey>, jamService: JamService) {
    // Static fields are constants, not configuration items.
    if (psiField.hasModifier(JvmModifier.STATIC)) return
    val item: QsConfigItem? = jamService.getJamElement(psiField, QsConfigItem.FIELD_META)
    // An explicit item name wins; otherwise the field name is converted to hyphenated, lowercase
    // form.
    val itemName: String = item?.name ?: RelaxedNames.camelCaseToHyphen(psiField.name).lowercase(Locale.getDefault())
    val fullName: String = buildConfigKey(parentName, itemName)
    // The unwrapped type is used both to detect a group and as the stored type of the key.
    val type: PsiType = QsConfigUtils.unwrapOptional(psiField.type)
    val psiClass: PsiClass? = PsiTypesUtil.getPsiClass(type)
    // A config group produces no key of its own; its fields are walked with this field's full name
    // as their parent, e.g. "quarkus.http" then "port" gives "quarkus.http.port".
    if (psiClass != null && jamService.getJamElement(QsConfigGroup.CLASS_META.jamKey, psiClass) != null) {
      for (groupField in psiClass.allFields) {
        // If the same field is already on the current walk, the nested call is skipped instead of
        // looping forever.
        keyRecursionGuard.doPreventingRecursion(groupField, false) {
          collectConfigRootKeys(
            groupField, fullName, allKeys, jamService)
        }
      }
    }
    else if (item != null && !fullName.isEmpty()) {
      allKeys.add(QsMetaConfigKey(item.psiElement, fullName, item.defaultValue, type))
    }
  }

  private fun collectSmallRyeConfigPropertiesKeys(allKeys: MutableList<QsMetaConfigKey>, scope: GlobalSearchScope, jamService: JamService) {
    val configMappings: List<SmallRyeConfigMapping> =
      jamService.getJamClassElements(SmallRyeConfigMapping.CLASS_META, "io.smallrye.config.ConfigMapping", scope)
    for (config in configMappings) {
      val configNamingStrategy = QsConfigNamingStrategy.fromSmallRyeStrategy(config.namingStrategy)
      collectSmallRyeConfigMappingPropertyKeys(allKeys, config.prefix, configNamingStrategy, config.psiElement, HashSet<PsiClass>())
    }
  }

  private fun addExtraConfigKeys(allKeys: MutableList<QsMetaConfigKey>, scope: GlobalSearchScope, jamService: JamService) {
    // Adds one fixed key for the first group whose qualified name contains the given text, bound
    // to its "keyspace" field with no default value.
    val group = jamService.getJamClassElements(QsConfigGroup.CLASS_META, "io.quarkus.runtime.annotations.ConfigGroup", scope)
      .filter { it.psiElement.qualifiedName?.contains("CassandraClientConnectionConfig") ?: false }
      .firstOrNull()
    val psiClass = group?.psiElement ?: return
    val field = psiClass.allFields.find { it.name == "keyspace" } ?: return
    allKeys.add(QsMetaConfigKey(field, "quarkus.cassandra.keyspace", null, field.type))
  }

  internal fun collectSmallRyeConfigMappingPropertyKeys(allKeys: MutableList<QsMetaConfigKey>,
                                                        prefix: String,
                                                        namingStrategy: QsConfigNamingStrategy,
                                                        psiClass: PsiClass,
                                                        visited: MutableSet<PsiClass>) {
    // Non-interfaces are ignored. The visited set stops cycles between mapping interfaces, and it
    // holds only the interfaces on the current path of the walk.
    if (!psiClass.isInterface || !visited.add(psiClass)) return

    // Runs for each public, non-static, parameterless interface method, including inherited ones.
    collectConfigInterfaceMethodKeys(psiClass) { method ->
      val returnType = method.returnType
      // A method without a return type is skipped.
      val type = QsConfigUtils.unwrapOptional(returnType ?: return@collectConfigInterfaceMethodKeys)
      val name = namingStrategy.provideName(method)
      if (type is PsiClassType) {
        val typeClass = type.resolve() ?: return@collectConfigInterfaceMethodKeys
        // Enums and classes under "java." are leaf values, so each one becomes a single key.
        if (typeClass.isEnum || isBuiltIn(typeClass)) {
          createPlainConfigKey(prefix, name, allKeys, method, type, namingStrategy)
          // For a map declared with an unnamed key, the value interface's members are also
          // collected under the same prefix, with no key segment added.
          if (MetaConfigKey.AccessType.forPsiType(type) == MetaConfigKey.AccessType.MAP && SmallRyeConfigUtils.declaredWithUnnamedKey(method)) {
            val mapValueTypePsiClass = getMapValueTypePsiClass(type) ?: return@collectConfigInterfaceMethodKeys
            collectSmallRyeConfigMappingPropertyKeys(allKeys, prefix, namingStrategy, mapValueTypePsiClass, visited)
          }
        }
        else {
          // Any other class type is a nested mapping; its members get this method's name as an
          // extra segment, or only the current prefix when the parent name is used.
          val nestedPrefix = buildConfigKey(prefix, name, SmallRyeConfigUtils.useParentName(method))
          collectSmallRyeConfigMappingPropertyKeys(allKeys, nestedPrefix, namingStrategy, typeClass, visited)
        }
      }
      else {
        // Primitive, array and other non-class types are leaves.
        createPlainConfigKey(prefix, name, allKeys, method, type, namingStrategy)
      }
    }
    // Removing the interface again lets a sibling branch reach it once more; only true cycles are
    // blocked.
    visited.remove(psiClass)
  }

  /**
   * Returns the second type argument of a map-like type, e.g. Foo for Map<String, Foo>; it is null
   * for a raw type or a non-class argument.
   */
  private fun getMapValueTypePsiClass(type: PsiType): PsiClass? =
    (type as? PsiClassReferenceType)?.parameters?.getOrNull(1)?.let { it as? PsiClassReferenceType }?.resolve()

  private fun createPlainConfigKey(prefix: String,
                                   name: String,
                                   allKeys: MutableList<QsMetaConfigKey>,
                                   method: PsiMethod,
                                   type: PsiType,
                                   namingStrategy: QsConfigNamingStrategy) {
    // When the parent name is used, the key is the prefix alone, without the method's name.
    val fullName = buildConfigKey(prefix, name, SmallRyeConfigUtils.useParentName(method))
    allKeys.add(QsMetaConfigKey(method,
                                fullName,
                                SmallRyeConfigUtils.getDefaultValue(method),
                                type,
                                namingStrategy))
  }

  private fun collectConfigInterfaceMethodKeys(psiClass: PsiClass, keyCollector: (PsiMethod) -> Unit) {
    if (!psiClass.isInterface) return
    for (method in psiClass.allMethods) {
      // The check that the declaring class is an interface excludes methods that come from Object.
      if (!method.hasModifier(JvmModifier.STATIC) && method.hasModifier(JvmModifier.PUBLIC) &&
          method.parameters.isEmpty() && method.containingClass?.isInterface == true) {
        keyCollector(method)
      }
    }
  }

  // Joins parent and item with a dot; the parent alone is kept when the item is blank or the parent name is used
  private fun buildConfigKey(parent: String, item: String, useParentName: Boolean = false): String =
    if (useParentName || item.isBlank()) parent else if (parent.isEmpty()) item else "$parent.$item"

  /**
   * Only names starting with "java." count, so types from other packages are walked as nested
   * mappings.
   */
  private fun isBuiltIn(psiClass: PsiClass): Boolean = psiClass.qualifiedName?.startsWith("java.") ?: false

  // Keeps only the matching keys whose names are the longest
  private fun filterLongestMatchingKeys(allKeys: List<MetaConfigKey>, predicate: (MetaConfigKey) -> Boolean): List<MetaConfigKey> {
    // Sorting longest first puts the longest match at index 0; an empty list gives -1, and
    // takeWhile then returns an empty list. Names of equal length are all kept.
    val keys = allKeys.filter(predicate).sortedByDescending { it.name.length }
    val biggestKeyLength = keys.getOrNull(0)?.name?.length ?: -1
    return keys.takeWhile { it.name.length >= biggestKeyLength }
  }
}
