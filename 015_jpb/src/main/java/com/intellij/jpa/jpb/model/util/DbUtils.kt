package com.intellij.jpa.jpb.model.util

import com.intellij.openapi.application.PathManager
import java.io.File

/** Where database driver files of the plug-in are kept. */
object DbUtils {
    /** The native libraries that drivers load, such as the SQL Server authentication library. */
    @JvmField
    val NATIVE_LIBS_ROOT: File = File(PathManager.getSystemPath(), "jpa-db-native-libs")
}
