/*
 * Names the metadata file searched for in META-INF of module libraries.
 */
@file:JvmName("KtorMetaConfigKeyManagerKt")

package io.ktor.ide.configurations.meta.key

internal const val KTOR_META_INF_CONFIG = "spring-configuration-metadata.json"
