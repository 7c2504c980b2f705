// Stand-in for the host platform's StarterContextProvider: hands a wizard step the builder's context.
package com.intellij.ide.starters.local

class StarterContextProvider(val moduleBuilder: StarterModuleBuilder, val starterContext: StarterContext)
