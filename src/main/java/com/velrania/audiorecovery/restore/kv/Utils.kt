package com.velrania.audiorecovery.restore.kv

import android.os.Environment
import java.io.File

/**
 * The two folders of the app, as absolute paths ending in a separator so callers can append a
 * file name. Read on each use, since the external storage directory can change.
 */
object Utils {
    // The folder that a scan copies into and ScannedActivity lists.
    val BACKUP_PATH: String
        get() = File(Environment.getExternalStorageDirectory(), ".backups_of_restore_videos").path + File.separator

    // The folder that ScannedAdapter saves into and RestoredActivity lists.
    val RESTORE_PATH: String
        get() = File(Environment.getExternalStorageDirectory(), "restore_deleted_videos").path + File.separator
}
