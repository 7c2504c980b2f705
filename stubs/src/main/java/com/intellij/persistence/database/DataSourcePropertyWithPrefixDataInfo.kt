// Stand-in for the database plug-in's DataSourcePropertyWithPrefixDataInfo: a config element that declares a data
// source, with the document it is in and the data source's key prefix.
package com.intellij.persistence.database

import com.intellij.openapi.module.Module
import com.intellij.psi.PsiElement

open class DataSourcePropertyWithPrefixDataInfo @JvmOverloads constructor(
  val element: PsiElement,
  val documentId: Int,
  val keyPrefixInfo: KeyPrefixInfo,
  val module: Module? = null,
)
