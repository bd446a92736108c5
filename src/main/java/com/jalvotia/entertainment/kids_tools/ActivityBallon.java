/*
 * Runs a balloon-popping quiz in which a question sound names a picture and the child must tap the
 * rising balloon that carries that picture. initGame builds the picture list and a shuffled order
 * of 60 question indices, then shows the start dialog. The dialog's OK button stores the sound
 * prefix, asks the first question and starts a Handler chain that spawns a balloon every 1.5 s,
 * and each balloon runs its own chain that moves it upward. The shared stopped flag ends all these
 * chains; onDestroy sets it and frees the MediaPlayers. A correct tap shows a toast with confetti,
 * clears the balloons and asks the next question 2 s later, while an AdMob banner falls back to a
 * Tapsell banner if it fails to load.
 */
package com.jalvotia.entertainment.kids_tools;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.plattysoft.leonids.ParticleSystem;

import ir.tapsell.sdk.bannerads.TapsellBannerType;
import ir.tapsell.sdk.bannerads.TapsellBannerView;
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

import tyrantgit.explosionfield.ExplosionField;
import util.RandomUtil;

public class ActivityBallon extends AppCompatActivity {

    ExplosionField explosionField;
    RelativeLayout rlt_drawing;
    RelativeLayout rlt_main;
    TextView txt_guide, txt_answer, txt_repeat_question;
    MediaPlayer exam_true, claps, incorrect, balloon_burst, question;
    TapsellBannerView tapsellBanner;
    LinearLayout lnr_tapsell, lnr_admob;
    private AdView adView;
    String answerPictureName;
    int drawingWidth;
    int balloonWidth, balloonHeight, animalWidth, animalHeight;
    LayoutInflater inflater;
    /**
     * Replaced by the checked radio button's tag when the game starts, then joined with the
     * question number to name the raw sound, e.g. "s" and question 5 give "s5".
     */
    String soundPrefix = "s";
    /**
     * Counts wrong taps since the last correct one; it is shown in txt_guide and reset to 0 by a
     * correct tap.
     */
    int score = 0;
    Timer timer;
    Integer[] imgBalloon = {R.drawable.balloon1, R.drawable.balloon2, R.drawable.balloon3, R.drawable.balloon4};
    /**
     * Index into imgBalloon for the next ordinary balloon, cycling through 0 to 3.
     */
    int imgBalloonCell = 0;
    /**
     * Holds every balloon spawned since the last clear, including ones removed after rising off
     * the top, so its size drives the correct-answer balloon rule in createBalloon.
     */
    ArrayList<View> balloons = new ArrayList<>();
    /**
     * started lets removeAllBalloons act only after the start dialog; stopped ends the spawn, rise
     * and next-question Handler chains.
     */
    boolean started = false;
    boolean stopped = false;
    /**
     * questionsCount is the position in mixed of the next question; questionNumber is the 1-based
     * resource number of the current one.
     */
    int questionsCount;
    int questionNumber;
    int r;
    ArrayList<String> pictureNames = new ArrayList<>();
    /**
     * Shuffled question indices, filled once by mixNumers and read in order by askNextQuestion.
     */
    ArrayList<Integer> mixed = new ArrayList<>();
    String correctAnswer = "";

    // Fills "mixed" with numbersCount distinct random values below countOfNumber
    private void mixNumers(int countOfNumber, int numbersCount) {
        // Uses rejection sampling, drawing until numbersCount distinct values exist, so it keeps
        // looping if numbersCount exceeds countOfNumber; the first draw is added unchecked, which
        // only works because the single call from initGame starts with an empty list.
        Random rand = new Random();
        r = rand.nextInt(countOfNumber);
        mixed.add(r);
        while (mixed.size() < numbersCount) {
            r = rand.nextInt(countOfNumber);
            boolean exist = false;
            for (int i = 0; i < mixed.size(); i++) {
                if (mixed.get(i) == r)
                    exist = true;
            }
            if (!exist)
                mixed.add(r);
        }
    }

    private void removeAllBalloons() {
        if (started) {
            rlt_drawing.removeAllViews();
            balloons.clear();
            imgBalloonCell = 0;
        }
    }

    public View createBalloon() {
        drawingWidth = rlt_drawing.getWidth();
        rlt_drawing.getHeight();

        // Example: a 1200 px wide drawing area gives a 200 by 310 px balloon carrying a 100 by 100
        // px picture.
        balloonWidth = drawingWidth / 6;
        balloonHeight = balloonWidth + 110;
        animalWidth = balloonWidth / 2;
        animalHeight = balloonWidth / 2;

        final View balloon = inflateBalloonView();
        final ImageView img_main = balloon.findViewById(R.id.img_main);
        final ImageView img_animals = balloon.findViewById(R.id.img_animals);

        RelativeLayout.LayoutParams param_main = new RelativeLayout.LayoutParams(balloonWidth, balloonHeight);
        param_main.addRule(RelativeLayout.CENTER_HORIZONTAL);
        img_main.setLayoutParams(param_main);

        RelativeLayout.LayoutParams param_animals = new RelativeLayout.LayoutParams(animalWidth, animalHeight);
        param_animals.addRule(RelativeLayout.CENTER_HORIZONTAL);
        img_animals.setLayoutParams(param_animals);

        // Every twelfth balloon (after the first few) carries the correct answer
        String balloonAnswer;
        // balloons.size() counts the balloons before this one is added, so sizes 12, 24, 36 and so
        // on make the 13th, 25th, 37th balloon since the last clear the answer balloon.
        if ((balloons.size() % 12 == 0) && (balloons.size() > 9)) {
            img_animals.setImageResource(getResources().getIdentifier(answerPictureName, "drawable", getPackageName()));
            balloonAnswer = correctAnswer;
        } else {
            if (imgBalloonCell == imgBalloon.length)
                imgBalloonCell = 0;
            img_main.setImageResource(imgBalloon[imgBalloonCell]);
            imgBalloonCell++;
            // i covers all 87 picture names, and the tag uses t_persian(i+1) to match pa_(i+1); if
            // i equals the asked index, this ordinary balloon also matches correctAnswer and
            // counts as correct.
            int i = new Random().nextInt(pictureNames.size());

            img_animals.setImageResource(getResources().getIdentifier(pictureNames.get(i), "drawable", getPackageName()));
            balloonAnswer = G.resources.getString(G.resources.getIdentifier("t_persian" + (i + 1), "string", G.packageName));
        }

        balloon.setTag(balloonAnswer);
        balloon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The explosion effect plays on every tap, right or wrong.
                explosionField.explode(img_main);
                if (balloon.getTag().toString().equals(correctAnswer)) {
                    // The previous burst player is released before a new one is created, so
                    // players do not pile up.
                    try {
                        if (balloon_burst != null) {
                            balloon_burst.release();
                            balloon_burst = null;
                        }
                    } catch (Exception ex) {
                        ex.getStackTrace();
                    }
                    balloon_burst = MediaPlayer.create(ActivityBallon.this, R.raw.balloon_burst);
                    balloon_burst.start();
                    score = 0;
                    txt_guide.setText(score + "");
                    // Clearing waits 800 ms so the explosion and burst sound play over the still
                    // visible balloons.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rlt_drawing.removeAllViews();
                            balloons.clear();
                        }
                    }, 800);
                    // Disabling the tapped balloon blocks repeated taps on it during the 2 s wait
                    // before the next question.
                    v.setEnabled(false);
                    showWinToast();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This check keeps a question from being asked after onDestroy has set
                            // stopped.
                            if (!stopped)
                                askNextQuestion();
                        }
                    }, 2000);
                } else {
                    score++;
                    txt_guide.setText(score + "");
                    // The wrong-tap player is recreated on each wrong tap so the sound starts from
                    // the beginning.
                    incorrect.release();
                    incorrect = MediaPlayer.create(ActivityBallon.this, R.raw.incorrect);
                    incorrect.start();
                    if (balloon_burst != null)
                        balloon_burst.release();
                    balloon_burst = MediaPlayer.create(ActivityBallon.this, R.raw.balloon_burst);
                    balloon_burst.start();
                }
            }
        });

        return balloon;
    }

    void scheduleSpawn() {
        // Each run spawns one balloon and then posts itself again, giving one balloon every 1.5 s
        // until stopped is set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!stopped) {

                    final View balloon = createBalloon();
                    // The balloon starts at the bottom edge of the drawing area and rises from
                    // there.
                    balloon.setTranslationY(rlt_drawing.getHeight());

                    // The 200 px margin keeps balloons off the right edge; the area must be wider
                    // than 200 px because nextInt needs a positive bound.
                    balloon.setTranslationX(new Random().nextInt(rlt_drawing.getWidth() - 200));
                    rlt_drawing.addView(balloon);
                    balloons.add(balloon);
                    animateBalloon(balloon);
                    scheduleSpawn();
                }
            }
        }, 1500);
    }

    public View inflateBalloonView() {
        return inflater.inflate(R.layout.ballon_custom_view, null);
    }

    void initGame() {
        rlt_drawing = findViewById(R.id.rlt_drawing);
        rlt_main = findViewById(R.id.rlt_main);
        // The praise sound is chosen once here and reused for every correct answer.
        exam_true = MediaPlayer.create(ActivityBallon.this, G.resources.getIdentifier("exam_true_" + RandomUtil.randomInRange(1, 4), "raw", G.packageName));
        claps = MediaPlayer.create(ActivityBallon.this, G.resources.getIdentifier("claps", "raw", G.packageName));
        incorrect = MediaPlayer.create(ActivityBallon.this, R.raw.incorrect);
        // This first player is released by the first askNextQuestion before the real question
        // sound is created.
        question = MediaPlayer.create(this, R.raw.fa1);
        explosionField = ExplosionField.attach2Window(this);
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int counter = 0;
        // Builds the names pa_1 to pa_87, so index i in pictureNames corresponds to resources
        // numbered i+1.
        for (int i = 0; i < 87; i++) {
            counter++;
            pictureNames.add("pa_" + counter);
        }
        // Picks 60 distinct question indices from 0 to 85. After the 60th question askNextQuestion
        // starts the order again.
        mixNumers(86, 60);

        // The game does not start until the dialog's OK button is pressed.
        showDialog("هر جانداری که بهش اشاره میشه رو تو بادکنک ها پیدا کن", R.color.red_coloring);
    }

    public void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    void showWinToast() {
        View layout = getLayoutInflater().inflate(R.layout.ballon_win_toast_custom, (ViewGroup) findViewById(R.id.lnr));

        // The toast's text is replaced by the custom view set below, which shows correctAnswer.
        Toast toast = Toast.makeText(ActivityBallon.this, "brawooooooooooooooo", Toast.LENGTH_SHORT);

        toast.setGravity(Gravity.CENTER, 0, 0);

        TextView text = layout.findViewById(R.id.txt_texttoast);
        text.setText(correctAnswer);
        toast.setView(layout);
        toast.show();

        // Two bursts of 30 confetti particles are fired from rlt_drawing, the second one 500 ms
        // after the first.
        ParticleSystem confetti = new ParticleSystem(ActivityBallon.this, 500, R.drawable.animated_confetti, 500L);


        confetti.setSpeedRange(0.1f, 0.2f);
        confetti.setRotationSpeedRange(90f, 180f);
        confetti.setInitialRotationRange(0, 360);

        confetti.oneShot(rlt_drawing, 30);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ParticleSystem confetti = new ParticleSystem(ActivityBallon.this, 500, R.drawable.animated_confetti, 500L);

                confetti.setSpeedRange(0.1f, 0.2f);
                confetti.setRotationSpeedRange(90f, 180f);
                confetti.setInitialRotationRange(0, 360);

                confetti.oneShot(rlt_drawing, 30);
            }
        }, 500);
        exam_true.start();
        claps.start();
        // setText receives the resource id of string t_persianN, so the label shows the same
        // answer as correctAnswer.
        txt_answer.setText(G.resources.getIdentifier("t_persian" + questionNumber, "string", G.packageName));
    }

    void askNextQuestion() {
        // After 1 s the answer label goes back to its prompt, hiding the answer that showWinToast
        // displayed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                txt_answer.setText("پاسخ درست؟");
            }
        }, 1000);

        // After the 60th question the counter goes back to 0, so the same order of questions
        // repeats.
        if (questionsCount == mixed.size())
            questionsCount = 0;
        // Example: if mixed holds 4 at this position, the answer is string t_persian5, the picture
        // is pa_5 and the sound is the prefix followed by 5.
        correctAnswer = G.resources.getString(G.resources.getIdentifier("t_persian" + (mixed.get(questionsCount) + 1), "string", G.packageName));
        questionNumber = mixed.get(questionsCount) + 1;

        answerPictureName = pictureNames.get(mixed.get(questionsCount));
        // The old question player is released before it is replaced, so only one exists at a time.
        releaseQuestionSound();
        question = MediaPlayer.create(this, G.resources.getIdentifier(soundPrefix + (mixed.get(questionsCount) + 1), "raw", G.packageName));
        question.start();

        questionsCount++;
        // removeAllBalloons also empties balloons, so the count for the answer balloon starts
        // again from zero.
        removeAllBalloons();

        // The listener reads the question field at click time, so it replays the current
        // question's sound.
        txt_repeat_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(G.clickFastAnimation);
                question.start();
            }
        });
    }

    void animateBalloon(final View balloon) {
        // Moves the balloon up 10 px every 50 ms, about 200 px per second, until stopped is set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!stopped) {
                    balloon.setTranslationY(balloon.getTranslationY() - 10);
                    animateBalloon(balloon);
                }

                // Removes the view once it is 1.5 of its heights above the top; the balloon stays
                // in the balloons list.
                if (balloon.getY() < -balloon.getHeight() * 1.5)
                    rlt_drawing.removeView(balloon);
            }
        }, 50);
    }

    /**
     * The "message" parameter is only the explanation text shown in the dialog.
     */
    public void showDialog(String message, int color) {
        final Dialog dialog = new Dialog(this);
        // The later setCancelable(false) wins, so the dialog closes only through its buttons.
        dialog.setCancelable(true);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature(Window.FEATURE_OPTIONS_PANEL);
        dialog.setContentView(R.layout.ballongame_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView txtExplain = dialog.findViewById(R.id.txtExplain);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        Button btnExit = dialog.findViewById(R.id.btnExit);
        final RadioGroup radioGrp = dialog.findViewById(R.id.radioGrp);
        final RadioButton radioFa = dialog.findViewById(R.id.radioFa);
        final RadioButton radioEn = dialog.findViewById(R.id.radioEn);
        final RadioButton radioSound = dialog.findViewById(R.id.radioSound);

        txtExplain.setTypeface(G.iranSansBoldTypeface);
        btnOk.setTypeface(G.iranSansBoldTypeface);
        btnExit.setTypeface(G.iranSansBoldTypeface);
        radioFa.setTypeface(G.lalehZarTypeface);
        radioEn.setTypeface(G.lalehZarTypeface);
        radioSound.setTypeface(G.lalehZarTypeface);

        txtExplain.setText(message);


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.startAnimation(G.clickFastAnimation);
                int selectedId = radioGrp.getCheckedRadioButtonId();
                RadioButton radioButton = dialog.findViewById(selectedId);

                // The selected radio button's tag is the prefix of the question sound resources
                soundPrefix = radioButton.getTag().toString();

                // soundPrefix must be set before this call because it builds the first question's
                // sound name; started is set afterwards, so removeAllBalloons does nothing for the
                // first question.
                askNextQuestion();

                started = true;
                stopped = false;
                // No task is scheduled on this Timer here, since spawning runs on Handler posts;
                // onDestroy cancels it.
                timer = new Timer();
                scheduleSpawn();
                dialog.dismiss();
            }
        });

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.startAnimation(G.clickFastAnimation);
                dialog.dismiss();
                // Closes the activity without starting the game.
                finish();
            }
        });
    }

    public void releaseQuestionSound()
    {
        // Setting the field to null after release makes repeated calls, such as from onBackPressed
        // and then onDestroy, do nothing.
        try{
            if (question!=null)
            {
                question.release();
                question=null;
            }
        }
        catch (Exception e)
        {
            e.getStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // Releases the question sound at once instead of waiting for onDestroy.
        finish();
        releaseQuestionSound();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because window features have to be requested before
        // content is added.
        setupWindow();

        setContentView(R.layout.activity_ballon);

        txt_guide = findViewById(R.id.txtGuide);
        txt_answer = findViewById(R.id.txtAnswer);
        txt_repeat_question = findViewById(R.id.txtRepeatQuestion);

        txt_guide.setTypeface(G.iranSansBoldTypeface);
        txt_answer.setTypeface(G.lalehZarTypeface);
        txt_repeat_question.setTypeface(G.lalehZarTypeface);

        txt_guide.setText("" + score);
        txt_answer.setText("پاسخ درست؟");

        lnr_tapsell=findViewById(R.id.lnrTapsell);
        lnr_admob=findViewById(R.id.lnrAdmob);
        // initGame needs the views found above and opens the start dialog.
        initGame();
        tapsellBanner = findViewById(R.id.banner);
        // The Tapsell banner loads at once, but its container is made visible only in the AdMob
        // failure callback below.
        tapsellBanner.loadAd(this, "YOUR_TAPSELL_ZONE_ID", TapsellBannerType.BANNER_320x50);
        tapsellBanner.setEventListener(new TapsellBannerViewEventListener() {
            @Override
            public void onRequestFilled() {}
            @Override
            public void onNoAdAvailable() {
            }
            @Override
            public void onNoNetwork() {
            }
            @Override
            public void onError(String error) {
            }
            @Override
            public void onHideBannerView() {}

        });

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Fall back to the Tapsell banner when AdMob fails to load
                lnr_admob.setVisibility(View.GONE);
                lnr_tapsell.setVisibility(View.VISIBLE);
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
    }


    @Override
    protected void onDestroy() {
        // Ends the spawn and rise chains and the pending question, and frees the players.
        stopped = true;
        if (timer != null)
            timer.cancel();
        releaseQuestionSound();
        // These three players are created in initGame, which onCreate always calls.
        exam_true.release();
        claps.release();
        incorrect.release();
        // balloon_burst exists only after the first balloon tap.
        if (balloon_burst != null)
            balloon_burst.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }
}
