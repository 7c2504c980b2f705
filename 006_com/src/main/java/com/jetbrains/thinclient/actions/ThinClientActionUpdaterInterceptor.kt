/*
 * Declares only a private top-level string key, visible within this file.
 */
package com.jetbrains.thinclient.actions

private val fastTrackExpandKey = ""
