/*
 * Runs a picture quiz in which each round shows four distinct pictures, plays a clip naming one of
 * them, and waits for the child to tap the right one. chooseQuestion fills choices and correctId,
 * and showQuestion must follow it to load the images, tag each view with its picture id and start
 * the audio. checkAnswer compares the tapped view's tag with correctId. A right answer opens a
 * full-screen dialog whose dismissal starts the next round, and a wrong one shakes the image and
 * paints it white. All audio goes through the shared player fields, so releasePlayers runs before
 * each new clip and when the activity pauses or stops.
 */
package com.jalvotia.entertainment.kids_tools;

import static android.media.MediaPlayer.create;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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

public class ActivityExamine extends AppCompatActivity{

    /**
     * Holds the four distinct picture ids for the current round in on-screen order, so index k
     * feeds answerImage k+1.
     */
    ArrayList<Integer> choices=new ArrayList<Integer>();
    RoundRectCornerImageView answerImage1, answerImage2, answerImage3, answerImage4;
    TextView nextButton;
    ImageView repeatImage;
    TapsellBannerView tapsellBanner;
    private AdView adView;
    /**
     * trueIndex cycles from 1 to trueLimit to pick an exam_true_ clip, and starting at 0 makes the
     * first correct answer use clip 1.
     */
    int trueIndex=0,trueLimit=4;
    LinearLayout picLayout,tapsellLayout,admobLayout;
    RadioGroup radioGroup;
    RadioButton faRadio,enRadio,soundRadio;
    MediaPlayer player,explainPlayer;
    /**
     * Set once the intro clip has started, so later rounds skip it and play the naming clip
     * straight away.
     */
    boolean explainPlayed=false;
    /**
     * Picture id the child must find; it is always one of the four values in choices and is the
     * numeric suffix of the fa and en raw clip names.
     */
    public int correctId;
    public SharedPreferences prefs;
    /**
     * Selects the clip prefix: "fa" and "sound" both load "fa"+correctId, while "en" loads
     * "en"+correctId. restoreLanguage overwrites this before the first question.
     */
    String language="fa";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON|WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_examine);

        //initial fields
        picLayout=findViewById(R.id.lnrPic);
        tapsellLayout=findViewById(R.id.lnrTapsell);
        admobLayout=findViewById(R.id.lnrAdmob);
        nextButton=findViewById(R.id.txtNext);
        answerImage1=findViewById(R.id.imgAnswer1);
        answerImage2=findViewById(R.id.imgAnswer2);
        answerImage3=findViewById(R.id.imgAnswer3);
        answerImage4=findViewById(R.id.imgAnswer4);
        repeatImage=findViewById(R.id.imgRepeat);
        radioGroup=findViewById(R.id.radioGrp);
        faRadio=findViewById(R.id.radioFa);
        enRadio=findViewById(R.id.radioEn);
        soundRadio=findViewById(R.id.radioSound);


        //initial tapsell ad
        tapsellBanner = findViewById(R.id.banner);
        tapsellBanner.loadAd(this, "YOUR_TAPSELL_ZONE_ID", TapsellBannerType.BANNER_320x50);
        tapsellBanner.setEventListener(new TapsellBannerViewEventListener() {
            @Override
            public void onRequestFilled() {

            }

            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onHideBannerView() {

            }

            @Override
            public void onNoAdAvailable() {

            }
        });



        //initial admob ad
        adView = findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // When the AdMob request fails, its container is hidden and the Tapsell container is
        // shown, so only one banner area takes up space.
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Code to be executed when an ad request fails.
                admobLayout.setVisibility(View.GONE);
                tapsellLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

        });


        //round the corners of the answer images
        answerImage1.setRadius(30.0f);
        answerImage2.setRadius(30.0f);
        answerImage3.setRadius(30.0f);
        answerImage4.setRadius(30.0f);
        answerImage1.setRadius(20.0f);

        //nextButton listener
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the clip that is playing before the next round starts.
                releasePlayers();
                nextButton.startAnimation(G.clickAnimation);
                chooseQuestion();
                showQuestion();
            }
        });

        // Both players are still null here, so releasePlayers only catches and logs the resulting
        // exceptions.
        releasePlayers();
        // Runs before the radio listener is attached, so the setChecked call inside it neither
        // animates a button nor writes the preference back.
        restoreLanguage();

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (radioGroup.getCheckedRadioButtonId())
                {

                    case R.id.radioEn:
                        enRadio.startAnimation(G.clickAnimation);
                        language="en";
                        break;
                    case R.id.radioFa:
                        faRadio.startAnimation(G.clickAnimation);
                        language="fa";
                        break;
                    case R.id.radioSound:
                        soundRadio.startAnimation(G.clickAnimation);
                        language="sound";
                        break;
                }
                // Each change is saved at once, so the next launch restores the same choice.
                saveLanguage();
            }
        });


        //onClick of answers listeners
        View.OnClickListener onClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves the four answer images and the repeat button, and it
                // branches on the clicked view's id.
                switch (v.getId())
                {
                    case R.id.imgAnswer1:
                        checkAnswer(R.id.imgAnswer1);
                        break;
                    case R.id.imgAnswer2:
                        checkAnswer(R.id.imgAnswer2);
                        break;
                    case R.id.imgAnswer3:
                        checkAnswer(R.id.imgAnswer3);
                        break;
                    case R.id.imgAnswer4:
                        checkAnswer(R.id.imgAnswer4);
                        break;
                    case R.id.imgRepeat:
                        // Repeat stops any clip that is playing and replays the naming clip for
                        // correctId in the chosen language, looked up by name among the raw
                        // resources.
                        releasePlayers();
                        repeatImage.startAnimation(G.clickAnimation);
                        switch (language)
                        {
                            case "fa":
                                player=create(G.appContext,getResources().getIdentifier("fa"+correctId,"raw",G.packageName));
                                break;
                            case "en":
                                player=create(G.appContext,getResources().getIdentifier("en"+correctId,"raw",G.packageName));
                                break;
                            case "sound":
                                player=create(G.appContext,getResources().getIdentifier("fa"+correctId,"raw",G.packageName));
                                break;
                        }
                        player.start();
                        break;
                }
            }
        };
        answerImage1.setOnClickListener(onClickListener);
        answerImage2.setOnClickListener(onClickListener);
        answerImage3.setOnClickListener(onClickListener);
        answerImage4.setOnClickListener(onClickListener);
        repeatImage.setOnClickListener(onClickListener);

        //initialize first question
        chooseQuestion();
        showQuestion();
    }

    private void checkAnswer(int id)
    {
        // showQuestion stored each tag as an Integer picture id, and toString followed by parseInt
        // turns it back into an int.
        int pictureId1=Integer.parseInt(answerImage1.getTag().toString());
        int pictureId2=Integer.parseInt(answerImage2.getTag().toString());
        int pictureId3=Integer.parseInt(answerImage3.getTag().toString());
        int pictureId4=Integer.parseInt(answerImage4.getTag().toString());
        // id is the clicked view's id, and that image's tag decides between the correct-answer
        // dialog and wrongAnswer.
        switch (id)
        {
            case R.id.imgAnswer1:
                if (pictureId1==correctId)
                    showCorrectDialog();
                else
                    wrongAnswer(answerImage1);
                break;
            case R.id.imgAnswer2:
                if (pictureId2==correctId)
                    showCorrectDialog();
                else
                    wrongAnswer(answerImage2);
                break;
            case R.id.imgAnswer3:
                if (pictureId3==correctId)
                    showCorrectDialog();
                else
                    wrongAnswer(answerImage3);
                break;
            case R.id.imgAnswer4:
                if (pictureId4==correctId)
                    showCorrectDialog();
                else
                    wrongAnswer(answerImage4);
                break;
        }
    }

    private void showQuestion()
    {
        releasePlayers();
        // Drawable names are "p_" plus the picture id, so id 12 becomes p_12, which getIdentifier
        // resolves by name at runtime.
        final String p1=("p_"+choices.get(0)),p2=("p_"+choices.get(1)),p3=("p_"+choices.get(2)),p4=("p_"+choices.get(3));
        // Clears the white marks that wrongAnswer left in the previous round, and gives each view
        // the ColorDrawable background that wrongAnswer later casts.
        answerImage1.setBackgroundColor(Color.TRANSPARENT);
        answerImage2.setBackgroundColor(Color.TRANSPARENT);
        answerImage3.setBackgroundColor(Color.TRANSPARENT);
        answerImage4.setBackgroundColor(Color.TRANSPARENT);
        // Grows each image from zero to full size around its centre over 1000 ms, and fillAfter
        // keeps the final scale once the animation ends.
        ScaleAnimation scale = new ScaleAnimation(0, 1,0,1,Animation.RELATIVE_TO_SELF, .5f,Animation.RELATIVE_TO_SELF, .5f);
        scale.setFillAfter(true);
        scale.setDuration(1000);
        answerImage1.startAnimation(scale);
        answerImage2.startAnimation(scale);
        answerImage3.startAnimation(scale);
        answerImage4.startAnimation(scale);
        answerImage1.setImageResource(getResources().getIdentifier(p1,  "drawable", G.appContext.getPackageName()));
        answerImage2.setImageResource(getResources().getIdentifier(p2,  "drawable", G.appContext.getPackageName()));
        answerImage3.setImageResource(getResources().getIdentifier(p3,  "drawable", G.appContext.getPackageName()));
        answerImage4.setImageResource(getResources().getIdentifier(p4,  "drawable", G.appContext.getPackageName()));

        // These tags link each view to its picture id for checkAnswer.
        answerImage1.setTag(choices.get(0));
        answerImage2.setTag(choices.get(1));
        answerImage3.setTag(choices.get(2));
        answerImage4.setTag(choices.get(3));

        // In the first round the intro clip plays first and the naming clip follows when it
        // completes; later rounds play the naming clip at once.
        if (!explainPlayed){
            explainPlayer=create(G.appContext,getResources().getIdentifier("exam_explain_1", "raw", G.packageName));
            explainPlayer.start();
            explainPlayed=true;
            explainPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    switch (language)
                    {
                        case "fa":
                            player=create(G.appContext,getResources().getIdentifier("fa"+correctId,"raw",G.packageName));
                            break;
                        case "en":
                            player=create(G.appContext,getResources().getIdentifier("en"+correctId,"raw",G.packageName));
                            break;
                        case "sound":
                            player=create(G.appContext,getResources().getIdentifier("fa"+correctId,"raw",G.packageName));
                            break;
                    }
                    player.start();
                }
            });
        }
        else
        {
            switch (language)
            {
                case "fa":
                    player=create(G.appContext,getResources().getIdentifier("fa"+correctId,"raw",G.packageName));
                    break;
                case "en":
                    player=create(G.appContext,getResources().getIdentifier("en"+correctId,"raw",G.packageName));
                    break;
                case "sound":
                    player=create(G.appContext,getResources().getIdentifier("fa"+correctId,"raw",G.packageName));
                    break;
            }
            player.start();
        }
    }
    public void chooseQuestion()
    {
        // Draws four distinct ids from 1 to 87 inclusive.
        choices=randomDistinct(1,87,4);
        // randomInRange(0,3) works out to nextInt(4)+0, an index from 0 to 3, so correctId is
        // always one of the pictures on screen.
        correctId=choices.get(randomInRange(0,3));

    }
    public void showCorrectDialog()
    {
        //show correct dialog box
        releasePlayers();
        // With trueLimit 4, successive correct answers play exam_true_1, 2, 3, 4, then 1 again.
        trueIndex+=1;
        if (trueIndex>trueLimit)
            trueIndex=1;

        // A title-less dialog with a transparent background that fills the screen and shows the
        // correct picture; outside touches are set not to close it.
        final Dialog dialog = new Dialog(ActivityExamine.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_correct_answer);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        final ImageView pic = dialog.findViewById(R.id.imgPic);
        pic.setImageResource(getResources().getIdentifier("p_"+correctId, "drawable", G.appContext.getPackageName()));
        pic.startAnimation(G.dropAnimation);
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Every dismissal, whether from a tap on the picture or from the end of the success clip,
        // releases audio and starts the next round.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                releasePlayers();
                dialog.dismiss();
                chooseQuestion();
                showQuestion();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The success clip starts after the dialog is shown, and its completion dismisses the
        // dialog, which chains into the next round; an earlier tap dismisses it and onDismiss
        // stops this clip.
        player=create(G.appContext,getResources().getIdentifier("exam_true_"+trueIndex,"raw",G.packageName));
        player.start();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                dialog.dismiss();
            }
        });

    }
    /**
     * Returns count distinct integers in [min, max], redrawing on any clash. count must not exceed
     * max-min+1, or the loop never ends. For example, (1, 87, 4) gives four different picture ids.
     */
    public ArrayList<Integer> randomDistinct (int min, int max, int count)
    {
        ArrayList<Integer> numbers=new ArrayList<Integer>();
        numbers.clear();
        Random rnd=new Random();
        int rangeSize=max-min+1;

        // For (1, 87), rangeSize is 87, nextInt(87) gives 0 to 86, and adding min gives 1 to 87.
        numbers.add(0, rnd.nextInt(rangeSize)+min);
        for (int i = 1; i < count; i++)
        {
            int j=0;
            // Each new draw is compared with every earlier entry; on a match it is removed, i is
            // decremented so the loop's i++ redraws the same slot, and j restarts at 0.
            numbers.add(i,(rnd.nextInt(rangeSize)+min));
            while (j<i)
            {
                // Compares Integer objects with ==, and values 1 to 87 lie in the standard Integer
                // cache, so equal draws are the same object and match.
                if (numbers.get(i)==numbers.get(j))
                {
                    numbers.remove(i);
                    i--;
                    j=0;
                }
                else
                    j++;
            }
        }
        return numbers;
    }
    public int randomInRange (int min, int max)
    {
        // Returns min plus a draw from 0 to max inclusive, which for (0, 3) is 0 to 3.
        return new Random().nextInt((max+1)) + min;
    }
    public void restoreLanguage()
    {
        // Reads key QUESTIONSTATE from the private EXAMINE preferences file, and a missing key
        // defaults to "sound", which checks soundRadio.
        prefs = getSharedPreferences("EXAMINE", MODE_PRIVATE);
        switch (prefs.getString("QUESTIONSTATE", "sound"))
        {
            case "fa":
                language="fa";
                faRadio.setChecked(true);
                break;
            case "en":
                language="en";
                enRadio.setChecked(true);
                break;
            case "sound":
                language="sound";
                soundRadio.setChecked(true);
                break;
        }
    }
    public void saveLanguage()
    {
        prefs = getSharedPreferences("EXAMINE", MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("QUESTIONSTATE", language);
        // commit writes synchronously; its boolean result is not checked.
        prefsEditor.commit();
    }
    public void releasePlayers()
    {
        // Either player may be null, because it was never created or was already released, and the
        // exception this causes is caught and logged so the second block still runs; callers can
        // therefore call this at any time.
        try{
            player.stop();
            player.release();
            player=null;
        }
        catch (Exception e){e.printStackTrace();}
        try {
            explainPlayer.stop();
            explainPlayer.release();
            explainPlayer=null;
        }
        catch (Exception e){e.printStackTrace();}
    }
    public void wrongAnswer(View view)
    {
        releasePlayers();
        view.startAnimation(G.vibrateAnimation);
        // Picks an exam_false_ clip by a random numeric suffix.
        int index=randomInRange(1,9);
        // The colour is read before the view is repainted: white means this image was already
        // tried this round, so the wrong-answer clip is skipped, while a first wrong tap plays it.
        int backgroundColor = ((ColorDrawable) view.getBackground()).getColor();

        player=create(G.appContext,getResources().getIdentifier("exam_false_"+index,"raw",G.packageName));
        //a white background marks an answer that was already tried
        if (backgroundColor!=Color.WHITE)
            player.start();
        view.setBackgroundColor(Color.WHITE);
        // When the clip was not started no completion fires, so a repeated wrong tap does not
        // replay the naming clip.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // After the wrong-answer clip ends, the naming clip for correctId plays again in
                // the chosen language.
                switch (language)
                {
                    case "fa":
                        player=create(G.appContext,getResources().getIdentifier("fa"+correctId,"raw",G.packageName));
                        break;
                    case "en":
                        player=create(G.appContext,getResources().getIdentifier("en"+correctId,"raw",G.packageName));
                        break;
                    case "sound":
                        player=create(G.appContext,getResources().getIdentifier("fa"+correctId,"raw",G.packageName));
                        break;
                }
                player.start();
            }
        });
    }
    @Override
    public void onBackPressed() {
            super.onBackPressed();
            // Runs after the activity starts finishing, and onPause and onStop release the players
            // again.
            releasePlayers();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Audio stops when the activity leaves the screen.
        releasePlayers();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause silences audio when the activity loses the foreground.
        releasePlayers();
    }

    @Override
    protected void onResume() {
        // Nothing restarts audio on return, so the current round's clip plays again only through
        // the repeat button or the next answer tap.
        super.onResume();
    }
}
