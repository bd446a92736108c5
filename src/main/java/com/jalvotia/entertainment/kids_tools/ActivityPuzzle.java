/*
 * Runs a picture-rotation puzzle: a picture is scaled into a square grid of 3, 4 or 5 tiles per
 * side, each tile starts at a random quarter-turn, and each tap turns a tile another 90 degrees
 * until every tile is upright. Two handler loops count time: a millisecond clock that is shown and
 * compared against records, and a whole-second counter kept per mode. The clock stops itself when
 * elapsedMillis is set to -1, while the seconds counter is removed from the handler. Per-level
 * best step counts and times, the player name and the level live in default shared preferences,
 * are written on a win and shown on the records screen. Three sibling views act as screens
 * switched by showScreen, whose current id steers the back button.
 */
package com.jalvotia.entertainment.kids_tools;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import ir.tapsell.sdk.bannerads.TapsellBannerType;
import ir.tapsell.sdk.bannerads.TapsellBannerView;
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * All game state lives in fields, so each startGame call replaces the tiles, rotations, counters
 * and source bitmap of the previous round.
 */
public class ActivityPuzzle extends Activity {

    //Views
    TextView stepsText, easyTitle, mediumTitle, hardTitle , explainText , resultTimeText , resultEasyText , resultMediumText , resultHardText , timeText , userNameText , levelText;
    ImageView pictureView;
    RelativeLayout gameFrame, timerLayout;
    Button levelButton, recordsButton , puzzleButton;
    LinearLayout tapsellLayout,admobLayout;

    //Tapsell banner ad
    TapsellBannerView tapsellBanner;

    //AdMob banner ad
    private AdView adView;

    //preference
    SharedPreferences prefs;
    /**
     * Every write made through this editor below is followed by commit, which saves synchronously
     * before returning.
     */
    SharedPreferences.Editor prefsEditor;

    //Timer variables
    final Handler handler = new Handler();
    /**
     * Whole seconds of the current round, counted by tickRunnable and saved under the per-mode key
     * on a win; unlike elapsedMillis it pauses while the activity is paused.
     */
    int seconds;
    int moveCount = 0;              //number of steps
    /**
     * Milliseconds shown on the clock and compared with the time records; -1 is a stop value that
     * makes timerRunnable end its chain on the next tick.
     */
    long elapsedMillis = 0;         //elapsed time
    String playerName = "";

    //records variables
    int stepsEasy, stepsMedium, stepsHard;
    /**
     * Loaded with large defaults, so a first round at a level beats them unless it takes 10000
     * moves or about 166 minutes.
     */
    long timeEasy, timeMedium, timeHard;
    String level = "easy";

    //picture
    String picId;
    /**
     * Drawable name used when picId is short; it is replaced with "p_" plus picId when the picture
     * view is tapped.
     */
    String pictureName = "item0";

    //game
    List<ImageView> tiles;
    /**
     * Parallel to tiles: entry i is the total number of degrees tile i has been turned. It is a
     * multiple of 90 that only grows, so 360 and 720 both count as upright.
     */
    List<Integer> rotations;
    /**
     * Left and top margins that centre the grid inside the board; both are computed from the
     * column count.
     */
    float offsetX, offsetY;
    int columns, rows;
    int boardSize;
    int screenSize;
    /**
     * True from startGame until the picture is solved; while it is false, taps and the solve check
     * do nothing.
     */
    boolean running;
    /**
     * Id of the visible screen view. Only showScreen sets it; onBackPressed and onResume read it.
     */
    int currentScreen;

    //sounds
    int moveSoundId, clapsSoundId;      //result sound id
    SoundPool soundPool;

    Bitmap sourceBitmap;
    int tileSize;

    /**
     * Holds the last tap's animation so that going back from the game can cancel it; each tap
     * replaces it, so only the latest one is cancelled.
     */
    AnimatorSet animatorSet;

    //properties for picked picture
    Uri pickedUri;

    Bitmap pickedBitmap;
    /**
     * One-shot switch: startGame uses pickedBitmap once and clears this flag, so the next round
     * falls back to the picture named by picId.
     */
    private boolean usePickedBitmap = false;

    /**
     * Adds one second per run and reposts itself. It never stops on its own and ends only through
     * removeCallbacks in onPuzzleSolved, onBackPressed, onPause, onResume and onDestroy.
     */
    Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            seconds++;
            handler.postDelayed(tickRunnable, 1000);
        }
    };

    /**
     * Runs 3 seconds after a win to switch to the records screen. Setting elapsedMillis to -1 ends
     * the clock chain, which kept running during those seconds.
     */
    Runnable hideResultRunnable = new Runnable() {
        @Override
        public void run() {
            showScreen(R.id.result);
            elapsedMillis = -1;
        }
    };

    /**
     * Moves the shown clock on by one second per run. How it stops: once -1 is set, the next run
     * gives 999, which fails the check below, so nothing is reposted.
     */
    Runnable timerRunnable = new Runnable() {
        public void run() {
            elapsedMillis += 1000;
            timeText.setText(formatTime(elapsedMillis));

            //stops once elapsedMillis was reset to -1
            if (elapsedMillis >= 1000) {
                startTimer();
            }
        }
    };

    /**
     * Schedules a single clock tick; timerRunnable reschedules itself through this method.
     */
    private void startTimer() {
        handler.postDelayed(timerRunnable, 1000);
    }

    /**
     * Reads the three best step and time pairs into fields. It fills a level's records text only
     * when that level has a saved step count, so unplayed levels keep their layout text. It also
     * hides the clock and asks for a name when none is saved.
     */
    private void loadRecords() {
        timerLayout.setVisibility(View.GONE);

        //loading saved name
        playerName = prefs.getString("name", "");
        if (playerName.equals("")){
            showNameDialog();
        }

        //loading saved step number and time
        stepsEasy = prefs.getInt("num_step_easy", 10000);
        timeEasy = prefs.getLong("time_easy", 10000000);

        stepsMedium = prefs.getInt("num_step_medium", 10000);
        timeMedium = prefs.getLong("time_medium", 10000000);

        stepsHard = prefs.getInt("num_step_hard", 10000);
        timeHard = prefs.getLong("time_hard", 10000000);

        if (prefs.contains("num_step_easy")){
            resultEasyText.setText(formatTime(timeEasy) + "\n"+" تعداد حرکات: "+stepsEasy);
        }

        if (prefs.contains("num_step_medium")){
            resultMediumText.setText(formatTime(timeMedium) + "\n"+" تعداد حرکات: "+stepsMedium);
        }

        if (prefs.contains("num_step_hard")){
            resultHardText.setText(formatTime(timeHard) + "\n"+" تعداد حرکات: "+stepsHard);
        }

        if (prefs.contains("name")){
            userNameText.setText(" رکوردهای ثبت شده  " + playerName);
        }
    }

    /**
     * Builds a fresh board: resets the counters and both timers, labels the level, sizes the board
     * from the root view and picks the source picture. It then cuts the picture into rows by
     * columns tiles with random rotations, wires each tile's tap and shows the game screen. Sizes
     * come from the measured root view, so this must run after layout, and columns and rows must
     * already be set.
     */
    void startGame() {
        elapsedMillis = 0;
        moveCount = 0;
        // A tick still pending from a game left less than a second ago is dropped, so one chain runs.
        handler.removeCallbacks(timerRunnable);
        startTimer();
        timerLayout.setVisibility(View.VISIBLE);
        // A level other than easy, medium or hard leaves the label text and colour unchanged.
        if (level.equals("easy")) {
            levelText.setText("سطح آسان");
            levelText.setTextColor(Color.parseColor("#4CAF50"));
        } else if (!level.equals("medium")) {
            if (level.equals("hard")) {
                levelText.setText("سطح سخت");
                levelText.setTextColor(getResources().getColor(R.color.red_coloring));
            }
        } else {
            levelText.setText("سطح متوسط");
            levelText.setTextColor(Color.parseColor("#FF9800"));
        }
        running = true;
        seconds = 0;
        tiles = new ArrayList<>();
        rotations = new ArrayList<>();
        // Old tile views are removed while the lists are refilled, so the frame's children and the
        // list indexes stay in step.
        gameFrame.removeAllViews();
        // The frame is made square by copying its new width into its height.
        gameFrame.getLayoutParams().width = G.screenWidth;
        gameFrame.getLayoutParams().height = gameFrame.getLayoutParams().width;
        // boardSize is the shorter side of the root view and screenSize the longer, so the grid
        // fits whichever way the view is measured.
        boardSize = Math.min(findViewById(R.id.all).getWidth(), findViewById(R.id.all).getHeight());
        screenSize = Math.max(findViewById(R.id.all).getWidth(), findViewById(R.id.all).getHeight());

        // Each tile gets the largest whole size that fits the columns across the short side and
        // the rows along the long side, with 2-pixel gaps. Example at easy with a 1080 by 1920
        // view: across gives (1080 - 4) / 3 = 358, along gives (1920 - 4) / 3 = 638, so tileSize
        // is 358.
        tileSize = (int) Math.floor( Math.min( (boardSize - (columns - 1) * 2) / columns, (screenSize - (rows - 1) * 2) / rows));
        // Integer arithmetic centres the grid; in the example above, (1080 - 1074 - 4) / 2 = 1
        // pixel. offsetY also uses the column count, which equals the row count at every level set
        // in this activity.
        offsetX = (boardSize - tileSize * columns - (columns - 1) * 2) / 2;
        offsetY = (boardSize - tileSize * columns - (columns - 1) * 2) / 2;

        // A picId longer than 10 characters is treated as Base64 image data; a shorter one selects
        // the drawable named by pictureName, looked up by name at runtime.
        sourceBitmap = picId.length() > 10 ? decodeBase64Image(picId) : BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(pictureName, "drawable", getPackageName()));
        // A picture picked from the gallery overrides either source, for this round only.
        if (usePickedBitmap) {
            sourceBitmap = pickedBitmap;
            usePickedBitmap = false;
        }

        // Scales the picture so its width becomes columns * tileSize and its height rows *
        // tileSize, whatever its aspect ratio, so the slices are exactly tile-sized; the easy
        // example gives 1074 by 1074 pixels.
        Matrix transformation = new Matrix();
        transformation.setScale(columns * tileSize / (float) sourceBitmap.getWidth(), rows * tileSize / (float) sourceBitmap.getHeight());
        Bitmap scaledImage = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), transformation, true);

        // Walks the tiles in row-major order: column runs from 0 to columns - 1, then wraps to 0
        // as row advances. Tile i therefore sits at row i / columns and column i % columns, and it
        // lines up with rotations entry i.
        for (int column = 0, row = 0, i = 0; i < rows * columns; i++) {
            final ImageView tile = new ImageView(this);
            tile.setClickable(true);
            tile.setLayoutParams(new ViewGroup.LayoutParams(tileSize, tileSize));
            // Each tile gets its own slice of the scaled image; the 2-pixel gaps exist only in
            // where tiles are placed, not in how the picture is cut.
            tile.setImageBitmap(Bitmap.createBitmap(scaledImage, column * tileSize, row * tileSize, tileSize, tileSize));
            tile.setX(offsetX + (tileSize * column + column * 2));
            tile.setY(offsetY + (tileSize * row + row * 2));
            // Math.random() * 3, once rounded, gives 0 to 3 quarter-turns. Rounding makes 0 and 3
            // half as likely as 1 and 2: values below 0.5 give 0 degrees and values from 2.5 up
            // give 270. A tile that starts at 0 already counts as upright.
            rotations.add((int) (Math.round(Math.random() * 3) * 90L));
            tile.setRotation(rotations.get(i));
            gameFrame.addView(tile);
            gameFrame.setGravity(Gravity.TOP);
            tiles.add(tile);
            column++;
            if (column == columns) {
                row++;
                column = 0;
            }
            tile.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View currentElement) {
                    // Taps after a win are ignored, because running stays false until the next
                    // startGame.
                    if (running == true) {
                        // Chains three steps: a shrink to half size, a turn to the new total angle
                        // and a grow back to full size. setDuration on the outer set gives each
                        // step 50 ms.
                        List<Animator> animList = new ArrayList<Animator>();
                        animatorSet = new AnimatorSet();
                        animatorSet.playTogether(
                                ObjectAnimator.ofFloat(currentElement, "scaleX", .5f),
                                ObjectAnimator.ofFloat(currentElement, "scaleY", .5f));
                        animList.add(animatorSet);
                        // The tapped view's index in tiles picks its rotations entry. The stored
                        // angle is raised by 90 before the animation, so two quick taps end at
                        // +180 even if the first animation has not finished.
                        int i = tiles.indexOf(currentElement);
                        rotations.set(i, rotations.get(i) + 90);
                        animList.add(ObjectAnimator.ofFloat(currentElement, "rotation", rotations.get(i)));
                        animatorSet = new AnimatorSet();
                        animatorSet.playTogether(
                                ObjectAnimator.ofFloat(currentElement, "scaleX", 1f),
                                ObjectAnimator.ofFloat(currentElement, "scaleY", 1f));
                        animList.add(animatorSet);
                        animatorSet = new AnimatorSet();
                        animatorSet.playSequentially(animList);
                        animatorSet.setDuration(50);
                        animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                                if (!prefs.getBoolean("mute", false)) {
                                    // The move sound plays at one fifth volume on both channels
                                    // unless the mute preference is set.
                                    soundPool.play(moveSoundId, 0.2F, 0.2F, 0, 0, 1.0F);
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // A second tap's end after the picture was solved finds running false.
                                if (running) onPuzzleSolved();
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                            }
                        });
                        animatorSet.start();
                        // The step is counted at the tap, before the animation and the solve check
                        // finish, so the winning tap is included.
                        moveCount++;
                    }
                }
            });
        }

        // Starts the whole-second counter alongside the clock started above.
        handler.postDelayed(tickRunnable, 1000);
        showScreen(R.id.frm_game);
    }

    /**
     * Returns at once unless every tile's angle is a whole multiple of 360. Otherwise it saves any
     * better step count and time for the current level, refreshes the records texts and shows the
     * result. It then stops the seconds counter, saves the per-mode seconds record and schedules
     * the switch to the records screen. It runs after every tap animation, so on an unsolved board
     * it must do nothing.
     */
    void onPuzzleSolved() {
        for (int i = 0; i < tiles.size(); i++) {
            // rotations.get(i) / 360 is integer division, so the check passes only when the float
            // quotient has no fraction: 720 gives 2.0 against 2 and passes, while 450 gives 1.25
            // against 1 and returns.
            if (rotations.get(i) / 360.0f != Math.round(rotations.get(i) / 360)) {
                return;
            }
        }

        //if pattern is default
        if (picId.length() <= 10){
            // For default pictures, records are reloaded first; this also hides the clock and may
            // open the name dialog if no name is saved.
            loadRecords();
        }

        //records step and time
            if (level.equals("easy")){
                // Step and time records are tracked separately: a round can set a new step record,
                // a new time record, both or neither. The toast shows only for a new time.
                if (moveCount < stepsEasy) {
                    prefsEditor.putInt("num_step_easy", moveCount).commit();
                    stepsEasy = moveCount;
                }

                if (elapsedMillis < timeEasy){
                    Toast.makeText(this, "رکورد جدیدی ثبت شد", Toast.LENGTH_SHORT).show();
                    prefsEditor.putLong("time_easy", elapsedMillis).commit();
                    timeEasy = elapsedMillis;
                }
            }else if (level.equals("medium")){
                if (moveCount < stepsMedium) {
                    prefsEditor.putInt("num_step_medium", moveCount).commit();
                    stepsMedium = moveCount;
                }
                if (elapsedMillis < timeMedium){
                    Toast.makeText(this, "رکورد جدیدی ثبت شد", Toast.LENGTH_SHORT).show();
                    prefsEditor.putLong("time_medium", elapsedMillis).commit();
                    timeMedium = elapsedMillis;
                }
            }else if (level.equals("hard")){
                if (moveCount < stepsHard) {
                    prefsEditor.putInt("num_step_hard", moveCount).commit();
                    stepsHard = moveCount;
                }
                if (elapsedMillis < timeHard){
                    Toast.makeText(this, "رکورد جدیدی ثبت شد", Toast.LENGTH_SHORT).show();
                    prefsEditor.putLong("time_hard", elapsedMillis).commit();
                    timeHard = elapsedMillis;
                }
            }
        // Same refresh as in loadRecords, repeated so that a record just set shows without a
        // reload.
        if (prefs.contains("num_step_easy")){
            resultEasyText.setText(formatTime(timeEasy) + "\n"+" تعداد حرکات: "+stepsEasy);
        }

        if (prefs.contains("num_step_medium")){
            resultMediumText.setText(formatTime(timeMedium) + "\n"+" تعداد حرکات: "+stepsMedium);
        }

        if (prefs.contains("num_step_hard")){
            resultHardText.setText(formatTime(timeHard) + "\n"+" تعداد حرکات: "+stepsHard);
        }

        if (prefs.contains("name")){
            userNameText.setText(" رکوردهای ثبت شده  " + playerName);
        }

        resultTimeText.setVisibility(View.VISIBLE);
        stepsText.setVisibility(View.VISIBLE);

        resultTimeText.startAnimation(G.shakeAnimation);
        stepsText.startAnimation(G.shakeAnimation);

        // Stops taps and the seconds counter; the millisecond clock keeps going until
        // hideResultRunnable sets -1.
        running = false;
        handler.removeCallbacks(tickRunnable);
        // The key is the saved mode number followed by "time1", for example "0time1" when no mode
        // is saved. The seconds are written when that key is absent or when the new count is
        // smaller.
        if (!prefs.contains(prefs.getInt("mode", 0) + "time1") || (prefs.contains(prefs.getInt("mode", 0) + "time1") && seconds < prefs.getInt(prefs.getInt("mode", 0) + "time1", 0))) {
            prefsEditor.putInt(prefs.getInt("mode", 0) + "time1", seconds);
            prefsEditor.commit();
        }
        stepsText.setText(" تعداد حرکات : " + moveCount);

        // Only moveCount is reset here; seconds is cleared by the next startGame.
        moveCount = 0;

        if (!prefs.getBoolean("mute", false)) {
            soundPool.play(clapsSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
        }
        ((TextView) findViewById(R.id.txt_result_time)).setText(formatTime(elapsedMillis));
        handler.postDelayed(hideResultRunnable, 3000);
    }

    /**
     * Splits milliseconds into whole seconds and minutes, dropping any remainder, and prints each
     * with two digits after a label. Trace: 125000 ms gives 125 s, so seconds is 5 and minutes is
     * 2, printed as "05 : 02". Locale.ENGLISH keeps the digits Latin whatever the device locale;
     * minutes above 99 print with more digits.
     */
    public String formatTime(long millis) {
        long totalSeconds = millis / 1000;
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60;

        return " زمان   " + String.format(Locale.ENGLISH, "%02d", seconds) + " : " + String.format(Locale.ENGLISH, "%02d", minutes);
    }

    /**
     * Opens a dialog with three level buttons. Each button sets level, columns and rows together
     * and saves the level; the new size takes effect at the next startGame, not on a board already
     * shown. Cancelling the dialog changes nothing.
     */
    public void showLevelDialog() {
        final Dialog dialog = new Dialog(ActivityPuzzle.this);
        dialog.setCancelable(true);

        dialog.getWindow();

        // The no-title feature is requested before setContentView, the order the framework
        // requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dialog);
        dialog.show();

        //Exit layout Views
        TextView txtExplain =  dialog.findViewById(R.id.txtExplain);
        Button btnEasy =  dialog.findViewById(R.id.btn_easy);
        Button btnMedium =  dialog.findViewById(R.id.btn_medium);
        Button btnHard =  dialog.findViewById(R.id.btn_hard);

        //Setting font
        txtExplain.setTypeface(G.iranSansBoldTypeface);
        btnEasy.setTypeface(G.iranSansBoldTypeface);
        btnMedium.setTypeface(G.iranSansBoldTypeface);
        btnHard.setTypeface(G.iranSansBoldTypeface);

        btnEasy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(G.clickFastAnimation);
                level = "easy";
                columns = 3;
                rows = 3;
                prefsEditor.putString("level", "easy").commit();

                dialog.dismiss();
            }
        });

        btnMedium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(G.clickFastAnimation);
                level = "medium";
                columns = 4;
                rows = 4;
                prefsEditor.putString("level", "medium").commit();
                dialog.dismiss();
            }
        });

        btnHard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(G.clickFastAnimation);
                level = "hard";
                columns = 5;
                rows = 5;
                prefsEditor.putString("level", "hard").commit();
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks for a player name. An empty entry is refused with a toast and the dialog stays open;
     * otherwise the name is saved, the dialog closes and the records heading is updated. The text
     * is not trimmed, so a name made only of spaces is accepted.
     */
    public void showNameDialog() {
        final Dialog dialog = new Dialog(ActivityPuzzle.this);
        dialog.setCancelable(true);

        dialog.getWindow();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.enter_name_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        //Name dialog Views
        TextView txtExplain =  dialog.findViewById(R.id.txtExplain);
        Button btnSave =  dialog.findViewById(R.id.img_save);
        final EditText edtName =  dialog.findViewById(R.id.edit_name);

        //Setting font
        txtExplain.setTypeface(G.iranSansBoldTypeface);
        btnSave.setTypeface(G.iranSansBoldTypeface);
        edtName.setTypeface(G.iranSansBoldTypeface);


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(G.clickFastAnimation);

                if (edtName.getText().toString().length() == 0)
                    Toast.makeText(ActivityPuzzle.this, "لطفا یک نام وارد کنید", Toast.LENGTH_SHORT).show();
                else {
                    playerName = edtName.getText().toString();
                    prefsEditor.putString("name", playerName);
                    prefsEditor.commit();
                    Toast.makeText(ActivityPuzzle.this, "با موفقیت ذخیره شد", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    userNameText.setText(" رکوردهای ثبت شده  " + playerName);
                }
            }
        });
}

    /**
     * Hides all three screen views, then shows the given one; with any other id, all three stay
     * hidden and that view is made visible. currentScreen is set first so onBackPressed matches
     * what is shown.
     */
    void showScreen(int id) {
        currentScreen = id;
        findViewById(R.id.main).setVisibility(View.GONE);
        findViewById(R.id.frm_game).setVisibility(View.GONE);
        findViewById(R.id.result).setVisibility(View.GONE);
        findViewById(currentScreen).setVisibility(View.VISIBLE);
    }

    /**
     * Turns the Base64 text into bytes and decodes them as an image; BitmapFactory returns null
     * when the bytes do not form an image.
     */
    public Bitmap decodeBase64Image(String base64Pic)
    {
        byte[] decodedString = Base64.decode(base64Pic, Base64.DEFAULT);
       return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    /**
     * Acts only on request code 1 with RESULT_OK. It reads the chosen image, keeps a mutable
     * ARGB_8888 copy, flags it for one use and starts a round. Any failure, including decodeStream
     * returning null so that copy throws, is printed and no round starts. The stream is closed
     * after the try whether or not that part succeeded.
     */
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        if (reqCode != 1 || resultCode != RESULT_OK) {
            return;
        }

        InputStream inputStream = null;
        try {
            pickedUri = data.getData();
            inputStream = getContentResolver().openInputStream(data.getData());
            pickedBitmap = BitmapFactory.decodeStream(inputStream).copy(Bitmap.Config.ARGB_8888, true);
            usePickedBitmap = true;
            startGame();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Back from the game stops both timers (the clock through -1 on its next tick), resets the
     * clock label, and cancels the pending result switch and the last tap animation before
     * returning to the main screen. Back from the results returns to main; only from the main
     * screen can the activity close.
     */
    @Override
    public void onBackPressed() {
        switch (currentScreen) {
            case R.id.frm_game:
                elapsedMillis = -1;
                timeText.setText("00:00");
                timerLayout.setVisibility(View.GONE);
                showScreen(R.id.main);
                handler.removeCallbacks(tickRunnable);
                handler.removeCallbacks(hideResultRunnable);
                if (animatorSet != null) animatorSet.cancel();
                break;
            case R.id.result:
                showScreen(R.id.main);
                break;
            case R.id.main:
                super.onBackPressed();
                break;
        }
    }

    /**
     * Dispatches taps by view id. The picture starts a round with the drawable "p_" plus picId,
     * the level button opens the level dialog, the records button works only for short picIds and
     * the result screen returns to main. Other ids do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_0:
                pictureName = "p_" + picId;
                startGame();
                break;
            case R.id.btn_level:
                showLevelDialog();
                break;
            case R.id.btn_records:
                //only records for default pictures
                if (picId.length() <= 10) {
                    showScreen(R.id.result);
                    loadRecords();
                }
                break;
            case R.id.result:
                showScreen(R.id.main);
                break;
            default:
                break;
        }
    }

    /**
     * Sets up a fullscreen portrait screen that stays on, binds the views, shows the chosen
     * picture and loads both banners. It also restores the level with its grid size, loads the
     * sounds and sets the fonts. The intent must carry a PICID string extra.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_puzzle);

        //init views
        puzzleButton = findViewById(R.id.btn_puzzle);
        stepsText = findViewById(R.id.txt_num_step);
        easyTitle = findViewById(R.id.txtTitleEasy);
        mediumTitle = findViewById(R.id.txtTitleMedium);
        hardTitle = findViewById(R.id.txtTitleHard);
        timeText = findViewById(R.id.txt_time);
        resultEasyText = findViewById(R.id.txt_result_easy);
        resultMediumText = findViewById(R.id.txt_result_medium);
        resultHardText = findViewById(R.id.txt_result_hard);
        resultTimeText = findViewById(R.id.txt_result_time);
        userNameText = findViewById(R.id.txt_name_user);
        gameFrame = findViewById(R.id.frm_game);
        timerLayout = findViewById(R.id.rlt_timer);
        levelText = findViewById(R.id.txt_level);
        levelButton = findViewById(R.id.btn_level);
        recordsButton = findViewById(R.id.btn_records);
        explainText = findViewById(R.id.txtExplainGame);
        tapsellLayout = findViewById(R.id.lnrTapsell);
        admobLayout = findViewById(R.id.lnrAdmob);
        pictureView = findViewById(R.id.img_0);


        // The puzzle button is visible only if ActivityMain.exitAdShown is set when the activity
        // is created.
        if (ActivityMain.exitAdShown)
            puzzleButton.setVisibility(View.VISIBLE);
        else
            puzzleButton.setVisibility(View.GONE);

        //getting picture from intent
        picId = getIntent().getExtras().getString("PICID");
        // Same length rule as in startGame: more than 10 characters means Base64 data; otherwise
        // the id names a drawable with the "p_" prefix.
        if (picId.length() > 10)
            pictureView.setImageBitmap(decodeBase64Image(picId));
        else
            pictureView.setImageResource(G.resources.getIdentifier("p_" + picId, "drawable", G.appContext.getPackageName()));

        //click on name
        userNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNameDialog();
            }
        });


        //Tapsell settings
        tapsellBanner = findViewById(R.id.banner);
        tapsellBanner.loadAd(this, "YOUR_TAPSELL_ZONE_ID", TapsellBannerType.BANNER_320x50);
        // Every callback here is empty; the Tapsell layout's visibility changes only from the
        // AdMob failure handler.
        tapsellBanner.setEventListener(new TapsellBannerViewEventListener() {
            @Override
            public void onHideBannerView() {
            }

            @Override
            public void onNoAdAvailable() {
            }

            @Override
            public void onNoNetwork() {
            }

            @Override
            public void onRequestFilled() {
            }

            @Override
            public void onError(String message) {
            }
        });

        //Admob settings
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The other callbacks are empty, so a loaded AdMob banner leaves visibility as the layout
        // file sets it.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // fall back to the Tapsell banner
                admobLayout.setVisibility(View.GONE);
                tapsellLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });

        //preference
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Dialog, record and sound code all read or write through prefs and prefsEditor, and both
        // are ready before any of that code can run.
        prefsEditor = prefs.edit();
        // Sets currentScreen to main, so the back button can close the activity.
        showScreen(R.id.main);
        // Any saved level other than easy or medium, including hard, gives a 5 by 5 grid.
        level = prefs.getString("level", "easy");
        if (level.equals("easy")) {
            columns = 3;
            rows = 3;
        } else {
            columns = level.equals("medium") ? 4 : 5;
            rows = columns;
        }
        // Allows at most 3 simultaneous streams. The middle sound is loaded, but its id is not kept.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        // If an asset fails to open, the remaining loads are skipped and the sound ids not yet
        // assigned stay at 0.
        try {
            moveSoundId = soundPool.load(getAssets().openFd("snd_move.mp3"), 1);
            soundPool.load(getAssets().openFd("snd_result.mp3"), 1);
            clapsSoundId = soundPool.load(getAssets().openFd("claps.mp3"), 1);
        } catch (IOException e) {
        }

        //setting font
        resultTimeText.setTypeface(G.iranSansBoldTypeface);
        resultHardText.setTypeface(G.iranSansBoldTypeface);
        resultEasyText.setTypeface(G.iranSansBoldTypeface);
        resultMediumText.setTypeface(G.iranSansBoldTypeface);
        timeText.setTypeface(G.iranSansBoldTypeface);
        userNameText.setTypeface(G.iranSansBoldTypeface);
        stepsText.setTypeface(G.iranSansBoldTypeface);
        levelText.setTypeface(G.iranSansBoldTypeface);
        recordsButton.setTypeface(G.iranSansBoldTypeface);
        levelButton.setTypeface(G.iranSansBoldTypeface);
        puzzleButton.setTypeface(G.iranSansBoldTypeface);
        easyTitle.setTypeface(G.iranSansBoldTypeface);
        mediumTitle.setTypeface(G.iranSansBoldTypeface);
        hardTitle.setTypeface(G.iranSansBoldTypeface);
        explainText.setTypeface(G.iranSansBoldTypeface);
    }

    @Override
    protected void onDestroy() {
        // Clears all three runnables so none of them runs after destruction, then releases the
        // sound pool.
        super.onDestroy();
        handler.removeCallbacks(tickRunnable);
        handler.removeCallbacks(timerRunnable);
        handler.removeCallbacks(hideResultRunnable);
        soundPool.release();
    }

    @Override
    protected void onPause() {
        // Only the seconds counter pauses; the clock chain and any pending result switch keep
        // their schedule.
        super.onPause();
        handler.removeCallbacks(tickRunnable);
    }

    @Override
    protected void onResume() {
        // Restarts the seconds counter only during an unsolved round; removing it first leaves a
        // single chain if one was still queued.
        super.onResume();
        if (currentScreen == R.id.frm_game && running) {
            handler.removeCallbacks(tickRunnable);
            handler.postDelayed(tickRunnable, 1000);
        }
    }

}
