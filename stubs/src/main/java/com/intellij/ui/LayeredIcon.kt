// Stand-in for the host platform's LayeredIcon: icons painted on top of each other, each with its own shift.
package com.intellij.ui

import com.intellij.icons.AllIcons
import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

open class LayeredIcon(layerCount: Int) : Icon {
  private val icons = arrayOfNulls<Icon>(layerCount)
  private val hShifts = IntArray(layerCount)
  private val vShifts = IntArray(layerCount)

  constructor() : this(0)

  constructor(vararg icons: Icon?) : this(icons.size) {
    icons.forEachIndexed { i, icon -> setIcon(icon, i) }
  }

  fun setIcon(icon: Icon?, layer: Int) = setIcon(icon, layer, 0, 0)

  fun setIcon(icon: Icon?, layer: Int, hShift: Int) = setIcon(icon, layer, hShift, 0)

  fun setIcon(icon: Icon?, layer: Int, hShift: Int, vShift: Int) {
    icons[layer] = icon
    hShifts[layer] = hShift
    vShifts[layer] = vShift
  }

  fun getIcon(layer: Int): Icon? = icons[layer]

  override fun paintIcon(c: Component?, g: Graphics?, x: Int, y: Int) {
    icons.forEachIndexed { i, icon -> icon?.paintIcon(c, g, x + hShifts[i], y + vShifts[i]) }
  }

  override fun getIconWidth(): Int = icons.indices.maxOfOrNull { (icons[it]?.iconWidth ?: 0) + hShifts[it] } ?: 0

  override fun getIconHeight(): Int = icons.indices.maxOfOrNull { (icons[it]?.iconHeight ?: 0) + vShifts[it] } ?: 0

  companion object {
    @JvmField
    val ADD_WITH_DROPDOWN: Icon = LayeredIcon(AllIcons.General.Add, AllIcons.General.ArrowDown)

    @JvmStatic
    fun layeredIcon(icons: Array<Icon>): LayeredIcon = LayeredIcon(*icons)

    /** The icons are built on each call of [icons] when painted, so changing icons show their current form. */
    @JvmStatic
    fun layeredIcon(icons: () -> Array<Icon>): LayeredIcon = object : LayeredIcon(0) {
      override fun paintIcon(c: Component?, g: Graphics?, x: Int, y: Int) = LayeredIcon(*icons()).paintIcon(c, g, x, y)
      override fun getIconWidth(): Int = LayeredIcon(*icons()).iconWidth
      override fun getIconHeight(): Int = LayeredIcon(*icons()).iconHeight
    }
  }
}
