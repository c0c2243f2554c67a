package com.example.android_studio_app.helper

import android.graphics.Bitmap

/** Holds the image being filtered and each filter's cached result, shared by ImageViewActivity and ApplyFilterToImage. */
class BitmapHelper private constructor() {
    var bitmapOrignalimage: Bitmap? = null
    var bitmapThreshhold: Bitmap? = null
    var bitmapedgedetectionfilter: Bitmap? = null
    var bitmapSketchFilter: Bitmap? = null
    var bitmapSmoothtoonfilter: Bitmap? = null

    companion object {
        @JvmStatic
        val instance = BitmapHelper()
    }
}
