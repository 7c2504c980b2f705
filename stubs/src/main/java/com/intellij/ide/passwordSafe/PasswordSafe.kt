// Stand-in for the host platform's PasswordSafe.
package com.intellij.ide.passwordSafe

import com.intellij.credentialStore.CredentialAttributes
import com.intellij.credentialStore.Credentials
import java.util.concurrent.ConcurrentHashMap

/** The store of secrets. The stand-in keeps them in memory only, for as long as the process runs. */
abstract class PasswordSafe {

    abstract operator fun get(attributes: CredentialAttributes): Credentials?

    abstract operator fun set(attributes: CredentialAttributes, credentials: Credentials?)

    companion object {
        @JvmStatic
        val instance: PasswordSafe = object : PasswordSafe() {
            // Keyed by service name alone; the platform also tells user names apart.
            private val store = ConcurrentHashMap<String, Credentials>()

            override fun get(attributes: CredentialAttributes): Credentials? = store[attributes.serviceName]

            override fun set(attributes: CredentialAttributes, credentials: Credentials?) {
                if (credentials == null) store.remove(attributes.serviceName) else store[attributes.serviceName] = credentials
            }
        }
    }
}
