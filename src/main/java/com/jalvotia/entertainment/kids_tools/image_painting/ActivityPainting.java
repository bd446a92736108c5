/*
 * A finger-painting screen: a cover picture loaded from assets sits over a transparent bitmap, and
 * touches on the cover are drawn as paths into that bitmap, which canvasImage displays. The pen
 * buttons, color picker and brush-size sheet all change one shared Paint, and eraser mode gives it
 * a CLEAR transfer mode. Each finished stroke is copied into a history list. Undo and redo clear
 * the bitmap and replay the stored strokes up to historyIndex. Saving captures the drawing
 * layout's drawing cache and writes it as a PNG to external storage once write permission is held.
 * The bitmap and canvas only exist after a delayed callback in onCreate has run.
 */
package com.jalvotia.entertainment.kids_tools.image_painting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalvotia.entertainment.kids_tools.G;
import com.jalvotia.entertainment.kids_tools.R;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

public class ActivityPainting extends AppCompatActivity {

    /**
     * Transparent layer that every stroke is drawn into, sized to canvasImage; it stays null until
     * the delayed callback in onCreate runs.
     */
    Bitmap drawBitmap;
    Canvas drawCanvas;
    Paint paint;
    /**
     * Set only through setEraserMode. While true, touch moves and lifts are ignored if undoStrokes
     * is empty.
     */
    boolean eraserEnabled;
    private ProgressDialog progressDialog;

    RelativeLayout drawingLayout;

    ImageView canvasImage, coverImage;
    ImageView undoImage, redoImage;
    Button penButton1, penButton2, penButton3, penButton4, penButton5, penButton6, penButton7, penButton8, penButton9;
    Button eraserButton;
    ImageView colorPickerImage, saveImage, brushImage;

    String picId;
    String saveFolderPath;

    /**
     * One Path reused for every stroke: it is copied into a Stroke on ACTION_UP and then reset.
     */
    Path currentPath;

    /**
     * undoStrokes holds the strokes now on screen, in order. redoStrokes is a full copy taken at
     * the last ACTION_UP, indexed by historyIndex during redo.
     */
    ArrayList<Stroke> undoStrokes = new ArrayList<>(), redoStrokes = new ArrayList<>();
    /**
     * Number of strokes now visible; the undo, redo and touch code keep it equal to
     * undoStrokes.size().
     */
    int historyIndex = 0;
    /**
     * History length at the last finished stroke; redo is possible while historyIndex is below it.
     */
    int strokeCount = 0;

    /**
     * Passed to drawColor with CLEAR mode, which sets every pixel to zero whatever this color is.
     */
    int clearColor = 0;
    /**
     * Stroke width in pixels; it also seeds the seek bar in the brush sheet.
     */
    int brushSize = 30;
    int penColor = 0xFFFF00BA;

    /**
     * The nine pen buttons plus the eraser, so pens_click can lower all of them before raising the
     * tapped one.
     */
    ArrayList<View> penButtons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_painting);

        // Widget references
        // Finds
        drawingLayout = findViewById(R.id.drawing);
        canvasImage = findViewById(R.id.img);
        undoImage = findViewById(R.id.img_undo);
        redoImage = findViewById(R.id.img_redo);
        penButton1 = findViewById(R.id.btn_pen_1);
        penButton2 = findViewById(R.id.btn_pen_2);
        penButton3 = findViewById(R.id.btn_pen_3);
        penButton4 = findViewById(R.id.btn_pen_4);
        penButton5 = findViewById(R.id.btn_pen_5);
        penButton6 = findViewById(R.id.btn_pen_6);
        penButton7 = findViewById(R.id.btn_pen_7);
        penButton8 = findViewById(R.id.btn_pen_8);
        penButton9 = findViewById(R.id.btn_pen_9);
        eraserButton = findViewById(R.id.btn_eraser);
        colorPickerImage = findViewById(R.id.img_colorpicker);
        saveImage = findViewById(R.id.img_save);
        brushImage = findViewById(R.id.img_brush);
        coverImage = findViewById(R.id.img_cover);

        // Add buttons into an array list
        penButtons.add(penButton1);
        penButtons.add(penButton2);
        penButtons.add(penButton3);
        penButtons.add(penButton4);
        penButtons.add(penButton5);
        penButtons.add(penButton6);
        penButtons.add(penButton7);
        penButtons.add(penButton8);
        penButtons.add(penButton9);
        penButtons.add(eraserButton);

        // The launching intent must carry a "PICID" string extra; it selects the cover asset.
        picId = getIntent().getExtras().getString("PICID");

        // Init
        initPaint();
        // Init touch event
        initTouchDrawing(true);
        // Set cover image
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AssetManager assetManager = getAssets();
                InputStream inputStream = null;
                try {
                    // For example, picId "3" opens "image_painting/p_paint_3.png". If the open
                    // fails the cover stays blank, and the bitmap below is still created.
                    inputStream = assetManager.open("image_painting/p_paint_" + picId + ".png");
                    coverImage.setImageBitmap(BitmapFactory.decodeStream(inputStream));
                } catch (IOException e) {
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
                drawBitmap = Bitmap.createBitmap(canvasImage.getWidth(), canvasImage.getHeight(), Bitmap.Config.ARGB_8888);
                drawCanvas = new Canvas(drawBitmap);
            }
        }, 500);

        // Events
        {
            colorPickerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker's own color listener does nothing; the chosen color is applied
                    // only by the positive button.
                    ColorPickerDialogBuilder pickerDialogBuilder = ColorPickerDialogBuilder.with(ActivityPainting.this);
                    pickerDialogBuilder.setTitle("یکی از رنگها را انتخاب کنید");
                    pickerDialogBuilder.initialColor(0xFFFF2317);
                    pickerDialogBuilder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
                    pickerDialogBuilder.density(15);
                    pickerDialogBuilder.lightnessSliderOnly();
                    pickerDialogBuilder.setOnColorSelectedListener(new OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(int selectedColor) {
                        }
                    });
                    pickerDialogBuilder.setPositiveButton("تایید", new ColorPickerClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                            penColor = selectedColor;
                            paint.setColor(selectedColor);
                            // Choosing a color also leaves eraser mode, so the CLEAR transfer mode
                            // is removed and the new color draws.
                            setEraserMode(false);
                        }
                    });
                    pickerDialogBuilder.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    pickerDialogBuilder.build().show();
                }
            });
            saveImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSaveDialog();
                }
            });
            undoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    undo_click(view);
                }
            });
            redoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    redo_click(view);
                }
            });
            brushImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBrushSizeSheet();
                }
            });
        }
    }

    private void showBrushSizeSheet() {
        final BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.coloring_bottom_sheet_paint, null);
        sheetDialog.setContentView(layout);
        // Dim amount 0 keeps the painting fully visible behind the sheet while the size is
        // adjusted.
        sheetDialog.getWindow().setDimAmount(0);
        sheetDialog.show();

        Button btnClose = layout.findViewById(R.id.btn_close);
        IndicatorSeekBar brushSizeSeekBar = layout.findViewById(R.id.seekbar_brushsize);
        brushSizeSeekBar.setProgress(brushSize);

        brushSizeSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                // Applies at once to the shared Paint, so the stroke in progress and later strokes
                // use it. Recorded strokes keep their own Paint copies and replay at their old
                // width.
                brushSize = seekParams.progress;
                paint.setStrokeWidth(brushSize);
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetDialog.dismiss();
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initTouchDrawing(boolean pressureEnabled) {
        coverImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The canvas is made in the delayed callback in onCreate, so touches before it
                // are ignored.
                if (drawCanvas == null)
                    return false;
                float x = event.getX();
                float y = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A press only moves the path's start; nothing is drawn until the first
                        // move.
                        currentPath.moveTo(x, y);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // When erasing with an empty history, for example after undoing every
                        // stroke, nothing is drawn or recorded.
                        if (!eraserEnabled || undoStrokes.size() != 0) {
                            currentPath.lineTo(x, y);
                            // The whole accumulated path is redrawn on every move, and
                            // setImageBitmap makes the view show the updated bitmap.
                            drawCanvas.drawPath(currentPath, paint);
                            canvasImage.setImageBitmap(drawBitmap);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!eraserEnabled || undoStrokes.size() != 0) {
                            undoImage.setImageResource(R.drawable.undo_enable);
                            // Stroke copies both the path and the paint, so the reset below and
                            // later color or size changes leave this record unchanged.
                            undoStrokes.add(new Stroke(currentPath, paint));
                            strokeCount = undoStrokes.size();
                            // Because undo and redo keep historyIndex equal to the list size,
                            // incrementing it matches strokeCount here.
                            historyIndex = historyIndex + 1;
                            redoStrokes.clear();
                            // Replacing the redo copy with the current history discards any undone
                            // strokes. With 3 strokes, one undo, then a new stroke, the old third
                            // stroke can no longer be redone.
                            redoStrokes.addAll(undoStrokes);
                            currentPath.reset();
                        }
                        break;
                    default:
                        // Other actions, such as cancel, are not consumed and leave the path as it
                        // is.
                        return false;
                }
                return true;
            }
        });
    }

    private void initPaint() {
        paint = new Paint();
        currentPath = new Path();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(penColor);
        // STROKE style draws paths as lines instead of filled shapes. The round join and cap
        // smooth corners and stroke ends.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(brushSize);
    }

    public void clearCanvas() {
        // Wipes every pixel to transparent before a replay; it needs drawCanvas, which exists only
        // after the delayed callback.
        drawCanvas.drawColor(clearColor, PorterDuff.Mode.CLEAR);
        canvasImage.setImageBitmap(drawBitmap);
    }

    protected void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public boolean requestPermission(String permission) {
        // Returns the current state at once. If permission is missing, the system prompt is
        // started and false is returned, so the caller stops.
        boolean isGranted = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        if (!isGranted) {
            // Request code 52 is the one onRequestPermissionsResult checks for.
            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    52);
        }
        return isGranted;
    }

    /**
     * Does nothing here, so a grant from the prompt does not resume the save; the user must tap
     * save again.
     */
    public void onPermissionResult(boolean isGranted, String permission) {
    }

    public void saveImageToStorage(Bitmap image) {
        if (requestPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showProgress("در حال ذخیره کردن تصویر...");

            // The folder is the external storage root followed by G.paintingPath and a slash.
            saveFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + G.paintingPath + "/";
            File folder = new File(saveFolderPath);
            // The result of mkdirs is ignored; if the folder is missing, the FileOutputStream
            // constructor throws and the catch block reports the failure.
            folder.mkdirs();
            // A random UUID name makes each save a new file instead of overwriting earlier ones.
            String fileName = UUID.randomUUID().toString() + ".png";
            File file = new File(folder, fileName);
            if (file.exists())
                file.delete();
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect. A false return is
                // turned into an exception so it reaches the same error path.
                if (!image.compress(Bitmap.CompressFormat.PNG, 100, out))
                    throw new IOException("compress failed");
                out.flush();
                out.close();
                dismissProgress();
                showMessage(" در پوشه " + G.paintingPath + " ذخیره شد ");
            } catch (Exception e) {
                e.printStackTrace();
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e1) {
                    }
                }
                dismissProgress();
                showMessage("خطا در ذخیره سازی تصویر");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the first entry is forwarded because requestPermission asks for one permission at a
        // time; the length checks cover empty arrays from an interrupted request.
        if (requestCode == 52 && grantResults.length > 0 && permissions.length > 0) {
            onPermissionResult(grantResults[0] == PackageManager.PERMISSION_GRANTED, permissions[0]);
        }
    }

    public void showSaveDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.getWindow();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must come before setContentView on the dialog, as with the activity window.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message_confirm_cancel);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        TextView txt_explain = dialog.findViewById(R.id.txtExplain);
        Button ok = dialog.findViewById(R.id.btnOk);
        Button cancel = dialog.findViewById(R.id.btnCancel);

        ImageView img_header = dialog.findViewById(R.id.imgHeaderDialog);
        img_header.setImageResource(R.drawable.icon_dialog_header);

        txt_explain.setTypeface(G.iranSansBoldTypeface);
        ok.setTypeface(G.iranSansBoldTypeface);
        cancel.setTypeface(G.iranSansBoldTypeface);

        // Dialog texts
        txt_explain.setText("میخوای نقاشیت رو ذخیره کنی؟");
        ok.setText("آره");
        cancel.setText("خیر");

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cache captures drawingLayout as it is rendered, not drawBitmap alone. It is
                // destroyed only after saveImageToStorage has returned, and the PNG is written
                // synchronously inside that call.
                drawingLayout.setDrawingCacheEnabled(true);
                saveImageToStorage(drawingLayout.getDrawingCache());
                drawingLayout.destroyDrawingCache();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    public void setEraserMode(boolean enable) {
        eraserEnabled = enable;
        // CLEAR makes strokes turn bitmap pixels transparent, and null restores normal drawing.
        // The color is untouched, so leaving eraser mode keeps the previous pen color.
        paint.setXfermode(enable ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
    }

    protected void showProgress(String message) {
        // Each call creates a new dialog and replaces the reference that dismissProgress uses. It
        // cannot be cancelled, so the save must finish first.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected void showMessage(String message) {
        // Snackbar needs a view to attach to; a toast is used if the content view is missing.
        View rootView = findViewById(android.R.id.content);
        if (rootView != null) {
            Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show();
        } else Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void pens_click(View view) {
        // For pen buttons the tag holds a color string for Color.parseColor, such as "#FF0000";
        // the eraser's tag is not parsed.
        String viewTag = (String) view.getTag();
        if (view.getId() == R.id.btn_eraser) {
            setEraserMode(true);
        } else {
            setEraserMode(false);
            penColor = Color.parseColor(viewTag);
            paint.setColor(penColor);
        }

        // Lowering every button first means only the tapped one stays raised.
        for (View penButton:penButtons)
            penButton.setTranslationY(0);

        // *** moving pen id button up ****
        view.setTranslationY(view.getTranslationY() - view.getHeight()/6);
    }

    // region undo and redo
    public void redo_click(View view) {
        // Example: strokeCount 3 and historyIndex 1 re-add stroke 1 from the redo copy, raise the
        // index to 2, and replay strokes 0 and 1.
        if (historyIndex != strokeCount) {
            undoImage.setImageResource(R.drawable.undo_enable);
            clearCanvas();
            undoStrokes.add(new Stroke(redoStrokes.get(historyIndex).getPath(), redoStrokes.get(historyIndex).getPaint()));
            historyIndex = historyIndex + 1;
            // The bitmap was cleared above, so every visible stroke is drawn again in order.
            for (int i = 0; i < historyIndex; i++) {
                drawCanvas.drawPath(undoStrokes.get(i).getPath(), undoStrokes.get(i).getPaint());
                canvasImage.setImageBitmap(drawBitmap);
            }
            // Once all recorded strokes are back, redo shows as disabled.
            if (historyIndex == strokeCount) {
                redoImage.setImageResource(R.drawable.redo_disable);
            }
        } else {
            redoImage.setImageResource(R.drawable.redo_disable);
        }
    }

    public void undo_click(View view) {
        if (historyIndex != 0) {
            redoImage.setImageResource(R.drawable.redo_enable);
            clearCanvas();
            // Decrementing first makes historyIndex point at the last element, because it equals
            // undoStrokes.size(). For example, 3 becomes 2, stroke 2 is removed, and strokes 0 and
            // 1 are replayed.
            historyIndex = historyIndex - 1;
            undoStrokes.remove(historyIndex);
            for (int i = 0; i < historyIndex; i++) {
                drawCanvas.drawPath(undoStrokes.get(i).getPath(), undoStrokes.get(i).getPaint());
                canvasImage.setImageBitmap(drawBitmap);
            }
            // With no strokes left, the replay loop draws nothing and undo shows as disabled.
            if (historyIndex == 0) {
                undoImage.setImageResource(R.drawable.undo_disable);
            }
        } else {
            undoImage.setImageResource(R.drawable.undo_disable);
        }
    }
    // endregion

    private class Stroke {
        private Path path;
        private Paint paint;

        /**
         * Copies the paint and path so the stroke keeps the color, width, transfer mode and shape
         * it had when recorded. The getters return these copies directly, and redo copies them
         * again into a new Stroke.
         */
        Stroke(Path path, Paint paint) {
            this.paint = new Paint(paint);
            this.path = new Path(path);
        }

        Paint getPaint() {
            return paint;
        }

        Path getPath() {
            return path;
        }
    }
}
