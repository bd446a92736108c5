/*
 * Runs the full-screen, portrait colouring screen for one picture chosen by the PICID extra.
 * onCreate finds the views, sets up the shared image loader and builds the picture's asset path,
 * then loadColoringImage loads it into the ColourImageView and builds a ColourFillHelper around
 * the loaded bitmap. The undo, redo, pen and colour picker controls all act on that same view, and
 * its undo/redo callback keeps the two buttons' enabled state and icons in step. Saving goes
 * through a confirm dialog to SaveBitmapTask, which writes the view's bitmap and reports back
 * through a toast.
 */
package com.jalvotia.entertainment.kids_tools.image_coloring;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvotia.entertainment.kids_tools.G;
import com.jalvotia.entertainment.kids_tools.R;
import com.jalvotia.entertainment.kids_tools.image_coloring.photoview.ColourFillHelper;
import com.jalvotia.entertainment.kids_tools.image_coloring.photoview.ColourImageView;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class ColoringActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Derived in onCreate from the PICID extra; imageUrl is both the load address and, through
     * ImageUrlBuilder, the source of the saved file's name.
     */
    String picId, imageName, imageUrl;
    /**
     * The nine pen buttons in order, kept so pens_click can lower all of them before raising the
     * one tapped.
     */
    ArrayList<View> penButtons = new ArrayList<>();
    ColourImageView fillImageView;
    ColourFillHelper fillHelper;

    ImageView undoButton, redoButton, colorPickerButton, saveButton, shareButton;
    Button penButton1, penButton2, penButton3, penButton4, penButton5, penButton6, penButton7, penButton8, penButton9;

    /**
     * When usePresetId is true, saveImage names the file after presetId instead of a hash of the
     * picture's URL.
     */
    boolean usePresetId = false;
    int presetId;

    private Bitmap pendingBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so these window calls come
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_coloring);
        // initViews must run before the listeners below are attached, and initImageLoader before
        // loadColoringImage, since the loader has to be initialized before it can display
        // anything.
        initViews();
        initImageLoader();

        // The launching intent must carry extras with a PICID string; with no extras at all,
        // bundle is null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        picId = bundle.getString("PICID");
        // For PICID 7 this gives imageName p_color_7 and an asset path ending in
        // image_coloring/p_color_7.png.
        imageName = "p_color_" + picId;
        imageUrl = "assets://image_coloring/" + imageName + ".png";

        loadColoringImage();

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(G.clickFastAnimation);
                G.instance.shareApp(ColoringActivity.this);
            }
        });

        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(G.clickFastAnimation);
                fillImageView.undo();
            }
        });

        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(G.clickFastAnimation);
                fillImageView.redo();
            }
        });

        // Each count switches its own button independently; for example 2 undos and 0 redos leave
        // undo enabled with its active icon and redo disabled with its disabled icon.
        fillImageView.setOnRedoUndoListener(new ColourImageView.OnRedoUndoListener() {
            @Override
            public void onRedoUndoChanged(int undosLeft, int redosLeft) {
                if (undosLeft != 0) {
                    undoButton.setEnabled(true);
                    undoButton.setImageResource(R.drawable.undo_enable);
                } else {
                    undoButton.setEnabled(false);
                    undoButton.setImageResource(R.drawable.undo_disable);
                }

                if (redosLeft != 0) {
                    redoButton.setEnabled(true);
                    redoButton.setImageResource(R.drawable.redo_enable);
                }
                else{
                    redoButton.setEnabled(false);
                    redoButton.setImageResource(R.drawable.redo_disable);
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(G.clickFastAnimation);
                showSaveDialog();
            }
        });

        colorPickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(G.clickFastAnimation);
                // Only the positive button applies a colour: the selection listener does nothing
                // and the negative button just closes, so moving around the wheel leaves the fill
                // colour unchanged until it is confirmed.
                ColorPickerDialogBuilder pickerDialogBuilder = ColorPickerDialogBuilder.with(ColoringActivity.this);
                pickerDialogBuilder.setTitle("یکی از رنگها را انتخاب کنید");
                pickerDialogBuilder.initialColor(0xFFFF2317);
                pickerDialogBuilder.wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE);
                pickerDialogBuilder.density(12);
                pickerDialogBuilder.setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }

                });
                pickerDialogBuilder.setPositiveButton("تایید", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        fillImageView.setColor(selectedColor);
                    }
                });
                pickerDialogBuilder.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                pickerDialogBuilder.build().show();
            }
        });

    }

    private void initViews() {
        fillImageView = findViewById(R.id.fillImageview);
        colorPickerButton = findViewById(R.id.img_colorpicker);
        undoButton = findViewById(R.id.img_undo);
        redoButton = findViewById(R.id.img_redo);
        saveButton = findViewById(R.id.img_save);
        shareButton = findViewById(R.id.imgShare);
        penButton1 = findViewById(R.id.btn_pen_1);
        penButton2 = findViewById(R.id.btn_pen_2);
        penButton3 = findViewById(R.id.btn_pen_3);
        penButton4 = findViewById(R.id.btn_pen_4);
        penButton5 = findViewById(R.id.btn_pen_5);
        penButton6 = findViewById(R.id.btn_pen_6);
        penButton7 = findViewById(R.id.btn_pen_7);
        penButton8 = findViewById(R.id.btn_pen_8);
        penButton9 = findViewById(R.id.btn_pen_9);

        penButtons.add(penButton1);
        penButtons.add(penButton2);
        penButtons.add(penButton3);
        penButtons.add(penButton4);
        penButtons.add(penButton5);
        penButtons.add(penButton6);
        penButtons.add(penButton7);
        penButtons.add(penButton8);
        penButtons.add(penButton9);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Takes the fill colour from the tapped view's tag, which must be a string Color.parseColor
     * accepts, such as #FF0000, or parseColor throws.
     */
    public void pens_click(View v) {
        fillImageView.setColor(Color.parseColor((String) v.getTag()));

        // Resetting every pen first means only the tapped pen stays raised; it then moves up by a
        // sixth of its height in whole pixels, e.g. 20 pixels for a 120-pixel-high button.
        for (View view : penButtons) {
            view.setTranslationY(0);
        }
        v.setTranslationY(v.getTranslationY() - v.getHeight() / 6);
    }

    /**
     * Waits about two seconds on a background thread, then starts the image load from
     * onPostExecute on the main thread; until loading completes fillHelper stays null, and a
     * failed or cancelled load closes the activity.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadColoringImage() {
        AsyncTask task = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                ColoringImageLoader.displayImage(fillImageView, imageUrl, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The helper is built around the bitmap as loaded, which the display
                        // options keep at its source size.
                        fillHelper = new ColourFillHelper(fillImageView, loadedImage);
                        if (pendingBitmap != null) {
                            fillImageView.setImageBT(pendingBitmap);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        ColoringActivity.this.finish();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        ColoringActivity.this.finish();
                    }

                });
            }
        };
        task.execute();
    }

    public void initImageLoader() {
        // Memory keeps one size per image, disk cache files are named by the MD5 of the URI, the
        // disk cache holds up to 104857600 bytes (100 MiB), and the newest queued request is
        // served first.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this);
        builder.denyCacheImageMultipleSizesInMemory();
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        builder.diskCacheSize(104857600);
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoaderConfig.getImageLoader().init(builder.build());
    }

    /**
     * With usePresetId unset the name is the hash code of buildImageUrl(imageUrl); for an asset
     * path without the &image= separator that call returns imageUrl unchanged, so the hash is the
     * path's own.
     */
    private void saveImage() {
        SaveBitmapTask task = new SaveBitmapTask();
        if (usePresetId) {
            task.execute(fillImageView.getmBitmap(), presetId);
        } else {
            task.execute(fillImageView.getmBitmap(), ImageUrlBuilder.buildImageUrl(imageUrl).hashCode());
        }

        // Attaching the listener after execute still works: the result is delivered in
        // onPostExecute on the main thread, which cannot run until this method has returned.
        task.setListener(new SaveBitmapTask.SaveResultListener() {
            @Override
            public void onSaveResult(String imagePath) {
                // A null path means the task failed; otherwise the success text names the folder
                // G.coloringPath.
                Toast.makeText(ColoringActivity.this, imagePath == null ? "خطا در ذخیره سازی" : " با موفقیت در پوشه " + G.coloringPath + " ذخیره شد ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showSaveDialog() {
        final Dialog saveDialog = new Dialog(this);
        saveDialog.setCancelable(true);
        saveDialog.getWindow();
        saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // As with the activity, the no-title feature must be requested before setContentView.
        saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        saveDialog.setContentView(R.layout.dialog_message_confirm_cancel);
        // Back and a tap outside the dialog both dismiss it without saving.
        saveDialog.setCanceledOnTouchOutside(true);

        saveDialog.show();

        TextView text = saveDialog.findViewById(R.id.txtExplain);
        Button okButton = saveDialog.findViewById(R.id.btnOk);
        Button cancelButton = saveDialog.findViewById(R.id.btnCancel);
        ImageView headerImage = saveDialog.findViewById(R.id.imgHeaderDialog);

        headerImage.setImageResource(R.drawable.icon_dialog_header);
        text.setTypeface(G.iranSansBoldTypeface);
        okButton.setTypeface(G.iranSansBoldTypeface);
        cancelButton.setTypeface(G.iranSansBoldTypeface);

        text.setText("میخوای رنگ آمیزیت رو ذخیره کنی؟");
        okButton.setText("آره");
        cancelButton.setText("خیر");

        // Confirming starts the save, which runs in the background, and closes the dialog at once;
        // the toast arrives later.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
                saveDialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDialog.dismiss();
            }
        });
    }

}
