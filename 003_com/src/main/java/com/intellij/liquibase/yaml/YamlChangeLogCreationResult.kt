package com.intellij.liquibase.yaml

import com.intellij.liquibase.common.ChangeLogCreationResult
import com.intellij.liquibase.common.gui.IncludeInfo
import org.jetbrains.yaml.psi.YAMLFile

/**
 * Both start null and are set while the changelog is created.
 */
class YamlChangeLogCreationResult(override var file: YAMLFile? = null,
                                  override var includeInfo: IncludeInfo? = null) : ChangeLogCreationResult<YAMLFile>
