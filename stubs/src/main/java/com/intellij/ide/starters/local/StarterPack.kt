// Stand-in for the host platform's StarterPack: the starters of a builder and the default one.
package com.intellij.ide.starters.local

data class StarterPack(val defaultStarterId: String, val starters: List<Starter>)
