// Stand-in for the duplicates plug-in's CommonDuplicateInspectionConfiguration: a language's inspection options.
package com.jetbrains.clones.languagescope.common

import com.jetbrains.clones.configuration.DuplicateInspectionConfiguration

class CommonDuplicateInspectionConfiguration(override var minBlockSize: Int, var enabled: Boolean) : DuplicateInspectionConfiguration
