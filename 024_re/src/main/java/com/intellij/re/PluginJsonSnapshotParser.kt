package com.intellij.re

import liquibase.parser.core.json.JsonSnapshotParser

/** Reads a database snapshot saved as JSON (the cached schema of a data store). */
class PluginJsonSnapshotParser : JsonSnapshotParser()
