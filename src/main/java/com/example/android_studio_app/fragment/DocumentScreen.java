/*
 * Fragment with two entries, PDF files and text files, each asking the host MainActivity to open
 * the matching list, plus a native ad slot. The root view is inflated once and cached, so later
 * onCreateView calls return the same view with its listeners and ad already set. The ad is
 * requested during that first inflation and destroyed in onDestroy.
 */
package com.example.android_studio_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.example.android_studio_app.MainActivity;
import com.example.android_studio_app.R;
import com.example.android_studio_app.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

public class DocumentScreen extends Fragment {

    private LinearLayout pdfclickview, txtclikview;
    private View roottview;

    private NativeAd nativeAd;

    public DocumentScreen() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reusing roottview avoids inflating again and requesting a second ad when the fragment's
        // view is created again.
        if (roottview == null) {
            // Inflate the layout for this fragment
            roottview = inflater.inflate(R.layout.activity_document_screen, container, false);

            pdfclickview = roottview.findViewById(R.id.pdfclikview);
            txtclikview = roottview.findViewById(R.id.txtclickview);

            nativeAdWork(roottview);

            pdfclickview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The cast requires the host activity to be MainActivity; any other host
                    // throws ClassCastException here.
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.openPdfFiles();
                }
            });

            txtclikview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.openTextFiles();
                }
            });

        }
        return roottview;
    }

    private void nativeAdWork(final View view) {

        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getResources().getString(R.string.admob_native_advance_id));

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                // Keeping the loaded ad lets onDestroy release it; the native layout stays hidden
                // until an ad actually arrives.
                nativeAd = unifiedNativeAd;
                // Show the ad.
                TemplateView template = view.findViewById(R.id.my_template);
                view.findViewById(R.id.nativeLayout).setVisibility(View.VISIBLE);

                template.setNativeAd(unifiedNativeAd);
            }
        });

        builder.build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

}
