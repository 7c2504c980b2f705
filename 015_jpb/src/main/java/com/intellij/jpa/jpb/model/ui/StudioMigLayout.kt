package com.intellij.jpa.jpb.model.ui

import com.intellij.util.ui.JBUI
import net.miginfocom.layout.AC
import net.miginfocom.layout.LC
import net.miginfocom.swing.MigLayout
import javax.swing.border.Border

/** The MigLayout of the plug-in's forms. */
class StudioMigLayout(layoutConstraints: LC? = null, columnConstraints: AC? = null, rowConstraints: AC? = null) :
    MigLayout(layoutConstraints, columnConstraints, rowConstraints) {
    companion object {
        /** Forms draw no border of their own. */
        @JvmField
        val EMPTY_BORDER: Border = JBUI.Borders.empty()
    }
}
