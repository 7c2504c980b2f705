package com.intellij.kubernetes.helm

import com.intellij.kubernetes.helm.model.HelmModelProvider
import com.intellij.psi.PsiFile
import org.jetbrains.yaml.meta.impl.YamlMetaTypeProvider
import org.jetbrains.yaml.psi.YAMLKeyValue

/** The Helm schema of this chart file (Chart.yaml, requirements.yaml...); null for other files. */
fun PsiFile.getHelmMetaTypeProvider(): YamlMetaTypeProvider? = HelmModelProvider.instance.getMetaTypeProvider(originalFile)

/** The Helm meta type of this key's value. */
fun YAMLKeyValue.getValueHelmMetaTypeProxy(): YamlMetaTypeProvider.MetaTypeProxy? =
  containingFile?.getHelmMetaTypeProvider()?.getKeyValueMetaType(this)
