package com.intellij.codeInsight.inline.completion.backend.split

/** The backend's side of a client's inline completion session in one editor. */
class BackendInlineCompletionHandler
