/*
 * Recognises a module's config files, finds configuration profile names, builds profile and
 * placeholder references, and trims keys. A file counts as a config file only when its module has
 * the Quarkus library, some contributor handles its file type, its name without extension is
 * "application" and it sits directly in a source root; that result is cached per file. Profile
 * names merge the predefined ones with those each contributor reads from config files, cached per
 * module and test flag until any PSI change. processConfigFiles is the shared walk over
 * contributors and their files, also used by the placeholder reference.
 */
package com.intellij.quarkus.config

import com.intellij.java.library.JavaLibraryModificationTracker
import com.intellij.microservices.jvm.config.ConfigPlaceholderReference
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.util.TextRange
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiType
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.PsiModificationTracker
import com.intellij.quarkus.QuarkusIcons
import com.intellij.quarkus.QuarkusUtils
import com.intellij.quarkus.config.profiles.QsProfilePsiReference
import com.intellij.quarkus.config.profiles.QsProfileTarget
import com.intellij.quarkus.config.profiles.PREDEFINED_PROFILES
import com.intellij.util.PairProcessor
import com.intellij.util.containers.ConcurrentFactoryMap
import javax.swing.Icon
import kotlin.jvm.JvmStatic

object QsConfigUtils {
  fun isConfigFile(file: PsiFile): Boolean {
    return getConfigFileIcon(file) != null
  }

  @JvmStatic
  fun getConfigFileIcon(file: PsiFile): Icon? {
    // Files with no virtual file, such as in-memory ones, never count as config files.
    if (file.virtualFile == null) return null

    val fileModule = ModuleUtilCore.findModuleForPsiElement(file)
    // The library check runs on every call outside the cache; inside, the module is looked up
    // again and checked for disposal before use.
    return if ((fileModule == null || !QuarkusUtils.hasQuarkusLibrary(fileModule))) null
    else CachedValuesManager.getCachedValue(file) {
      var resultIcon: Icon? = null
      val module = ModuleUtilCore.findModuleForPsiElement(file)
      val valid = module != null && !module.isDisposed
      if (valid) {
        val virtualFile = file.virtualFile
        val sourceRoots = ModuleRootManager.getInstance(module!!).sourceRoots
        for (contributor in QsConfigFileContributor.EP_NAME.extensions) {
          if (contributor.fileType == file.fileType) {
            val isMicroProfileName = isConfigFileName(virtualFile.nameWithoutExtension)
            // The parent folder must itself be a source root, so an application file in a
            // subfolder of a root does not qualify.
            if (isMicroProfileName && sourceRoots.contains(virtualFile.parent)) {
              resultIcon = QuarkusIcons.Quarkus
              break
            }
          }
        }
      }
      // A null icon is cached too, so a negative answer is reused until the file or the library
      // tracker changes.
      CachedValueProvider.Result.create(resultIcon, file, JavaLibraryModificationTracker.getInstance(file.project))
    }
  }

  fun isConfigFileName(fileName: String): Boolean {
    return "application" == fileName
  }

  fun createProfileReference(element: PsiElement): PsiReference? {
    val text = ElementManipulators.getValueText(element)
    // For "%dev.quarkus.http.port", endIndex is 4 and the range covers just "dev" (startOffset+1
    // to startOffset+4); with no dot, as in "%dev", the range runs to the end of the text.
    if (text.isNotEmpty() && text[0] == '%') {
      val module = ModuleUtilCore.findModuleForPsiElement(element) ?: return null
      var endIndex = text.indexOf('.')
      if (endIndex < 0) endIndex = text.length
      val startOffset = ElementManipulators.getOffsetInElement(element)
      val range = TextRange.create(startOffset + 1, startOffset + endIndex)
      return QsProfilePsiReference(element, range, module)
    }
    return null
  }

  fun findProfiles(module: Module, includeTests: Boolean): Collection<String> {
    // LinkedHashSet keeps predefined profiles first in their order, appends discovered names and
    // drops duplicates.
    val names: MutableSet<String> = LinkedHashSet(PREDEFINED_PROFILES)
    for (target in findProfileTargets(module, includeTests)) {
      names.add(target.name)
    }
    return names
  }

  @JvmStatic
  private fun findProfileTargets(module: Module, includeTests: Boolean): Collection<QsProfileTarget> {
    // One map per module, keyed by the test flag; each flag's list is computed lazily on first
    // request and the whole map is dropped on any PSI modification.
    return CachedValuesManager.getManager(module.project)
      .getCachedValue(module, { CachedValueProvider.Result.create(ConcurrentFactoryMap.createMap { withTests: Boolean -> processConfigFilesInner(module, withTests) }, PsiModificationTracker.MODIFICATION_COUNT) }).getValue(includeTests)
  }

  private fun processConfigFilesInner(module: Module, withTests: Boolean): ArrayList<QsProfileTarget> {
    // The set removes targets repeated across files; the resulting list has no fixed order.
    val globalResult = HashSet<QsProfileTarget>()
    processConfigFiles(module, withTests) { contributor, file: PsiFile ->
      globalResult.addAll(contributor.getProfiles(file))
      true
    }
    return ArrayList(globalResult)
  }

  fun createPlaceholderReferences(element: PsiElement): Array<PsiReference> {
    return ConfigPlaceholderReference.createPlaceholderReferences(element
    ) { psiElement: PsiElement?, range: TextRange ->
      QsConfigPlaceholderReference.Builder(psiElement, range, false)
        .withSystemProperties().build()
    }
  }

  fun trimProfile(text: String): String {
    // For "%dev.a.b" the profile is "dev", substringAfter gives ".a.b" and removing the dot gives
    // "a.b"; "%dev" alone becomes "".
    val profile = getProfile(text) ?: return text
    return text.substringAfter(profile).removePrefix(".")
  }

  fun trimIndex(text: String): String {
    // Only a bracketed number at the very end matches: "list[3]" becomes "list", while "a[1].b" is
    // returned unchanged.
    val match = Regex("\\[[0-9]+]$").find(text)
    if (match != null) {
      val index = match.value
      return text.substringBeforeLast(index)
    }
    return text
  }

  fun getProfile(text: String): String? {
    if (text.isEmpty() || !text.startsWith("%")) {
      return null
    }
    // With no dot the whole remainder is the profile, so "%test" gives "test" and "%" gives "".
    return text.removePrefix("%").substringBefore(".")
  }

  fun unwrapOptional(type: PsiType): PsiType {
    // Needs exactly one type argument and an Optional canonical name, so Optional<String> yields
    // String; raw Optional or any other class type is returned as is.
    if (type is PsiClassType && type.parameterCount == 1) {
      val canonicalText = type.getCanonicalText()
      if (canonicalText.startsWith("java.util.Optional<")) {
        return type.parameters[0]
      }
    }
    return type
  }

  fun processConfigFiles(module: Module, includeTests: Boolean, processor: PairProcessor<QsConfigFileContributor, PsiFile>) {
    val manager = PsiManager.getInstance(module.project)
    // A false return from the processor ends the whole walk across all contributors; virtual files
    // with no PSI file are skipped silently.
    for (contributor in QsConfigFileContributor.EP_NAME.extensionList) {
      for (virtualFile in contributor.findConfigFiles(module, includeTests)) {
        val findFile = manager.findFile(virtualFile)
        if (findFile != null) {
          if (!processor.process(contributor, findFile)) {
            return
          }
        }
      }
    }
  }
}
