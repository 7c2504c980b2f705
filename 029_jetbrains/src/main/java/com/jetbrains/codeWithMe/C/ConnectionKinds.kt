// The connection kinds keep their short obfuscated name (the backend names it so in full); written plainly from its use.
package com.jetbrains.codeWithMe.C

/** How a client connected. */
enum class l { DirectTcp }
