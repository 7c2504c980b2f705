/*
 * Project-level registry that maps a language and a service interface to one service instance.
 * Instances come from the "com.intellij.jpa.languageService" extension point. On the first request
 * for a language, every extension for that language id is instantiated and cached, and later
 * lookups scan the cached pairs for an exact interface match. The companion's PsiElement helpers
 * take language and project from the element inside a read action.
 */
package com.intellij.jpa.jpb.model.core.multilanguage

import com.intellij.lang.Language
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import kotlin.jvm.JvmStatic

@Service(Service.Level.PROJECT)
class LanguageServiceManager(private val project: Project) {

    companion object {

        protected val EP_NAME: ExtensionPointName<HLanguageServiceEP> =
            ExtensionPointName<HLanguageServiceEP>("com.intellij.jpa.languageService")

        @JvmStatic
        fun getInstance(project: Project): LanguageServiceManager {
            return project.getService(LanguageServiceManager::class.java)
        }

        /**
         * runReadAction lets callers on any thread read the element's project and language.
         */
        @JvmStatic
        fun <T : HLanguageService> getService(psiElement: PsiElement, serviceClass: Class<T>): T? {
            return runReadAction {
                getInstance(psiElement.project).getService(psiElement.language, serviceClass)
            }
        }

        inline fun <reified T : HLanguageService> getService(psiElement: PsiElement): T? {
            return getService(psiElement, T::class.java)
        }

        inline fun <reified T : HLanguageService> isSupported(psiElement: PsiElement): Boolean {
            return getService<T>(psiElement) != null
        }
    }

    /**
     * Keyed by language id; each pair holds the loaded interface class and the instance created
     * for it.
     */
    private val actionHandlers = mutableMapOf<String, List<Pair<Class<HLanguageService>, HLanguageService>>>()

    fun <T : HLanguageService> getService(psiFile: PsiFile, actionClass: Class<T>): T? {
        return getService(psiFile.language, actionClass)
    }

    /**
     * Matching uses class equality, so a service registered under a sub- or superinterface of
     * actionClass is not found; with duplicates the first registered entry wins.
     */
    fun <T : HLanguageService> getService(language: Language, actionClass: Class<T>): T? {
        val actions = getActions(language)
        actions.forEach { (key, action) ->
            @Suppress("UNCHECKED_CAST")
            if (key == actionClass) return action as T
        }
        return null
    }

    // Services for a language are loaded once and cached by language id
    private fun getActions(language: Language): List<Pair<Class<HLanguageService>, HLanguageService>> {
        // The unlocked fast path avoids synchronization once a language is cached; the recheck
        // under the lock stops two threads from both building the list.
        actionHandlers[language.id]?.let {
            return it
        }
        synchronized(this) {
            actionHandlers[language.id]?.let {
                return it
            }
            // A language with no extensions caches an empty list, so later lookups return null
            // without rescanning the extension point.
            val result = EP_NAME.extensionList
                .filter { it.language == language.id }
                .map {
                    @Suppress("UNCHECKED_CAST")
                    val key = it.loaderForClass.loadClass(it.serviceInterface) as Class<HLanguageService>
                    key to createService(it)
                }.toList()
            actionHandlers[language.id] = result
            return result
        }
    }

    /**
     * Passes the project and the extension's plugin descriptor to createInstance.
     */
    private fun createService(it: HLanguageServiceEP): HLanguageService {
        @Suppress("UNCHECKED_CAST")
        return (it.createInstance(project, it.pluginDescriptor) as HLanguageService)
    }
}
