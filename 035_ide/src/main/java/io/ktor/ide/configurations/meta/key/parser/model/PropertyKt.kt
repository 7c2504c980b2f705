/*
 * Holds the fallback pair, the null PSI type with NORMAL access, used for missing or unparseable
 * property types.
 */
@file:JvmName("PropertyKt")

package io.ktor.ide.configurations.meta.key.parser.model

import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.psi.PsiType
import com.intellij.psi.PsiTypes

internal val DUMMY_TYPE: Pair<PsiType, MetaConfigKey.AccessType> = PsiTypes.nullType() to MetaConfigKey.AccessType.NORMAL
