/*
 * Runs a landscape listening quiz in which a child taps the floating bubble that matches a spoken
 * question. The start dialog sets the sound prefix from the checked radio button's tag, and
 * nextQuestion then shuffles indices and spawns five bubbles, each labelled with its answer text
 * as its view tag. Each bubble drifts on its own Handler chain that re-posts every 5 ms. A correct
 * tap explodes the bubble, shows the answer and, 3.5 s later, plays the next question; the fourth
 * correct tap in a round clears the area and spawns five new bubbles. All steps share
 * shuffledIndices, questionIndex, imageIndex, popCount and the stopped flag, and an AdMob banner
 * falls back to a Tapsell one when it fails to load.
 */
package com.jalvotia.entertainment.kids_tools;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import ir.tapsell.sdk.bannerads.TapsellBannerType;
import ir.tapsell.sdk.bannerads.TapsellBannerView;
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener;

import java.util.ArrayList;
import java.util.Random;

import tyrantgit.explosionfield.ExplosionField;
import util.RandomHelper;

/**
 * Lifecycle order matters: onCreate sets up the window before the content view, setupGame creates
 * the players and shows the start dialog, and play begins only when that dialog's start button
 * calls nextQuestion.
 */
public class ActivityBubble extends AppCompatActivity {

    /**
     * popped1 to popped5 end the movement chain of the bubble whose inner image carries the
     * matching tag; all are cleared when a round ends.
     */
    boolean popped0, popped1, popped2, popped3, popped4, popped5;
    boolean started;
    /**
     * Read by every movement tick and by the delayed next-question step; it is set true in
     * onDestroy and false when a game starts.
     */
    boolean stopped = false;
    int smallBubbleSize;
    int bubbleSize;
    int areaWidth;
    int areaHeight;
    /**
     * Prefix of the raw resource name for question sounds; it is replaced by the checked radio
     * button's tag.
     */
    String soundPrefix = "s";
    int randomIndex;
    MediaPlayer questionPlayer;
    MediaPlayer incorrectPlayer;
    MediaPlayer clapPlayer;
    RelativeLayout drawingLayout;
    RoundRectCornerImageView answerImage;
    RelativeLayout mainLayout;
    ExplosionField explosionField;
    TextView answerText;
    TextView repeatQuestionText;
    LinearLayout admobLayout;
    LinearLayout tapsellLayout;
    TapsellBannerView tapsellBanner;
    private AdView adView;
    private LayoutInflater inflater;
    /**
     * Position in shuffledIndices for the picture shown after a correct tap; it advances once per
     * correct tap, and twice for inner tag "4".
     */
    int popCount = 0;
    /**
     * Distinct random values in 0..85, one per image entry; value k maps to resources numbered k +
     * 1 (for example "pa_", "t_persian" and the sound prefix).
     */
    ArrayList<Integer> shuffledIndices = new ArrayList<>();
    /**
     * Filled in setupGame so that index k holds "pa_" + (k + 1), matching the +1 used for the
     * other resource names.
     */
    ArrayList<String> imageNames = new ArrayList<>();
    // direction codes: X 0 = right, 1 = left; Y 3 = up, 4 = down
    int direction1X = 0;
    int direction2X = 1;
    int direction3X = 0;
    int direction4X = 1;
    int direction5X = 0;
    int direction1Y = 3;
    int direction2Y = 4;
    int direction3Y = 3;
    int direction4Y = 4;
    int direction5Y = 3;
    /**
     * Counts correct taps among the current five bubbles; reaching 4 ends the round.
     */
    int answeredInRound = 0;
    /**
     * Position in shuffledIndices of the question being asked; it moves in step with imageIndex, 5
     * per round.
     */
    int questionIndex = 0;
    /**
     * Cycles 1..5 so that, within a round, each of the five bubbles gets its own movement tag and
     * direction fields.
     */
    int tagCounter = 1;
    /**
     * Next position in shuffledIndices used for a new bubble's picture and answer text.
     */
    int imageIndex = 0;
    int bubbleImageIndex = 0;
    String currentImageName;
    Integer[] bubbleDrawables = {
            R.drawable.bubble_green,
            R.drawable.bubble_purple,
            R.drawable.bubble_red,
            R.drawable.bubble_yellow,
            R.drawable.bubble_blue
    };

    /**
     * A tapped bubble is correct only when its view tag equals this string exactly.
     */
    String currentAnswer = "";

    /**
     * Rejection sampling: it draws from [0, loopUpTo) and appends only values not already in the
     * list until the list holds imageArrayLength entries. It loops forever unless imageArrayLength
     * <= loopUpTo, and it appends to whatever the list already holds, so callers clear it first.
     * With (86, 84), 84 of the 86 possible values end up in random order.
     */
    private void fillShuffledIndices(int loopUpTo, int imageArrayLength) {

        Random rand = new Random();
        randomIndex = rand.nextInt(loopUpTo);

        shuffledIndices.add(randomIndex);

        while (shuffledIndices.size() < imageArrayLength) {

            randomIndex = rand.nextInt(loopUpTo);

            boolean isRepeated = false;
            for (int i = 0; i < shuffledIndices.size(); i++) {

                // Integer is unboxed against the int, so values are compared, not references.
                if (shuffledIndices.get(i) == randomIndex) {

                    isRepeated = true;
                }
            }

            if (!isRepeated) {

                shuffledIndices.add(randomIndex);
            }
        }
    }

    /**
     * Each call posts one step 5 ms later that moves the bubble 2 px on each axis and then calls
     * this method again, forming a self-sustaining chain. The chain ends when stopped is set, when
     * the flag popped for its tag is set, or when the tag is not 1 to 5. Direction state lives in
     * per-tag fields rather than on the view.
     */
    private void moveBubble(final View bubble) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!stopped) {
                    // The movement tag is on the inner image, because the bubble's own tag holds
                    // the answer text.
                    String tag = (String) ((ImageView) bubble.findViewById(R.id.img_main)).getTag();

                    if (tag.equals("1") && !popped1) {

                        // Bounce rule: a negative translation turns the bubble right, and a
                        // position past areaWidth minus its width turns it left. For example, with
                        // areaWidth 1200 and a width of 200, it heads left once X exceeds 1000.
                        if (bubble.getTranslationX() < 0.0f)
                            direction1X = 0;
                        if (bubble.getX() > areaWidth - bubble.getWidth())
                            direction1X = 1;
                        if (direction1X == 0)
                            bubble.setTranslationX(bubble.getTranslationX() + 2);
                        else if (direction1X == 1)
                            bubble.setTranslationX(bubble.getTranslationX() - 2);

                        // Direction 4 increases translationY (down) and 3 decreases it (up); a
                        // negative translation sends the bubble down, and passing the bottom edge
                        // sends it up.
                        if (bubble.getTranslationY() < 0.0f)
                            direction1Y = 4;
                        if (bubble.getY() > areaHeight - bubble.getHeight())
                            direction1Y = 3;
                        if (direction1Y == 3)
                            bubble.setTranslationY(bubble.getTranslationY() - 2);
                        else if (direction1Y == 4)
                            bubble.setTranslationY(bubble.getTranslationY() + 2);

                    } else if (tag.equals("2") && !popped2) {

                        if (bubble.getTranslationX() < 0.0f)
                            direction2X = 0;
                        if (bubble.getX() > areaWidth - bubble.getWidth())
                            direction2X = 1;
                        if (direction2X == 0)
                            bubble.setTranslationX(bubble.getTranslationX() + 2);
                        else if (direction2X == 1)
                            bubble.setTranslationX(bubble.getTranslationX() - 2);

                        if (bubble.getTranslationY() < 0.0f)
                            direction2Y = 4;
                        if (bubble.getY() > areaHeight - bubble.getHeight())
                            direction2Y = 3;
                        if (direction2Y == 3)
                            bubble.setTranslationY(bubble.getTranslationY() - 2);
                        else if (direction2Y == 4)
                            bubble.setTranslationY(bubble.getTranslationY() + 2);

                    } else if (tag.equals("3") && !popped3) {

                        if (bubble.getTranslationX() < 0.0f)
                            direction3X = 0;
                        if (bubble.getX() > areaWidth - bubble.getWidth())
                            direction3X = 1;
                        if (direction3X == 0)
                            bubble.setTranslationX(bubble.getTranslationX() + 2);
                        else if (direction3X == 1)
                            bubble.setTranslationX(bubble.getTranslationX() - 2);

                        if (bubble.getTranslationY() < 0.0f)
                            direction3Y = 4;
                        if (bubble.getY() > areaHeight - bubble.getHeight())
                            direction3Y = 3;
                        if (direction3Y == 3)
                            bubble.setTranslationY(bubble.getTranslationY() - 2);
                        else if (direction3Y == 4)
                            bubble.setTranslationY(bubble.getTranslationY() + 2);
                    } else if (tag.equals("4") && !popped4) {

                        if (bubble.getTranslationX() < 0.0f)
                            direction4X = 0;
                        if (bubble.getX() > areaWidth - bubble.getWidth())
                            direction4X = 1;
                        if (direction4X == 0)
                            bubble.setTranslationX(bubble.getTranslationX() + 2);
                        else if (direction4X == 1)
                            bubble.setTranslationX(bubble.getTranslationX() - 2);

                        if (bubble.getTranslationY() < 0.0f)
                            direction4Y = 4;
                        if (bubble.getY() > areaHeight - bubble.getHeight())
                            direction4Y = 3;
                        if (direction4Y == 3)
                            bubble.setTranslationY(bubble.getTranslationY() - 2);
                        else if (direction4Y == 4)
                            bubble.setTranslationY(bubble.getTranslationY() + 2);

                    } else if (tag.equals("5") && !popped5) {

                        if (bubble.getTranslationX() < 0.0f)
                            direction5X = 0;
                        if (bubble.getX() > areaWidth - bubble.getWidth())
                            direction5X = 1;
                        if (direction5X == 0)
                            bubble.setTranslationX(bubble.getTranslationX() + 2);
                        else if (direction5X == 1)
                            bubble.setTranslationX(bubble.getTranslationX() - 2);

                        if (bubble.getTranslationY() < 0.0f)
                            direction5Y = 4;
                        if (bubble.getY() > areaHeight - bubble.getHeight())
                            direction5Y = 3;
                        if (direction5Y == 3)
                            bubble.setTranslationY(bubble.getTranslationY() - 2);
                        else if (direction5Y == 4)
                            bubble.setTranslationY(bubble.getTranslationY() + 2);

                    } else {
                        // Returning without re-posting ends this bubble's chain, which is how a
                        // popped bubble stops moving.
                        return;
                    }

                    moveBubble(bubble);
                }

            }

        }, 5);
    }

    /**
     * The tag argument is the bubble's answer text. Sizes are read from the drawing layout on
     * every call, so it must already be laid out: with a width of 1200, a bubble is 200 px and its
     * picture is 153 px (200 / 1.3 = 153.8, truncated).
     */
    public void addBubble(String tag) {

        areaWidth = drawingLayout.getWidth();
        areaHeight = drawingLayout.getHeight();
        bubbleSize = areaWidth / 6;
        smallBubbleSize = (int) (bubbleSize / 1.3);
        int animationDuration = 5000;

        final View bubble = inflater.inflate(R.layout.view_bubble, null);
        final ImageView mainImage = bubble.findViewById(R.id.img_main);
        final ImageView animalImage = bubble.findViewById(R.id.img_animals);

        //manage bubble layout and size
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bubbleSize, bubbleSize);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainImage.setLayoutParams(layoutParams);

        //manage image layout and size
        RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(smallBubbleSize, smallBubbleSize);
        imgLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        animalImage.setLayoutParams(imgLayoutParams);

        if (bubbleImageIndex == bubbleDrawables.length)
            bubbleImageIndex = 0;

        mainImage.setImageResource(bubbleDrawables[RandomHelper.randomInt(0, bubbleDrawables.length - 1)]);
        // Uses the same shuffledIndices position as the answer text passed in by nextQuestion, so
        // picture "pa_k" and text "t_persian" + k belong together.
        animalImage.setImageResource(getResources().getIdentifier(imageNames.get(shuffledIndices.get(imageIndex)),
                "drawable", getPackageName()));
        bubble.setTag(tag);
        // Wraps after 5 so the next round's first bubble starts again at tag "1".
        if (tagCounter == 6)
            tagCounter = 1;

        mainImage.setTag(tagCounter + "");
        tagCounter++;
        Random rand = new Random();
        // Random start inside the area; Random.nextInt rejects a zero bound, which is another
        // reason the layout must already be measured.
        final int xCoord = rand.nextInt(drawingLayout.getWidth());

        bubble.setTranslationY(rand.nextInt(drawingLayout.getHeight()));
        bubble.setTranslationX(xCoord);
        drawingLayout.addView(bubble);
        // Bubbles grow in from nothing over 5 s while they already move.
        bubble.setAnimation(createScaleAnimation(animationDuration));
        moveBubble(bubble);

        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                if (view.getTag().toString().equals(currentAnswer)) {

                    // Disabling the view stops a second tap on the same bubble from counting
                    // again.
                    explosionField.explode(mainImage);
                    view.setEnabled(false);

                    clapPlayer.start();
                    answerText.setText(currentAnswer);
                    answerImage.startAnimation(G.answerAnimation);
                    Integer.parseInt(mainImage.getTag().toString());
                    // Both the answer panel and the popped bubble show "psmall_" + (value + 1),
                    // taken at popCount; for example, value 41 gives "psmall_42".
                    answerImage.setImageResource(G.resources.getIdentifier("psmall_" + (shuffledIndices.get(popCount) + 1),
                            "drawable", G.packageName));
                    mainImage.setImageResource(G.resources.getIdentifier("psmall_" + (shuffledIndices.get(popCount) + 1),
                            "drawable", G.packageName));
                    popCount++;

                    // Setting the flag stops that bubble's chain on its next tick. Tag "4" also
                    // sets popped5 and advances popCount a second time, and "5" has no case here.
                    switch (mainImage.getTag().toString()) {

                        case "1":
                            popped1 = true;
                            break;
                        case "2":
                            popped2 = true;
                            break;
                        case "3":
                            popped3 = true;
                            break;
                        case "4":
                            popped4 = true;
                            popped5 = true;
                            popCount++;
                            break;
                    }

                    // The 3.5 s delay lets the clap and answer display finish before the next
                    // question is spoken; it does nothing once stopped is set.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (stopped)
                                return;
                            questionIndex++;
                            answeredInRound++;

                            releaseQuestionPlayer();
                            currentAnswer = G.resources.getString(G.resources.getIdentifier("t_persian" + (shuffledIndices.get(questionIndex) + 1), "string", G.packageName));
                            currentImageName = imageNames.get(shuffledIndices.get(questionIndex));
                            questionPlayer = MediaPlayer.create(ActivityBubble.this,
                                    G.resources.getIdentifier(soundPrefix + (shuffledIndices.get(questionIndex) + 1), "raw",
                                            G.packageName));
                            // The fourth answer ends the round and this entry is skipped, so
                            // its sound is not played.
                            if (answeredInRound < 4)
                                questionPlayer.start();

                            // Round end: the flags are reset so the new bubbles can move, the
                            // leftover bubble is removed, and questionIndex is bumped past the
                            // unasked entry before nextQuestion reads it. For example, after
                            // questions 0 to 3, questionIndex goes from 4 to 5, matching
                            // imageIndex 5 for the new bubbles.
                            if (answeredInRound == 4) {

                                popped0 = false;
                                popped1 = false;
                                popped2 = false;
                                popped3 = false;
                                popped4 = false;
                                popped5 = false;

                                drawingLayout.removeAllViews();
                                questionIndex++;
                                nextQuestion("next");
                                // Reset only after nextQuestion, which does not read it.
                                answeredInRound = 0;
                            }
                        }
                    }, 3500);

                } else {

                    incorrectPlayer.start();
                    ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), (float) (view.getTranslationX() * 1.2)).setDuration(800).start();
                    ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), (float) (view.getTranslationY() * 1.4)).setDuration(800).start();
                }

            }
        });
    }

    /**
     * "start" reshuffles, while other states reuse the current order. Rounds begin at
     * questionIndex 0, 5, 10 and so on, so the game reports finished after 14 rounds, when it
     * reaches 70.
     */
    void nextQuestion(String state) {

        if (state.equals("start")) {
            shuffledIndices.clear();
            fillShuffledIndices(86, 84);
        }

        if (questionIndex == 70) {
            Toast.makeText(ActivityBubble.this, "finished", Toast.LENGTH_SHORT).show();
            showDialog("finished");
            return;
        }

        // Spawns bubbles for positions imageIndex to imageIndex + 4, each carrying its answer text
        // as its tag.
        for (int i = 0; i < 5; i++) {
            addBubble(G.resources.getString(G.resources.getIdentifier("t_persian" + (shuffledIndices.get(imageIndex) + 1), "string",
                    G.packageName)));
            imageIndex++;
        }

        // questionPlayer must be non-null here: setupGame creates the first one, and the delayed
        // step creates a new one before a round-end call.
        questionPlayer.release();
        currentAnswer = G.resources.getString(G.resources.getIdentifier("t_persian" + (shuffledIndices.get(questionIndex) + 1), "string",
                G.packageName));
        questionPlayer = MediaPlayer.create(ActivityBubble.this,
                G.resources.getIdentifier(soundPrefix + (shuffledIndices.get(questionIndex) + 1), "raw",
                        G.packageName));
        questionPlayer.start();
    }

    void setupGame() {

        drawingLayout = findViewById(R.id.rlt_drawing);
        mainLayout = findViewById(R.id.rlt_main);

        // Created once and released in onDestroy; questionPlayer is instead recreated for each
        // question.
        clapPlayer = MediaPlayer.create(this, R.raw.claps);
        incorrectPlayer = MediaPlayer.create(this, R.raw.incorrect);
        // Gives the first nextQuestion and the repeat button a player to work on before any
        // question is chosen.
        questionPlayer = MediaPlayer.create(this, R.raw.fa1);

        explosionField = ExplosionField.attach2Window(this);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // counter runs 1..87, giving names "pa_1" to "pa_87".
        for (int i = 0, counter = 0; i < 87; i++) {

            counter++;
            imageNames.add("pa_" + counter);
        }

        // The game does not start until the dialog's start button is pressed.
        showDialog("start");
    }

    /**
     * Called before setContentView, because Android rejects window features requested after the
     * content is set.
     */
    public void setupFullscreen() {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


    }

    public void showDialog(final String status) {

        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature(Window.FEATURE_OPTIONS_PANEL);
        dialog.setContentView(R.layout.ballongame_dialog);
        // This later call overrides the earlier setCancelable(true), so only the two buttons close
        // the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView explainText = dialog.findViewById(R.id.txtExplain);
        Button btnStart = dialog.findViewById(R.id.btnOk);
        Button btnExit = dialog.findViewById(R.id.btnExit);
        final RadioGroup radioGroup = dialog.findViewById(R.id.radioGrp);
        final RadioButton radioFa = dialog.findViewById(R.id.radioFa);
        RadioButton radioEn = dialog.findViewById(R.id.radioEn);
        RadioButton radioSound = dialog.findViewById(R.id.radioSound);

        explainText.setTypeface(G.iranSansBoldTypeface);
        btnStart.setTypeface(G.iranSansBoldTypeface);
        btnExit.setTypeface(G.iranSansBoldTypeface);
        radioFa.setTypeface(G.lalehZarTypeface);
        radioEn.setTypeface(G.lalehZarTypeface);
        radioSound.setTypeface(G.lalehZarTypeface);

        explainText.setText("با انگشتت روی حبابی که جواب صحیح توش هست بزن");

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(G.clickFastAnimation);

                int selectedId = radioGroup.getCheckedRadioButtonId();

                RadioButton radioButton = dialog.findViewById(selectedId);
                // Requires a checked radio button with a tag; getCheckedRadioButtonId gives -1
                // when none is checked, and findViewById then returns null.
                soundPrefix = radioButton.getTag().toString();

                // All counters are reset before nextQuestion("start") reads questionIndex and
                // imageIndex, so replays after "finished" begin from the first entry.
                answeredInRound = 0;
                shuffledIndices.clear();
                questionIndex = 0;
                tagCounter = 1;
                imageIndex = 0;
                started = true;
                stopped = false;
                popCount = 0;
                nextQuestion("start");

                dialog.dismiss();
            }
        });

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(G.clickFastAnimation);
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Nulling after release makes repeated calls harmless, which the delayed step relies on before
     * it creates the next player; any exception is swallowed.
     */
    public void releaseQuestionPlayer() {
        try {
            if (questionPlayer != null) {
                questionPlayer.release();
                questionPlayer = null;
            }
        } catch (Exception ex) {

            ex.getStackTrace();
        }
    }

    /**
     * Scales from 0 to full size about the view's centre over length ms, and fillAfter keeps the
     * final size afterwards.
     */
    public AnimationSet createScaleAnimation(int length) {

        AnimationSet animationSet = new AnimationSet(false);

        ScaleAnimation grow =  new ScaleAnimation(
                0.0f, 1.0f,
                0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        animationSet.addAnimation(grow);
        animationSet.setDuration(length);
        animationSet.setFillAfter(true);

        return animationSet;
    }


    @Override
    public void onBackPressed() {

        finish();
        // Frees the question sound right away instead of waiting for onDestroy.
        releaseQuestionPlayer();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Ends the movement chains and the pending next question, and frees the players.
        stopped = true;
        releaseQuestionPlayer();
        clapPlayer.release();
        incorrectPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setupFullscreen();
        setContentView(R.layout.activity_bubble);

        tapsellLayout = findViewById(R.id.lnrTapsell);
        admobLayout = findViewById(R.id.lnrAdmob);
        answerText = findViewById(R.id.txtAnswer);
        repeatQuestionText = findViewById(R.id.txtRepeatQuestion);
        answerImage = findViewById(R.id.imgAnswer);
        answerText.setTypeface(G.lalehZarTypeface);
        repeatQuestionText.setTypeface(G.lalehZarTypeface);
        answerText.setText("پاسخ درست؟");

        // Square answer picture a quarter of G.screenWidth on each side.
        answerImage.setLayoutParams(new LinearLayout.LayoutParams(G.screenWidth / 4, G.screenWidth / 4));

        answerImage.setRadius(15.0f);

        // Must run after setContentView, because it looks up the drawing layouts.
        setupGame();

        tapsellBanner = findViewById(R.id.banner);
        tapsellBanner.loadAd(this, "YOUR_TAPSELL_ZONE_ID", TapsellBannerType.BANNER_320x50);
        tapsellBanner.setEventListener(new TapsellBannerViewEventListener() {
            @Override
            public void onRequestFilled() {

            }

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
            public void onError(String message) {

            }
        });

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Of these callbacks, only the failure one acts: it hides the AdMob container and shows
        // the Tapsell one instead.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Code to be executed when an ad request fails.
                admobLayout.setVisibility(View.GONE);
                tapsellLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });

        repeatQuestionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(G.clickFastAnimation);
                // Replays the current question; MediaPlayer restarts from the beginning when start
                // follows a completed playback.
                questionPlayer.start();
            }
        });
    }
}
