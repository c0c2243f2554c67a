package com.example.android_studio_app.helper

import android.net.Uri

/** One saved scan in the gallery: its content Uri and its display name. */
class PictureItem(var uri: Uri? = null, var titlename: String? = null)
