package com.intellij.microservices.jvm.config

/**
 * A configuration key declared by a framework's metadata; config key paths are resolved against it.
 */
interface MetaConfigKey
