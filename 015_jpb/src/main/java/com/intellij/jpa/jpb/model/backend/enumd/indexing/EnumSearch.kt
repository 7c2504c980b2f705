package com.intellij.jpa.jpb.model.backend.enumd.indexing

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.psi.CommonClassNames
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.searches.ClassInheritorsSearch

/** Finds the enum classes of a scope. */
@Service(Service.Level.PROJECT)
class EnumSearch(private val project: Project) {
    fun getEnums(scope: GlobalSearchScope): Collection<PsiClass> {
        // java.lang.Enum is looked up in all scope since it sits in the JDK. Without a JDK it is
        // missing and the result is empty.
        val enumClass = JavaPsiFacade.getInstance(project).findClass(CommonClassNames.JAVA_LANG_ENUM, GlobalSearchScope.allScope(project))
            ?: return emptyList()
        // The search is deep, and isEnum keeps only enum declarations among the inheritors found.
        return ClassInheritorsSearch.search(enumClass, scope, true).findAll().filter { it.isEnum }
    }

    companion object {
        @JvmStatic
        fun getInstance(project: Project): EnumSearch = project.service()
    }
}
