package com.intellij.micronaut.provider

/**
 * Configuration key whose value is the server port of a Micronaut application.
 */
private const val MICRONAUT_SERVER_PORT_CONFIG = "micronaut.server.port"

/**
 * Port value meaning the server picks a random port.
 */
private const val MICRONAUT_RANDOM_PORT = "-1"
