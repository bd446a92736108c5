/*
 * Runs one stage of an animal quiz where the player scratches a grey cover off an animal picture
 * with a finger and picks the animal's name from four options before a 30-second countdown ends.
 * Stage states, per-stage stars, total score and volume are read from shared preferences as
 * "/"-separated strings and written back after each answer, while the animal lists come from
 * FirstActivityAnimalQuize. onCreate loads the saved data and calls loadNextQuestion. An answer in
 * txt_click or a timeout ends the stage in finishAnswer, and resetStage followed by
 * loadNextQuestion moves on, from either the result dialog or the next-stage button. The fields
 * timeUp, drawCanvas and timer are shared state that control scratching, the countdown and
 * restarts after pause.
 */
package com.jalvotia.entertainment.kids_tools.animalquize;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.jalvotia.entertainment.kids_tools.G;
import com.jalvotia.entertainment.kids_tools.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.plattysoft.leonids.ParticleSystem;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class SecendActivityAnimalQuize extends AppCompatActivity {


    /**
     * questionIndex is the zero-based stage index into the three string arrays, and resetStage
     * advances it. strokeCount counts scratch moves in the current stage. secondsLeft and
     * starCount restart at 30 and 5 for each stage. correctOption is 1 to 4 and names the answer
     * slot that holds the right name.
     */
    int languageMode, randomIndex, levelMode, penWidth = 30, correctOption, questionIndex, totalScore, strokeCount = 0, secondsLeft = 30, starCount = 5;
    Canvas drawCanvas;
    Path drawPath;
    Paint drawPaint;
    /**
     * drawBitmap is the grey cover shown over the animal picture. drawCanvas draws on it and stays
     * null from resetStage until the delayed task in loadNextQuestion creates the cover, so its
     * null state blocks scratching and a countdown start in onResume.
     */
    Bitmap drawBitmap;
    ImageView starOne, starTwo, starThree, starFour, starFive, animalImage, sadEmoticon, nextStageImage;
    TextView countdownText, stageText, answerOne, answerTwo, answerThree, answerFour;
    /**
     * onCreate replaces these arrays with the split saved strings, so their lengths then follow
     * the saved data. animalsNameArray holds each stage's state, set by finishAnswer to "1" for a
     * right answer, "0" for a wrong one and "2" for an unlocked next stage. stageScoreArray holds
     * the stars per stage, and randomNumberArray maps each stage to an index in
     * FirstActivityAnimalQuize's name, sound and picture lists.
     */
    String[] animalsNameArray = new String[87];
    String[] stageScoreArray = new String[87];
    String[] randomNumberArray = new String[87];

    ArrayList<TextView> answerViews = new ArrayList<>();

    /**
     * The right name and three wrong names for the current stage, in the language chosen by
     * languageMode.
     */
    String correctName, option1Name, option2Name, option3Name, imageName;
    String animalsNameData, stageScoreData, randomNumbersData, answerResult = "";

    /**
     * timeUp becomes true once the stage is answered or its time runs out. countdownWarned lets
     * the warning sound play just once per stage.
     */
    boolean timeUp, countdownWarned;
    ArrayList<Integer> randomChoices = new ArrayList<>();
    /**
     * A cancelled java.util.Timer cannot schedule new tasks, so resetStage and onResume replace it
     * instead of reusing it.
     */
    Timer timer = new Timer();
    private InterstitialAd interstitialAd;
    AdRequest adRequest;

    /**
     * volume runs from 0 to 1 in steps of 0.1 and is applied to both channels of each player.
     */
    float volume;
    /**
     * After onCreate this points at the "mydata" file. shouldShowDialog reassigns it to "SCRATCH",
     * which is why onCreate calls that method first.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    MediaPlayer animalSound, correctSound, countdownSound, incorrectSound, unlockSound;


    //**********************************************************************************************

    private void startCountdown() {
        // The player it replaces, from loadNextQuestion or an earlier start, is released first.
        countdownSound.release();
        countdownSound = MediaPlayer.create(this, R.raw.countdown);
        // Ticks every 1000 ms after a 5 ms delay, and each tick runs on the UI thread because it
        // changes views. Starting from 30, the first tick shows 29 and the tick that shows 10
        // plays the warning. The 31st tick finds 0 and ends the stage, so a stage lasts about 31
        // seconds.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Timeout is scored like a wrong answer with no stars. finishAnswer
                        // cancels this same timer, so no further ticks follow.
                        if (secondsLeft == 0) {
                            timeUp = true;
                            answerResult = "false";
                            starCount = 0;
                            finishAnswer(answerResult);
                        } else {
                            secondsLeft--;
                            countdownText.setText("" + secondsLeft);
                            if ((secondsLeft < 11) && !countdownWarned) {
                                countdownSound.start();
                                countdownWarned = true;
                            }
                        }
                    }
                });
            }
        }, 5, 1000);
    }

    /**
     * Fills randomChoices with count distinct indices drawn from 0 to listSize - 1, none equal to
     * valueToIgnore. Duplicates are skipped inside the loop. A draw that contains valueToIgnore is
     * thrown away and redone in full. Example with listSize 86, count 3 and valueToIgnore 12: the
     * draws 40, 40, 12 and 7 give [40, 12, 7], which holds 12, so a new set is drawn.
     */
    private void pickRandomChoices(int listSize, int count, int valueToIgnore) {
        randomChoices.clear();
        Random random = new Random();

        randomIndex = random.nextInt(listSize);
        randomChoices.add(randomIndex);
        while (randomChoices.size() < count) {
            randomIndex = random.nextInt(listSize);
            int contains = 0;
            for (int i = 0; i < randomChoices.size(); i++) {
                if (randomChoices.get(i) == randomIndex)
                    contains = 1;
            }
            if (contains == 0)
                randomChoices.add(randomIndex);
        }

        // Pick again when the correct answer is among the wrong choices
        for (int number : randomChoices) {
            if (number == valueToIgnore) {
                // The recursive call clears and refills the list being iterated, so the loop must
                // break at once. Advancing the iterator after that change would throw
                // ConcurrentModificationException.
                pickRandomChoices(86, 3, valueToIgnore);
                break;
            }
        }
    }

    /**
     * Sets up the stage at questionIndex, so resetStage must run first when moving on. It
     * recreates the sound players at the current volume, preloads an ad, fills the four answers
     * with the right name in a random slot, and after 300 ms shows the animal picture under a
     * fresh cover.
     */
    private void loadNextQuestion() {
        // The previous stage's players are released before new ones replace them.
        if (correctSound != null) {
            correctSound.release();
            incorrectSound.release();
            unlockSound.release();
        }
        releaseAnimalSound();
        correctSound = MediaPlayer.create(this, R.raw.correct);
        countdownSound = MediaPlayer.create(this, R.raw.countdown);
        incorrectSound = MediaPlayer.create(this, R.raw.incorrect);
        unlockSound = MediaPlayer.create(this, R.raw.unlock_next_stage);
        // randomNumberArray holds the animal index as text, and the same parsed index selects the
        // sound, picture and name below.
        animalSound = MediaPlayer.create(this, FirstActivityAnimalQuize.soundResIds.get(Integer.parseInt(randomNumberArray[questionIndex])));
        animalSound.setVolume(volume, volume);
        correctSound.setVolume(volume, volume);
        unlockSound.setVolume(volume, volume);
        incorrectSound.setVolume(volume, volume);
        countdownWarned = false;
        // Loaded every stage so that an ad may be ready by the time txt_click calls
        // showInterstitialAd on a right answer.
        loadInterstitialAd();
        nextStageImage.setVisibility(View.GONE);
        // Shown one-based, so stage index 0 displays as "1/87".
        stageText.setText((questionIndex + 1) + "/87");
        imageName = FirstActivityAnimalQuize.pictureKeys.get(Integer.parseInt(randomNumberArray[questionIndex]));
        // languageMode 0 uses persianNames and any other value uses englishNames. In both cases
        // the wrong names come from indices 0 to 85, excluding the animal's own index.
        if (languageMode == 0) {
            correctName = FirstActivityAnimalQuize.persianNames.get(Integer.parseInt(randomNumberArray[questionIndex]));
            pickRandomChoices(86, 3, Integer.parseInt(randomNumberArray[questionIndex]));
            option1Name = FirstActivityAnimalQuize.persianNames.get(randomChoices.get(0));
            option2Name = FirstActivityAnimalQuize.persianNames.get(randomChoices.get(1));
            option3Name = FirstActivityAnimalQuize.persianNames.get(randomChoices.get(2));
        } else {
            correctName = FirstActivityAnimalQuize.englishNames.get(Integer.parseInt(randomNumberArray[questionIndex]));
            pickRandomChoices(86, 3, Integer.parseInt(randomNumberArray[questionIndex]));
            option1Name = FirstActivityAnimalQuize.englishNames.get(randomChoices.get(0));
            option2Name = FirstActivityAnimalQuize.englishNames.get(randomChoices.get(1));
            option3Name = FirstActivityAnimalQuize.englishNames.get(randomChoices.get(2));
        }

        Random random = new Random();
        // Picks slot 1 to 4 for the right name, and the other slots take the three wrong names.
        // For example, nextInt(4) returning 2 selects case 3, so answerThree shows the right name
        // and correctOption is 3. txt_click compares this value with the tapped view's tag.
        switch (random.nextInt(4) + 1) {
            case 1:
                answerOne.setText(correctName);
                correctOption = 1;
                answerTwo.setText(option1Name);
                answerThree.setText(option2Name);
                answerFour.setText(option3Name);
                break;
            case 2:
                answerTwo.setText(correctName);
                correctOption = 2;
                answerOne.setText(option1Name);
                answerThree.setText(option2Name);
                answerFour.setText(option3Name);
                break;
            case 3:
                answerThree.setText(correctName);
                correctOption = 3;
                answerTwo.setText(option1Name);
                answerOne.setText(option2Name);
                answerFour.setText(option3Name);
                break;
            case 4:
                answerFour.setText(correctName);
                correctOption = 4;
                answerTwo.setText(option1Name);
                answerThree.setText(option2Name);
                answerOne.setText(option3Name);
                break;
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The picture is set as the view's background, looked up by name among the
                // drawables, so the cover set as the image hides it until scratched.
                animalImage.setBackgroundResource(getResources().getIdentifier(imageName, "drawable", getPackageName()));
                // An answer within the delay has already ended the stage, so no cover or countdown.
                if (timeUp)
                    return;
                // createDrawBitmap sizes the cover to the image view, and Bitmap.createBitmap
                // rejects a zero width or height, so the view must already be laid out when this
                // runs.
                animalImage.setImageBitmap(createDrawBitmap());
                // While the screen is paused, onResume starts the countdown instead.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                    startCountdown();
            }
        }, 300);
    }

    /**
     * Returns true until markDialogShown stores false, so the hint is shown on each visit until
     * the player confirms it once.
     */
    private boolean shouldShowDialog() {
        prefs = getSharedPreferences("SCRATCH", MODE_PRIVATE);
        return prefs.getBoolean("SHOWDIALOG", true);
    }

    /**
     * Clears all per-stage state, moves questionIndex to the next stage, and puts back five yellow
     * stars and four enabled answers with the default background.
     */
    private void resetStage() {
        strokeCount = 0;
        timeUp = false;
        countdownWarned = false;
        questionIndex++;
        starCount = 5;
        secondsLeft = 30;
        timer = new Timer();
        // The new stage's cover is made after loadNextQuestion's delay.
        drawCanvas = null;
        starOne.setImageResource(R.drawable.star_yellow_icon);
        starTwo.setImageResource(R.drawable.star_yellow_icon);
        starThree.setImageResource(R.drawable.star_yellow_icon);
        starFour.setImageResource(R.drawable.star_yellow_icon);
        starFive.setImageResource(R.drawable.star_yellow_icon);
        for (TextView textView : answerViews)
            textView.setEnabled(true);
        answerOne.setBackgroundResource(R.drawable.shape_animal_profile_tools);
        answerTwo.setBackgroundResource(R.drawable.shape_animal_profile_tools);
        answerThree.setBackgroundResource(R.drawable.shape_animal_profile_tools);
        answerFour.setBackgroundResource(R.drawable.shape_animal_profile_tools);
    }

    /**
     * Shows the stars earned, with the first starCount star icons set to yellow. The button either
     * moves to the next stage or, after the last stage, plays a celebration. It is shown 2500 ms
     * after a right answer.
     */
    private void showResultDialog() {
        releaseAnimalSound();
        final Dialog dialogResult = new Dialog(this);
        // The button is the only way out of this dialog, so the stage advance cannot be skipped by
        // cancelling it.
        dialogResult.setCancelable(false);
        dialogResult.getWindow();
        dialogResult.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogResult.setContentView(R.layout.result_dialog);
        dialogResult.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btnNextStage = dialogResult.findViewById(R.id.btn_next_stage);
        ImageView imgStarOne = dialogResult.findViewById(R.id.img_star_1);
        ImageView imgStarTwo = dialogResult.findViewById(R.id.img_star_2);
        ImageView imgStarThree = dialogResult.findViewById(R.id.img_star_3);
        ImageView imgStarFour = dialogResult.findViewById(R.id.img_star_4);
        ImageView imgStarFive = dialogResult.findViewById(R.id.img_star_5);

        final ArrayList<ImageView> stars = new ArrayList<>();
        stars.add(imgStarOne);
        stars.add(imgStarTwo);
        stars.add(imgStarThree);
        stars.add(imgStarFour);
        stars.add(imgStarFive);

        for (int i = 0; i < starCount; i++)
            stars.get(i).setImageResource(R.drawable.star_yellow_icon);

        // Index 86 is the last stage, so there is no next stage to load and the button plays a
        // sound and star particles, then closes the dialog.
        if (questionIndex == 86) {

            Toast.makeText(this, ("\u0622\u0641\u0631\u06cc\u0646 \u0639\u0632\u0632\u0632\u0632\u0632\u0632\u06cc\u0632\u0645!!!! \u062a\u0648 \u062a\u0645\u0648\u0645\u0634 \u06a9\u0631\u062f\u06cc :))))))"), Toast.LENGTH_SHORT).show();
            // Each leonids ParticleSystem here holds up to 100 particles of the given drawable,
            // each living 3000 ms, and bursts from the tapped button.
            final ParticleSystem redStarAnimation = new ParticleSystem(SecendActivityAnimalQuize.this, 100, R.drawable.star_red, 3000);
            final ParticleSystem whiteStarAnimation = new ParticleSystem(SecendActivityAnimalQuize.this, 100, R.drawable.star_white, 3000);
            btnNextStage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    G.playRawSound("memory_game_win", false);
                    redStarAnimation.setScaleRange(0.5f, 2.5f);
                    redStarAnimation.setSpeedRange(0.1f, 0.25f);
                    redStarAnimation.setRotationSpeedRange(90f, 180f);
                    redStarAnimation.setFadeOut(1000, new AccelerateInterpolator());
                    redStarAnimation.oneShot(view, 200);

                    whiteStarAnimation.setScaleRange(0.5f, 2.5f);
                    whiteStarAnimation.setSpeedRange(0.1f, 0.25f);
                    whiteStarAnimation.setRotationSpeedRange(90f, 180f);
                    whiteStarAnimation.setFadeOut(1000, new AccelerateInterpolator());
                    whiteStarAnimation.oneShot(view, 200);

                    dialogResult.dismiss();
                }
            });

        } else {
            btnNextStage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(G.clickFastAnimation);
                    for (int i = 0; i < stars.size(); i++)
                        stars.get(i).setImageResource(R.drawable.star_white_icon);
                    // resetStage advances questionIndex before loadNextQuestion reads it.
                    // unlockSound is started last, so it plays on the new player that
                    // loadNextQuestion has just created.
                    resetStage();
                    loadNextQuestion();
                    dialogResult.dismiss();
                    unlockSound.start();
                }
            });
        }

        // The dialog is shown after a delay, so the activity may already be closing. Showing a
        // dialog on a finishing activity can fail.
        if (!isFinishing())
            dialogResult.show();
    }

    /**
     * commit writes synchronously, so the flag is stored before the hint dialog closes.
     */
    private void markDialogShown() {
        SharedPreferences dialogPrefs = getSharedPreferences("SCRATCH", MODE_PRIVATE);
        SharedPreferences.Editor editor = dialogPrefs.edit();
        editor.putBoolean("SHOWDIALOG", false);
        editor.commit();
    }

    /**
     * The CLEAR transfer mode makes each stroke erase cover pixels to transparent, which reveals
     * the picture set as the view's background. The stroke width comes from penWidth, which
     * onCreate sets from the level.
     */
    private void initPaint() {
        drawPaint = new Paint();
        drawPath = new Path();
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint.setStrokeWidth(penWidth);
        drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Ends the stage with result "true" or "false". It stops the countdown, records the stage
     * state and stars, unlocks the next stage, saves progress and score to preferences, removes
     * the cover and disables the answers, highlighting the right one.
     */
    private void finishAnswer(String result) {
        timer.cancel();
        countdownSound.release();
        countdownWarned = false;
        // A right answer keeps starCount as earned by scratching, and the result dialog follows
        // after 2500 ms.
        if (result.equals("true")) {
            animalsNameArray[questionIndex] = String.valueOf(1);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showResultDialog();
                }
            }, 2500);
        } else {
            // A wrong answer or a timeout scores zero stars and shows the next-stage button,
            // except on the last stage where there is no next stage.
            incorrectSound.start();
            starCount = 0;
            animalsNameArray[questionIndex] = String.valueOf(0);
            if (questionIndex < 86)
                nextStageImage.setVisibility(View.VISIBLE);
        }

        stageScoreArray[questionIndex] = String.valueOf(starCount);

        // Stage 86 is the last one, so there is no later entry to unlock. Only a locked (-1) next
        // stage is unlocked, so one already played keeps its result.
        if (questionIndex < 86 && animalsNameArray[questionIndex + 1].equals("-1"))
            animalsNameArray[questionIndex + 1] = String.valueOf(2);

        // Arrays are joined with a "/" after each entry. For example, ["1", "2", "-1"] becomes
        // "1/2/-1/", and String.split in onCreate drops the trailing empty piece when reading it
        // back.
        animalsNameData = "";
        for (int i = 0; i < animalsNameArray.length; i++)
            animalsNameData += animalsNameArray[i] + "/";
        prefsEditor.putString("str_animals_name", animalsNameData).apply();

        stageScoreData = "";
        for (int i = 0; i < stageScoreArray.length; i++)
            stageScoreData += stageScoreArray[i] + "/";
        prefsEditor.putString("str_stage_score_easy", stageScoreData).apply();

        // After a wrong answer starCount is 0, so the stored total does not change.
        totalScore += starCount;
        prefsEditor.putInt("player_score_total_easy", totalScore).apply();

        // Removing the cover image leaves only the background picture, so the whole animal becomes
        // visible.
        animalImage.setImageBitmap(null);
        for (TextView textView : answerViews) {
            textView.setEnabled(false);
            textView.setBackgroundResource(R.drawable.shape_animal_profile_tools);
        }

        TextView correctAnswerView = null;
        switch (correctOption) {
            case 1:
                correctAnswerView = answerOne;
                break;
            case 2:
                correctAnswerView = answerTwo;
                break;
            case 3:
                correctAnswerView = answerThree;
                break;
            case 4:
                correctAnswerView = answerFour;
                break;
        }
        // correctOption is still 0 if no question has been loaded, and then no answer is
        // highlighted.
        if (correctAnswerView == null)
            return;
        // The right answer gets one background after a wrong answer or timeout and a different one
        // after a right answer.
        if (result.equals("false")) {
            correctAnswerView.setBackgroundResource(R.drawable.shape_animal_profile_sound);
        } else
            correctAnswerView.setBackgroundResource(R.drawable.shape_animal_profile_drawing);
    }

    /**
     * Opens a volume slider from 0 to 10 that maps to volume in steps of 0.1, and applies each
     * change at once to the players and to preferences.
     */
    private void showVolumeDialog() {
        final Dialog dialogVolume = new Dialog(this);
        dialogVolume.setCancelable(true);
        dialogVolume.getWindow();
        dialogVolume.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogVolume.setContentView(R.layout.sound_volume_dialog);
        dialogVolume.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color1)));

        SeekBar seekVolume = dialogVolume.findViewById(R.id.seek_sound);
        ImageView imgMute = dialogVolume.findViewById(R.id.img_mute);

        volume = prefs.getFloat("volume", 1);
        // The progress is set before the listener is attached, so opening the dialog does not
        // itself change or save the volume.
        seekVolume.setProgress((int) (volume * 10));

        seekVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 0) {
                    imgMute.setBackgroundResource(R.drawable.button_mute_on);
                    volume = 0;
                } else {
                    imgMute.setBackgroundResource(R.drawable.button_mute_off);
                    // For example, progress 7 gives volume 0.7, while progress 0 sets 0 and shows
                    // the mute icon.
                    volume = (float) progress / 10;
                }

                if (animalSound != null)
                    animalSound.setVolume(volume, volume);
                correctSound.setVolume(volume, volume);
                incorrectSound.setVolume(volume, volume);
                unlockSound.setVolume(volume, volume);
                prefsEditor.putFloat("volume", volume).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        dialogVolume.show();
    }

    /**
     * Creates a cover the size of the image view and a canvas over it. The non-null drawCanvas
     * then allows scratching and lets onResume start the countdown.
     */
    public Bitmap createDrawBitmap() {
        drawBitmap = Bitmap.createBitmap(animalImage.getWidth(), animalImage.getHeight(), Bitmap.Config.ARGB_8888);
        drawBitmap.eraseColor(Color.parseColor("#bdbcc2"));
        drawCanvas = new Canvas(drawBitmap);

        return drawBitmap;
    }

    /**
     * Shows a one-button message dialog. Pressing OK stores the flag that shouldShowDialog reads,
     * so the same hint is not shown again, while cancelling it by touching outside leaves the flag
     * unchanged.
     */
    public void showMessageDialog(String message, int colorResource) {
        final Dialog dialogMessage = new Dialog(this);
        dialogMessage.setCancelable(true);
        dialogMessage.getWindow();
        dialogMessage.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMessage.setContentView(R.layout.dialog_message_confirm);
        dialogMessage.setCanceledOnTouchOutside(true);
        dialogMessage.show();
        TextView txtExplain = dialogMessage.findViewById(R.id.txtExplain);
        TextView btnOk = dialogMessage.findViewById(R.id.btnOk);
        ImageView imgHeaderDialog = dialogMessage.findViewById(R.id.imgHeaderDialog);
        imgHeaderDialog.setImageResource(R.drawable.icon_dialog_header);
        txtExplain.setTypeface(G.iranSansBoldTypeface);
        btnOk.setTypeface(G.iranSansBoldTypeface);
        txtExplain.setText(message);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                markDialogShown();
                dialogMessage.dismiss();
            }
        });
    }

    /**
     * Starts an asynchronous load. The callback stores the ad on success and clears the field on
     * failure, so showInterstitialAd only sees a loaded ad or null.
     */
    public void loadInterstitialAd() {
        adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, G.adUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The interstitialAd reference stays null until
                        // an ad is loaded.
                        SecendActivityAnimalQuize.this.interstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        loadAdError.getMessage();

                        interstitialAd = null;
                    }
                });
    }

    public void showInterstitialAd() {
        if (interstitialAd != null)
            interstitialAd.show(this);

    }

    /**
     * Setting the field to null after release lets callers call this any number of times and lets
     * other code test animalSound for null before using it.
     */
    public void releaseAnimalSound() {
        try {
            if (animalSound != null) {
                animalSound.release();
                animalSound = null;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }


    //**********************************************************************************************

    public void next_click(View view) {
        // Click handler for the next-stage image shown after a wrong answer or timeout. It follows
        // the same order as the result dialog: reset, load the new stage, then play the unlock
        // sound on the new player.
        view.startAnimation(G.clickFastAnimation);
        resetStage();
        loadNextQuestion();
        view.setVisibility(View.GONE);
        unlockSound.start();
    }


    //**********************************************************************************************

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature has to come before setContentView, or Android throws, so the window
        // setup runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_secend);
        animalImage = findViewById(R.id.img);
        answerOne = findViewById(R.id.txt_1);
        answerTwo = findViewById(R.id.txt_2);
        answerThree = findViewById(R.id.txt_3);
        answerFour = findViewById(R.id.txt_4);
        countdownText = findViewById(R.id.txt_showtime);
        stageText = findViewById(R.id.txt_stage);
        starOne = findViewById(R.id.img_star_1);
        starTwo = findViewById(R.id.img_star_2);
        starThree = findViewById(R.id.img_star_3);
        starFour = findViewById(R.id.img_star_4);
        starFive = findViewById(R.id.img_star_5);
        sadEmoticon = findViewById(R.id.img_sad_emticon);
        nextStageImage = findViewById(R.id.img_next_stage);
        nextStageImage.setVisibility(View.GONE);

        answerOne.setTypeface(G.iranSansBoldTypeface);
        answerTwo.setTypeface(G.iranSansBoldTypeface);
        answerThree.setTypeface(G.iranSansBoldTypeface);
        answerFour.setTypeface(G.iranSansBoldTypeface);
        countdownText.setTypeface(G.iranSansBoldTypeface);
        stageText.setTypeface(G.iranSansBoldTypeface);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Runs before prefs is pointed at "mydata", because shouldShowDialog reassigns that field
        // to the "SCRATCH" file.
        if (shouldShowDialog()) {
            showMessageDialog("رنگ روی عکس ها رو با انگشتات خراش بده و حدس بزن عکس زیرش چیه"
                    , R.color.red_coloring);
        }

        answerViews.add(answerOne);
        answerViews.add(answerTwo);
        answerViews.add(answerThree);
        answerViews.add(answerFour);

        prefs = getSharedPreferences("mydata", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        levelMode = prefs.getInt("level_game", 0);
        volume = prefs.getFloat("volume", 1);
        totalScore = prefs.getInt("player_score_total_easy", 0);
        stageScoreData = prefs.getString("str_stage_score_easy", "");
        animalsNameData = prefs.getString("str_animals_name", "");
        randomNumbersData = prefs.getString("str_numbers_random", "");
        languageMode = prefs.getInt("language", 0);
        // Level 0 uses a 30-pixel pen and any other level a 10-pixel one, so at harder levels each
        // scratch move uncovers less.
        if (levelMode == 0)
            penWidth = 30;
        else
            penWidth = 10;
        initPaint();

        // The "pos" extra is the stage index to start from. Without extras no stage data is parsed
        // and no question is loaded.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            questionIndex = extras.getInt("pos");
            animalsNameArray = animalsNameData.split("/");
            stageScoreArray = stageScoreData.split("/");
            randomNumberArray = randomNumbersData.split("/");
            loadNextQuestion();
        }

        // The image view is made square with the screen width as its side, which also sets the
        // size of the cover bitmap.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(G.screenWidth, G.screenWidth);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        animalImage.setLayoutParams(params);

        animalImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                float pointX = event.getX();
                float pointY = event.getY();

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // Each stroke starts a new sub-path at the touch point, so separate
                        // strokes are not joined by a line.
                        drawPath.moveTo(pointX, pointY);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Scratching stops once an answer is given or time runs out, and waits for
                        // the cover. After 100 moves the path is reset, so no more of the cover
                        // can be removed.
                        if (!timeUp && drawCanvas != null) {
                            if (strokeCount < 100) {
                                strokeCount++;
                                // The whole path so far is drawn again on each move. Redrawing
                                // already cleared pixels changes nothing, and setting the bitmap
                                // again refreshes the view.
                                drawPath.lineTo(pointX, pointY);
                                drawCanvas.drawPath(drawPath, drawPaint);
                                animalImage.setImageBitmap(drawBitmap);
                            } else
                                drawPath.reset();
                        }
                        // Every 25 scratch moves cost one star
                        if (levelMode == 0) {
                            // Stars drop at 25, 50, 75 and 100 moves, so after 60 moves starCount
                            // is 3 and at the cap of 100 it is 1.
                            switch (strokeCount) {

                                case 25:
                                    starFive.setImageResource(R.drawable.star_white_icon);
                                    starCount = 4;
                                    break;

                                case 50:
                                    starFour.setImageResource(R.drawable.star_white_icon);
                                    starCount = 3;
                                    break;

                                case 75:
                                    starThree.setImageResource(R.drawable.star_white_icon);
                                    starCount = 2;
                                    break;

                                case 100:
                                    starTwo.setImageResource(R.drawable.star_white_icon);
                                    starCount = 1;
                                    break;
                            }
                        } else {
                            switch (strokeCount) {

                                case 25:
                                    starFive.setImageResource(R.drawable.star_white_icon);
                                    starCount = 4;
                                    break;

                                case 50:
                                    starFour.setImageResource(R.drawable.star_white_icon);
                                    starCount = 3;
                                    break;

                                case 75:
                                    starThree.setImageResource(R.drawable.star_white_icon);
                                    starCount = 2;
                                    break;

                                case 100:
                                    starTwo.setImageResource(R.drawable.star_white_icon);
                                    starCount = 1;
                                    break;
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // Clearing the path on lift keeps the next stroke from redrawing or
                        // connecting to the previous one.
                        drawPath.reset();
                        break;

                    default:
                        // Other touch actions are not consumed, and only down, move and up return
                        // true.
                        return false;
                }
                return true;
            }
        });
    }


    //**********************************************************************************************

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys change the quiz's own volume instead of the system volume and open the
        // volume dialog on every press. Back closes the activity.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Each key press changes the volume by 0.1, kept within 0 to 1.
                if (volume >= 0 && volume <= 1) {
                    // For example, 0.95 becomes 1 instead of 1.05. The volume-down branch likewise
                    // stops at 0.
                    volume = (float) Math.min(1, volume + 0.1);
                    prefsEditor.putFloat("volume", volume).apply();
                    if (animalSound != null)
                        animalSound.setVolume(volume, volume);
                    correctSound.setVolume(volume, volume);
                    incorrectSound.setVolume(volume, volume);
                    unlockSound.setVolume(volume, volume);
                }
                showVolumeDialog();
                return true;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (volume >= 0) {
                    volume = (float) Math.max(0, volume - 0.1);
                    prefsEditor.putFloat("volume", volume).apply();
                    if (animalSound != null)
                        animalSound.setVolume(volume, volume);
                    correctSound.setVolume(volume, volume);
                    incorrectSound.setVolume(volume, volume);
                    unlockSound.setVolume(volume, volume);
                }
                showVolumeDialog();
                return true;

            case KeyEvent.KEYCODE_BACK:
                super.onBackPressed();
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown while the screen is in the background. After this the same Timer
        // cannot schedule again, so onResume makes a new one.
        timer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stage still running gets a fresh Timer, and once its cover is in place the countdown
        // goes on from secondsLeft. Before that, loadNextQuestion's delayed task starts it.
        if (!timeUp) {
            timer.cancel();
            timer = new Timer();
            if (drawCanvas != null)
                startCountdown();
        }
    }

    @Override
    protected void onDestroy() {
        // correctSound is only non-null once loadNextQuestion has run, and that method creates all
        // four players together, so one null check covers them.
        super.onDestroy();
        releaseAnimalSound();
        if (correctSound != null) {
            correctSound.release();
            countdownSound.release();
            incorrectSound.release();
            unlockSound.release();
        }
    }


    //**********************************************************************************************

    public void txt_click(View view) {
        // Set first so that scratching stops, and so that the delayed cover task in
        // loadNextQuestion and onResume do not start a countdown for an answered stage.
        timeUp = true;

        view.getId();
        // Each answer view's tag is parsed as an integer and compared with correctOption, the slot
        // chosen in loadNextQuestion.
        if (correctOption == Integer.parseInt((String) view.getTag())) {
            answerResult = "true";
            correctSound.start();
            showInterstitialAd();
            // The question's animal player is released and a new one is created for the win.
            // releaseAnimalSound frees it when the result dialog opens.
            releaseAnimalSound();
            animalSound = MediaPlayer.create(this, FirstActivityAnimalQuize.soundResIds.get(Integer.parseInt(randomNumberArray[questionIndex])));
            animalSound.setVolume(volume, volume);
            animalSound.start();
        } else {
            answerResult = "false";
            incorrectSound.start();
        }
        // Both outcomes go through finishAnswer, which stops the timer and saves the result.
        finishAnswer(answerResult);

    }
//**********************************************************************************************

}
