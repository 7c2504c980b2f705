package com.intellij.jpa.jpb.model.ui

import net.miginfocom.layout.AC
import net.miginfocom.layout.LC
import javax.swing.JPanel

/** A form panel laid out by the plug-in's MigLayout. */
open class StudioMigPanel @JvmOverloads constructor(
    layoutConstraints: LC? = null,
    colConstraints: AC? = null,
    rowConstraints: AC? = null,
) : JPanel(StudioMigLayout(layoutConstraints, colConstraints, rowConstraints))
