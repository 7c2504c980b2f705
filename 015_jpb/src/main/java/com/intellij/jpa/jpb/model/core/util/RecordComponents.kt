package com.intellij.jpa.jpb.model.core.util

import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiRecordComponent

/** A record component `type name`, made in the context of the element. */
fun createRecordComponent(project: Project, name: String, typeText: String, context: PsiElement?): PsiRecordComponent =
    JavaPsiFacade.getElementFactory(project).createRecordHeaderFromText("$typeText $name", context).recordComponents[0]
