// Stand-in for the rd UI's icon conversion: an icon as the protocol sends it (by its description).
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import javax.swing.Icon

fun Icon.toModel(): IconModel = IconModel(toString())
