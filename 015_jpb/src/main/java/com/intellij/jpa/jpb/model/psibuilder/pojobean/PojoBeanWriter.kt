package com.intellij.jpa.jpb.model.psibuilder.pojobean

import com.intellij.jpa.jpb.model.core.multilanguage.HLanguageService
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile

/** Writes bean models as source in one language. */
interface PojoBeanWriter : HLanguageService {
    /** Creates the bean's file in the directory. */
    fun writeModelToPsi(configuration: PojoBeanConfiguration, model: PojoBeanModel, directory: PsiDirectory): PsiFile

    /** Adds a field, with the accessors the configuration asks for, to an existing bean class. */
    fun addAttribute(configuration: PojoBeanConfiguration, psiClass: PsiClass, attributeModel: PojoBeanAttributeModel)

    /**
     * The companion is the Provider, so callers reach the writer through the interface name
     * itself.
     */
    companion object : HLanguageService.Provider<PojoBeanWriter>(PojoBeanWriter::class.java)
}
