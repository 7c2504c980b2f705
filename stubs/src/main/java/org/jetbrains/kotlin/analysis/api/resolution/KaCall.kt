// Stand-in for the Kotlin plug-in's KaCall: one resolved call.
package org.jetbrains.kotlin.analysis.api.resolution

interface KaCall
