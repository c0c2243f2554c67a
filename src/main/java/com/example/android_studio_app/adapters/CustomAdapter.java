/*
 * Lists File objects in a ListView row layout for either the text-file screen or the PDF-file
 * screen, whichever one was passed to the constructor. getView fills each row with the file name
 * and shows the text or PDF icon according to the extension. It forwards row taps and
 * delete-button taps, with the row position, back to that screen. Each position is given its own
 * view type, so a recycled row is only reused for the same position.
 */
package com.example.android_studio_app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.android_studio_app.Pdf_Files.PdfListViewAct;
import com.example.android_studio_app.R;
import com.example.android_studio_app.Txt_Files.TxtListViewAct;

import java.io.File;
import java.util.ArrayList;

public class CustomAdapter extends ArrayAdapter<File> {

    Context context;
    ArrayList<File> arrayList;
    TxtListViewAct txtListViewAct;
    /**
     * Exactly one of txtListViewAct and pdfListViewAct is set, depending on the constructor used,
     * and the click handlers check the text screen first.
     */
    PdfListViewAct pdfListViewAct;

    public CustomAdapter(Context context, ArrayList<File> list, TxtListViewAct txtListViewAct) {
        super(context, R.layout.rowxmll, list);

        arrayList = list;
        this.context = context;
        this.txtListViewAct = txtListViewAct;
    }

    public CustomAdapter(Context context, ArrayList<File> listArray, PdfListViewAct pdfListViewAct) {
        super(context, R.layout.rowxmll, listArray);

        arrayList = listArray;
        this.context = context;
        this.pdfListViewAct = pdfListViewAct;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // A new row is inflated and its child views cached in a ViewHolder stored as the view's
        // tag; a recycled row gets its holder back from that tag instead of looking the views up
        // again.
        if (view == null) {

            LayoutInflater layoutInflater = LayoutInflater.from(context);

            view = layoutInflater.inflate(R.layout.rowxmll, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.textView = view.findViewById(R.id.pdftitlename);
            viewHolder.btnDelete = view.findViewById(R.id.btnDelete);
            viewHolder.Tectfilesicon = view.findViewById(R.id.Tectfilesicon);
            viewHolder.Pdffilesicon = view.findViewById(R.id.Pdffilesicon);
            viewHolder.mainLayout = view.findViewById(R.id.mainLayout);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.textView.setText(arrayList.get(position).getName());

        String filename = viewHolder.textView.getText().toString();

        // The icon is chosen from the shown name: "notes.txt" shows the text icon and "scan.pdf"
        // the PDF icon, while any other name leaves both icons as the layout or an earlier bind
        // left them.
        if (filename.endsWith(".txt")) {
            viewHolder.Tectfilesicon.setVisibility(View.VISIBLE);
            viewHolder.Pdffilesicon.setVisibility(View.GONE);
        } else if (filename.endsWith(".pdf")) {
            viewHolder.Tectfilesicon.setVisibility(View.GONE);
            viewHolder.Pdffilesicon.setVisibility(View.VISIBLE);
        }

        // The listener captures this bind's position, so the host screen receives the index of the
        // tapped file in the list.
        viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (txtListViewAct != null) {
                    txtListViewAct.onItemClick(position);
                } else if (pdfListViewAct != null) {
                    pdfListViewAct.onItemClick(position);
                }
            }
        });

        viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (txtListViewAct != null) {
                    txtListViewAct.onOptionImageClick(position, view);
                } else if (pdfListViewAct != null) {
                    pdfListViewAct.onOptionImageClick(position, view);
                }
            }
        });

        return view;
    }

    public class ViewHolder {

        TextView textView;
        ImageView btnDelete;
        LinearLayout Tectfilesicon, Pdffilesicon, mainLayout;
    }

    ViewHolder viewHolder;

    /**
     * Returns one type per item and at least one, since the framework needs a positive count; with
     * getItemViewType returning the position, a list of 5 files yields 5 types and row 2 is only
     * ever recycled for row 2.
     */
    @Override
    public int getViewTypeCount() {

        if (arrayList.size() > 0) {
            return arrayList.size();
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
