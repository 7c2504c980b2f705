package com.intellij.liquibase.structure

import com.intellij.ide.structureView.impl.common.PsiTreeElementBase
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement

/** An element of a changelog's structure (the file, a change set, a change), which knows the directory of its changelog. */
abstract class LiquibaseTreeElement<T : PsiElement>(val project: Project, value: T) : PsiTreeElementBase<T>(value) {
  abstract fun getChangelogDirectory(): PsiDirectory?
}
