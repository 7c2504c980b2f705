// Stand-in for the remote-development launcher's IntelliJPlatformProduct: the IDEs it can run as a remote backend.
package com.jetbrains.gateway.ssh

import com.intellij.openapi.application.ApplicationInfo
import com.intellij.util.ui.EmptyIcon
import javax.swing.Icon

enum class IntelliJPlatformProduct(val productCode: String, val ideName: String, val platformPrefix: String, val showInGateway: Boolean = true) {
  IDEA("IU", "IntelliJ IDEA", "idea"),
  PYCHARM("PY", "PyCharm", "Python"),
  GOLAND("GO", "GoLand", "GoLand"),
  WEBSTORM("WS", "WebStorm", "WebStorm"),
  PHPSTORM("PS", "PhpStorm", "PhpStorm"),
  RUBYMINE("RM", "RubyMine", "Ruby"),
  CLION("CL", "CLion", "CLion"),
  RIDER("RD", "Rider", "Rider"),
  RUSTROVER("RR", "RustRover", "RustRover");

  /**
   * In this stub every product gets a blank 16-pixel icon, where the launcher shows each product's
   * own icon.
   */
  val icon: Icon get() = EmptyIcon.ICON_16

  companion object {
    fun fromProductCode(productCode: String): IntelliJPlatformProduct? = entries.firstOrNull { it.productCode == productCode }

    /** The product the host runs as, by the product code of its build. */
    val product: IntelliJPlatformProduct?
      get() = fromProductCode(ApplicationInfo.getInstance().build.productCode)
  }
}
