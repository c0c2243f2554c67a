/*
 * Reads the shared image store on a background coroutine and keeps pictures whose bucket name
 * matches the standard Pictures folder and whose display name contains "doc_scanner_". The results
 * go to the listener's onPhotoDataLoadedCompleted. That callback runs on the coroutine's worker
 * thread, not the main thread.
 */
package com.example.android_studio_app.helper

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class PhotoUtil(var context: Context?,var onPhotosLoadListener: OnPhotosLoadListener?) {

    /**
     * Entries are never removed, so a second load appends its matches after the first load's.
     */
    val photosList: MutableList<PictureItem> = ArrayList()

    fun getDocumentPhotos() {
        // Returns at once; without a dispatcher argument, the query runs on Dispatchers.Default.
        GlobalScope.async {
            loadPhotos()
        }
    }

    private suspend fun loadPhotos() {
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        // With no wildcards in the argument, SQLite LIKE matches the whole bucket name, ignoring
        // ASCII case, so "pictures" matches as well.
        val selection = "bucket_display_name like ? "

        val selectionArgs = arrayOf(
            Environment.DIRECTORY_PICTURES
        )

        context!!.applicationContext.contentResolver.query(
            collection,
            null,
            selection,
            selectionArgs,
            null
        ).use { cursor ->
            val idColumn = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val displayNameColumn =
                cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)

            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn)
                val displayName = cursor.getString(displayNameColumn)

                val contentUri: Uri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    id
                )

                // Keep only images saved by the document scanner
                if(displayName!!.contains("doc_scanner_")){
                    val item = PictureItem(contentUri,displayName)
                    photosList.add(item)
                }

            }

            // The cast holds because photosList is created as an ArrayList.
            onPhotosLoadListener!!.onPhotoDataLoadedCompleted(photosList as ArrayList<PictureItem>)
        }

    }
}
