/*
 * Declares LspApi, an internal class with no members or behavior.
 */
package com.intellij.platform.lsp.api

internal class LspApi
