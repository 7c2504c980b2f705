// Stand-in for the remote-development launcher's IdeInfo: a product and a build number.
package com.jetbrains.gateway.ssh

import com.intellij.openapi.util.BuildNumber

data class IdeInfo(val product: IntelliJPlatformProduct, val buildNumber: String)

fun IdeInfo.getBuildNumberWithProductCode(): BuildNumber? = BuildNumber.fromStringWithProductCode(buildNumber, product.productCode)
