package com.example.android_studio_app.helper

/** Receives the scans that PhotoUtil found in the media store. */
interface OnPhotosLoadListener {
    fun onPhotoDataLoadedCompleted(photoList: ArrayList<PictureItem>)
}
