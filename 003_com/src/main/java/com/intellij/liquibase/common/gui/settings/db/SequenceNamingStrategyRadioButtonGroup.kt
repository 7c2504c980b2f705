package com.intellij.liquibase.common.gui.settings.db

import com.intellij.jpa.jpb.model.config.SequenceNamingStrategyEnum
import com.intellij.jpa.jpb.model.ui.component.EnumRadioButtonGroup

/** The choice of how sequences without an explicit name are named. */
class SequenceNamingStrategyRadioButtonGroup : EnumRadioButtonGroup<SequenceNamingStrategyEnum>(SequenceNamingStrategyEnum::class.java)
