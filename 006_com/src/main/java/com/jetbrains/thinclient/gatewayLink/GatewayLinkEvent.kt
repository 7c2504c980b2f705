/*
 * Declares a memberless sealed marker type, so every implementation lives in this package and
 * module and `when` over it can be exhaustive.
 */
package com.jetbrains.thinclient.gatewayLink

sealed interface GatewayLinkEvent
