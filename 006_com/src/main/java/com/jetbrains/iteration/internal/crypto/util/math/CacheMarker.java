/*
 * Declares no members, so implementing it only tags a type.
 */
package com.jetbrains.iteration.internal.crypto.util.math;

public interface CacheMarker {}
