package com.intellij.jpa.jpb.model.core.backend

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReferenceList

/** Edits the supertypes of Java classes. Types are given by their fully qualified text, type arguments allowed. */
@Service(Service.Level.PROJECT)
class PsiClassModificationHelper(private val project: Project) {
    private val factory get() = JavaPsiFacade.getElementFactory(project)

    /** Adds the interface unless the class already implements it; returns the added reference. */
    fun addInterface(psiClass: PsiClass, interfaceFqn: String): PsiElement? {
        // An interface lists its superinterfaces under extends, a class under implements; without
        // such a list nothing is added and null is returned.
        val list = (if (psiClass.isInterface) psiClass.extendsList else psiClass.implementsList) ?: return null
        // Compared by the name before any '<', e.g. java.util.List<String> counts as present when
        // java.util.List<Integer> is; null then means nothing was added.
        if (contains(list, interfaceFqn)) return null
        return list.add(factory.createReferenceFromText(interfaceFqn, psiClass))
    }

    fun removeInterface(psiClass: PsiClass, interfaceFqn: String) {
        val list = (if (psiClass.isInterface) psiClass.extendsList else psiClass.implementsList) ?: return
        // Removes every reference with that raw name, whatever its type arguments.
        remove(list, interfaceFqn)
    }

    /** Makes the class extend the given class, replacing the superclass it had; returns the added reference. */
    fun addSuperclass(psiClass: PsiClass, superclassFqn: String): PsiElement? {
        val list = psiClass.extendsList ?: return null
        if (contains(list, superclassFqn)) return null
        // A Java class has one superclass, so any existing one is deleted before the new reference
        // is added.
        list.referenceElements.forEach { it.delete() }
        return list.add(factory.createReferenceFromText(superclassFqn, psiClass))
    }

    fun removeSuperclass(psiClass: PsiClass, superclassFqn: String) {
        remove(psiClass.extendsList ?: return, superclassFqn)
    }

    /**
     * java.util.Map<K, V> gives java.util.Map; a name without '<' is returned whole.
     */
    private fun rawName(fqn: String) = fqn.substringBefore('<')

    private fun contains(list: PsiReferenceList, fqn: String) = list.referenceElements.any { it.qualifiedName == rawName(fqn) }

    private fun remove(list: PsiReferenceList, fqn: String) =
        list.referenceElements.filter { it.qualifiedName == rawName(fqn) }.forEach { it.delete() }

    companion object {
        @JvmStatic
        fun getInstance(project: Project): PsiClassModificationHelper = project.service()
    }
}
