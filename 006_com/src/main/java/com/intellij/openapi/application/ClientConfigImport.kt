package com.intellij.openapi.application

/** The log category of the client's settings import. */
class JetBrainsClientConfigImportSettings private constructor()
