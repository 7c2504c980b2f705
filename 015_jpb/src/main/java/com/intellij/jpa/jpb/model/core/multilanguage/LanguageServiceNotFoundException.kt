package com.intellij.jpa.jpb.model.core.multilanguage

/** No implementation of a language service is registered for the language asked for. */
class LanguageServiceNotFoundException : RuntimeException("No language service registered for this language")
