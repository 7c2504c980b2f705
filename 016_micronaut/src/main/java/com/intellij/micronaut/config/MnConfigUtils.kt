/*
 * Decides whether a PSI file is a Micronaut configuration file and builds placeholder references
 * for elements in such files. A file qualifies either when it carries the marker user data or when
 * getMicronautConfigFileIcon returns an icon. The icon is given only when the module has the
 * Micronaut library, a contributor handles the file's type, the base name is a config name, and
 * the file sits directly in a source root. That result is cached per file.
 */
package com.intellij.micronaut.config

import com.intellij.java.library.JavaLibraryModificationTracker
import com.intellij.micronaut.MicronautIcons
import com.intellij.micronaut.MicronautUtils
import com.intellij.microservices.jvm.config.ConfigPlaceholderReference
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.util.Key
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiReference
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import javax.swing.Icon

/**
 * A file whose user data holds true under this key counts as a config file whatever its name or
 * location.
 */
val CONFIGURATION_FILE_MARKER_KEY = Key.create<Boolean>("MnConfigurationFileMarker")

fun isMicronautConfigFile(file: PsiFile): Boolean {
  return getMicronautConfigFileIcon(file) != null || isMarkedAsConfigurationFile(file)
}

private fun isMarkedAsConfigurationFile(file: PsiFile): Boolean {
  return file.getUserData(CONFIGURATION_FILE_MARKER_KEY) == true
}

fun getMicronautConfigFileIcon(file: PsiFile): Icon? {
  // These checks run before the cache is read, so a file outside a Micronaut module is rejected
  // without building a cached value.
  if (file.virtualFile == null) return null
  val fileModule = ModuleUtilCore.findModuleForPsiElement(file) ?: return null
  if (!MicronautUtils.hasMicronautLibrary(fileModule)) return null

  // The cached result depends on the file and on the Java library modification tracker, so it is
  // recomputed when either one changes.
  return CachedValuesManager.getCachedValue(file) {
    val module = ModuleUtilCore.findModuleForPsiElement(file)
    if (module != null && !module.isDisposed) {
      val virtualFile = file.virtualFile
      val roots = ModuleRootManager.getInstance(module).sourceRoots
      for (contributor in MnConfigFileContributor.EP_NAME.extensions) {
        if (contributor.fileType == file.fileType) {
          val nameWithoutExtension = virtualFile.nameWithoutExtension
          // The parent directory must itself be a source root; the same file one subdirectory
          // below a root does not qualify.
          if (isMicronautConfigFileName(nameWithoutExtension) && roots.contains(virtualFile.parent)) {
            return@getCachedValue CachedValueProvider.Result.create(MicronautIcons.MicronautLogo, file,
                                                                    JavaLibraryModificationTracker.getInstance(
                                                                      file.project))
          }
        }
      }
    }
    CachedValueProvider.Result.create(null, file, JavaLibraryModificationTracker.getInstance(file.project))
  }

}

/**
 * For example "application-test" and "bootstrap" match, but "applications" does not.
 */
fun isMicronautConfigFileName(fileName: String): Boolean {
  return fileName == "application" || fileName == "bootstrap" || fileName.startsWith("application-") ||
         fileName.startsWith("bootstrap-")
}

/**
 * Each placeholder range gets a hard (non-soft) reference that accepts random keys and system
 * properties. Meta key completion and prefix matching stay off.
 */
fun createMicronautPlaceholderReferences(element: PsiElement): Array<PsiReference> {
  return ConfigPlaceholderReference.createPlaceholderReferences(element) { elem, range ->
    MnConfigPlaceholderReference.Builder(elem, range, false).withRandomValue().withSystemProperties().build()
  }
}
