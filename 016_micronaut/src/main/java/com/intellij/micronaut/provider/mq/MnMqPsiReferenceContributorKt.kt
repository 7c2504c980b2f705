/*
 * Holds the key used to pass the topic parameter index between patterns.
 */
@file:JvmName("MnMqPsiReferenceContributorKt")

package com.intellij.micronaut.provider.mq

import com.intellij.openapi.util.Key

internal val TOPIC_PARAMETER_KEY = Key.create<Int>("kafka.topic.parameter.key")
