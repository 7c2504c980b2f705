/**
 * Marks the whole package as internal API.
 */
@ApiStatus.Internal
package com.intellij.microservices.ui;

import org.jetbrains.annotations.ApiStatus;
