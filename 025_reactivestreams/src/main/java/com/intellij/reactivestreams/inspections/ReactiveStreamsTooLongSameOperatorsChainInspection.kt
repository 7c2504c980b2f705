package com.intellij.reactivestreams.inspections

/**
 * Chains of the same operator longer than this count are reported unless configured otherwise.
 */
private const val DEFAULT_MAX_CHAIN_LENGTH = 2
