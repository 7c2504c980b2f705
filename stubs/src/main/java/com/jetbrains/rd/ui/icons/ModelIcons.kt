// Stand-in for the rd UI's icon conversion from the protocol: the icon a model describes, a blank placeholder of the
// usual size (the stand-in host has no icon files).
@file:JvmName("ModelIconsKt")

package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

/** The placeholder of the icon that [model] describes. */
class ModelIcon(val model: IconModel) : Icon {
  override fun paintIcon(c: Component?, g: Graphics?, x: Int, y: Int) {}
  override fun getIconWidth(): Int = 16
  override fun getIconHeight(): Int = 16
  override fun toString(): String = model.description
}

fun IconModel.fromModel(): Icon = ModelIcon(this)

@JvmName("iconFromModel")
fun fromModel(model: IconModel): Icon = model.fromModel()
