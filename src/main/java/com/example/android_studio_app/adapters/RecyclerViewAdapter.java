/*
 * Shows PictureItem entries as a grid of titled thumbnails, loading each image by its Uri through
 * Picasso. Tapping the image or the title opens ImageViewActivity with the Uri string under the
 * key "fromm". The per-item button opens a popup menu: remove asks for confirmation, deletes the
 * matching file in the app's Images folder on external storage, drops the item and raises
 * ImageScreen.isSavenewimage so that screen reloads on resume. Share sends the Uri through a
 * chooser. The list passed in is stored directly, so removals change the caller's list as well.
 */
package com.example.android_studio_app.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.android_studio_app.ImageViewActivity;
import com.example.android_studio_app.R;
import com.example.android_studio_app.fragment.ImageScreen;
import com.example.android_studio_app.helper.PictureItem;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {

    Context mcontext;

    /**
     * Backing list; getItemCount reads its size and removals act on it directly.
     */
    ArrayList<PictureItem> mimages;

    public RecyclerViewAdapter(Context context, ArrayList<PictureItem> images) {

        this.mcontext = context;
        this.mimages = images;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(mcontext);
        View view = inflater.inflate(R.layout.show_image_gallery, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.mtitle.setText(mimages.get(position).getTitlename());

        // fit() with centerCrop() scales each image to fill the ImageView bounds and crops the
        // overflow, so every cell has the same size whatever the source dimensions.
        Picasso.get()
                .load(mimages.get(position).getUri())
                .fit()
                .centerCrop()
                .into(holder.mimageview);

        holder.mimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String image = String.valueOf(mimages.get(position).getUri());

                Intent intent = new Intent(mcontext, ImageViewActivity.class);
                intent.putExtra("fromm", image);
                mcontext.startActivity(intent);
            }
        });

        // The title opens the same viewer as the image, so either part of the cell works as one
        // tap target.
        holder.mtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String image = String.valueOf(mimages.get(position).getUri());

                Intent intent = new Intent(mcontext, ImageViewActivity.class);
                intent.putExtra("fromm", image);
                mcontext.startActivity(intent);
            }
        });

        holder.btnimgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PopupMenu popupMenu = new PopupMenu(mcontext, view);
                popupMenu.inflate(R.menu.remove_button_menu);

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()) {

                            case R.id.btnRemove:

                                // Deletion waits for the user's Yes; setCancelable(false) means a
                                // back press or an outside tap cannot dismiss the dialog, only Yes
                                // or No.
                                AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                                builder.setMessage("Are you sure You want to delete?")
                                        .setCancelable(false)
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                String titlename = mimages.get(position).getTitlename();

                                                // The path is rebuilt from the title, so it only
                                                // matches when the title is the bare file name
                                                // inside the Images folder; a title "scan1.jpg"
                                                // resolves to the external storage root plus
                                                // /Document scanner App/Images/scan1.jpg.
                                                File imageFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Document scanner App/Images/" + titlename);

                                                if (imageFile.exists()) {

                                                    // The item leaves the list only after the file is
                                                    // really gone; a missing file or a failed delete
                                                    // leaves both list and grid unchanged and shows no
                                                    // message.
                                                    if (imageFile.delete()) {

                                                        mimages.remove(position);
                                                        notifyItemRemoved(position);
                                                        notifyDataSetChanged();

                                                        // Raising the static flag makes ImageScreen reload
                                                        // from disk the next time it resumes.
                                                        ImageScreen.isSavenewimage = true;
                                                        Toast.makeText(mcontext, "Deleted", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }
                                        })
                                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.setTitle("Alert !!!");
                                alert.show();
                                return true;

                            case R.id.Share:

                                Uri imageUri = mimages.get(position).getUri();

                                Intent shareintent = new Intent();
                                shareintent.setAction(Intent.ACTION_SEND);
                                shareintent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                shareintent.setType("image/*");
                                shareintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                mcontext.startActivity(Intent.createChooser(shareintent, "Share Image Using"));
                                return true;

                            // Returning false leaves any other menu item unhandled.
                            default:
                                return false;
                        }
                    }
                });
                popupMenu.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mimages.size();
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mtitle;
        ImageView mimageview, btnimgDelete;

        MyViewHolder(View itemView) {
            super(itemView);

            mtitle = itemView.findViewById(R.id.btnimgtitle);
            mimageview = itemView.findViewById(R.id.btngalleryimg);
            btnimgDelete = itemView.findViewById(R.id.btnimgDelete);
        }
    }
}
