// Stand-in for the database plug-in's ConfigurationFileInfo: the config file that data sources are read from.
package com.intellij.persistence.database

import com.intellij.openapi.module.Module
import com.intellij.psi.PsiFile

class ConfigurationFileInfo(val file: PsiFile, val module: Module?)
