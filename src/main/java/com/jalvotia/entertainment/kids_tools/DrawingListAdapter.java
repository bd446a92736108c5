/*
 * Lists drawing pictures in a RecyclerView, each row showing a title, a message and a thumbnail
 * read from the app's assets by picture id. Tapping the thumbnail opens a two-button dialog that
 * starts either the painting screen or the coloring screen, passing the id in the "PICID" extra.
 * Tapping elsewhere on the row goes to the DrawingClickListener set by setOnItemClickListener.
 * setItems swaps in a whole new list and redraws.
 */
package com.jalvotia.entertainment.kids_tools;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvotia.entertainment.kids_tools.image_coloring.ColoringActivity;
import com.jalvotia.entertainment.kids_tools.image_painting.ActivityPaintRecycler;
import com.jalvotia.entertainment.kids_tools.image_painting.ActivityPainting;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DrawingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<PictureItem> items;
    private Context context;
    private DrawingClickListener clickListener;

    public DrawingListAdapter(Context context, ArrayList<PictureItem> items) {
        this.context = context;
        this.items = items;
    }

    private PictureItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates DrawingViewHolder, so this check always passes
        // here.
        if (holder instanceof DrawingViewHolder) {
            PictureItem item = getItem(position);
            final DrawingViewHolder drawingViewHolder = (DrawingViewHolder) holder;

            drawingViewHolder.titleView.setText(item.getTitle());
            drawingViewHolder.messageView.setText(item.getMessage());
            final String picId = item.getPicId();
            AssetManager am = G.resources.getAssets();
            InputStream is = null;
            // The thumbnail comes from assets by id: picId "3" opens image_painting/p_paint_3.png.
            try {
                is = am.open("image_painting/p_paint_" + picId+".png");
                // The inner finally closes the stream whether decoding succeeds or throws. An
                // IOException from open or close is swallowed, which leaves the image view showing
                // whatever bitmap it already had.
                try{
                    drawingViewHolder.image.setImageBitmap(BitmapFactory.decodeStream(is));
                }
                finally {
                    if(is!=null)
                        is.close();
                }

            } catch (IOException ignored) {
            }
            // The background and click handler are set on every bind, so a recycled row always
            // opens the dialog for its current picId.
            drawingViewHolder.image.setBackgroundResource(R.drawable.shape_border2);
            drawingViewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPaintDialog(picId);
                }
            });
        }
    }

    public void setOnItemClickListener(final DrawingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Builds and shows a cancelable, untitled dialog with a transparent window. The no-title
     * feature is requested before setContentView, which Android requires.
     */
    public void showPaintDialog(final String picId){
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.getWindow();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message_confirm_cancel);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The views are looked up on the dialog only after setContentView has installed the
        // layout; before that, findViewById would return null.
        TextView txtExplain = dialog.findViewById(R.id.txtExplain);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        ImageView imgHeader = dialog.findViewById(R.id.imgHeaderDialog);
        imgHeader.setImageResource(R.drawable.icon_dialog_header);

        txtExplain.setTypeface(G.iranSansBoldTypeface);
        btnOk.setTypeface(G.iranSansBoldTypeface);
        btnCancel.setTypeface(G.iranSansBoldTypeface);

        txtExplain.setText("نقاشی میخوای یا رنگ آمیزی؟");
        btnOk.setText("نقاشی");
        btnCancel.setText("رنگ آمیزی");

        // The OK button leads to ActivityPainting. FLAG_ACTIVITY_NEW_TASK lets the start succeed
        // even when context is not an Activity.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(G.appContext, ActivityPainting.class);
                intent.putExtra("PICID", picId);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The Intent's package context is the static ActivityPaintRecycler.context, while
                // the start itself still goes through this adapter's own context.
                Intent intent = new Intent(ActivityPaintRecycler.context, ColoringActivity.class);
                intent.putExtra("PICID", picId);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);
                dialog.dismiss();
            }
        });


    }

    @Override
    public DrawingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_list_drawing, parent, false);
        return new DrawingViewHolder(view);
    }


    public class DrawingViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView messageView;

        private ImageView image;

        public DrawingViewHolder(final View itemView) {
            super(itemView);
            image =  itemView.findViewById(R.id.img_user);
            titleView = itemView.findViewById(R.id.item_txt_title);
            messageView = itemView.findViewById(R.id.item_txt_message);
            titleView.setTypeface(G.iranSansBoldTypeface);
            messageView.setTypeface(G.iranSansBoldTypeface);
            // Row taps pass the view, the current position and the item to clickListener. The
            // listener must be set before any tap, since it is called without a null check.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(itemView, getAdapterPosition(), items.get(getAdapterPosition()));
                }
            });
        }
    }

    public interface DrawingClickListener {
        void onItemClick(View v, int position, PictureItem item);
    }

    /**
     * Replaces the held reference, without copying the new list, and redraws every row.
     */
    public void setItems(ArrayList<PictureItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

}
