/*
 * Text view that shows only a native ad's headline; setNativeAd replaces the current text. Only
 * the attribute-set constructor exists, so the view is created from layout XML.
 */
package com.example.android_studio_app.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Shows a loaded native ad by its headline.
 */
public class TemplateView extends AppCompatTextView {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        setText(nativeAd.getHeadline());
    }
}
