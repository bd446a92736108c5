/*
 * Shows one picture chosen by the static picId, with its Persian and English names, and launches
 * the activities built on that picture. onCreate finds the drawable, the two name strings and the
 * sound names by adding picId to fixed prefixes, so picId must hold a numeric string before this
 * activity starts. Taps on the names play sounds, and a tap on the picture hands picId to
 * ActivityGifPlay. A three-item grid opens the puzzle, the information screen or a dialog choosing
 * painting or coloring, and the puzzle, painting and coloring screens get picId as the PICID
 * extra. An interstitial ad is loaded at creation and may be shown when the user presses back.
 */
package com.jalvotia.entertainment.kids_tools;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.jalvotia.entertainment.kids_tools.image_coloring.ColoringActivity;
import com.jalvotia.entertainment.kids_tools.image_painting.ActivityPainting;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import util.RandomHelper;

public class ActivityOriginalPic extends AppCompatActivity {
    /**
     * Static, so callers set it before starting this activity. Every lookup, extra and sound name
     * below is built from it, and onCreate and onBackPressed parse it with Integer.parseInt, so a
     * null or non-numeric value throws NumberFormatException.
     */
    public static String picId;
    TextView persianNameText;
    TextView englishNameText;
    RoundRectCornerImageView picImageView;
    RelativeLayout optionsLayout;
    LinearLayout picLayout;
    /**
     * Set asynchronously by the load callback. It is null until an ad arrives and is reset to null
     * if loading fails, which is why showInterstitialAd checks it before use.
     */
    private InterstitialAd interstitialAd;
    /**
     * Replaced on every back press by the list from RandomHelper and only read there.
     */
    ArrayList<Integer> picIds = new ArrayList<>();
    AdRequest adRequest;

    /**
     * The id argument is not used; the dialog's buttons read the static picId when pressed.
     */
    private void showOptionsFor(String id) {
        showOptionsDialog();
    }

    /**
     * Only the class is put in the intent, so ActivityGifPlay.gifNumber must already be set when
     * this runs.
     */
    private void openGifPlay()
    {
        startActivity(new Intent(this,ActivityGifPlay.class));
        Animatoo.animateFade(this);
    }

    /**
     * Reuses the confirm/cancel dialog layout, relabelling OK as painting and Cancel as coloring.
     * Each button passes picId as the PICID extra and dismisses the dialog after starting its
     * activity.
     */
    public void showOptionsDialog()
    {

        final Dialog dialog = new Dialog(this);


        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message_confirm_cancel);

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The views exist once setContentView has run, so looking them up after show() still finds
        // them.
        final TextView txtExplain = dialog.findViewById(R.id.txtExplain);
        final Button okButton = dialog.findViewById(R.id.btnOk);
        final Button cancelButton = dialog.findViewById(R.id.btnCancel);
        ImageView imgDialog = dialog.findViewById(R.id.imgHeaderDialog);

        imgDialog.setImageResource(R.drawable.icon_dialog_header);


        txtExplain.setTypeface(G.iranSansBoldTypeface);
        okButton.setTypeface(G.iranSansBoldTypeface);
        cancelButton.setTypeface(G.iranSansBoldTypeface);

        txtExplain.setText("نقاشی میخوای یا رنگ آمیزی؟");
        okButton.setText("نقاشی");
        cancelButton.setText("رنگ آمیزی");



        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(ActivityOriginalPic.this,ActivityPainting.class);
                intent.putExtra("PICID",picId);
                startActivity(intent);
                dialog.dismiss();


            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ActivityOriginalPic.this,ColoringActivity.class);
                intent.putExtra("PICID",picId);
                startActivity(intent);
                dialog.dismiss();


            }
        });


    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_original_pic);
        picImageView=findViewById(R.id.imgOriginalPic);
        persianNameText=findViewById(R.id.txtPersianName);
        englishNameText=findViewById(R.id.txtEnglishName);

        loadInterstitialAd();

        optionsLayout = findViewById(R.id.rltOpt);


        picLayout = findViewById(R.id.lnrOriginalPic);
        // Cycles through four shadow colours by id: picId "1" gives 0 (red), and "6" gives 5 % 4 =
        // 1 (blue). A picId of 0 or less gives a remainder of 0 or below. "0" gives -1, which
        // matches no case, so the layout keeps its own background.
        switch ((Integer.parseInt(picId)-1)%4)
        {
            case 0:
                picLayout.setBackgroundResource(R.drawable.shape_shadow_red);
                break;
            case 1:
                picLayout.setBackgroundResource(R.drawable.shape_shadow_blue);
                break;

            case 2:
                picLayout.setBackgroundResource(R.drawable.shape_shadow_green_more);
                break;

            case 3:
                picLayout.setBackgroundResource(R.drawable.shape_shadow_orange);
                break;
        }

        persianNameText.setTypeface(G.lalehZarTypeface);
        englishNameText.setTypeface(G.lalehZarTypeface);


        // Resources are found by name: picId "12" needs drawable p_12 and strings t_persian12 and
        // t_english12. getIdentifier returns 0 for a missing name, and getString(0) then throws
        // Resources.NotFoundException.
        picImageView.setImageResource(G.resources.getIdentifier("p_"+picId,"drawable",G.appContext.getPackageName()));
        picImageView.setRadius(15);
        persianNameText.setText(G.resources.getString(G.resources.getIdentifier("t_persian"+picId,"string",G.packageName)));
        englishNameText.setText(G.resources.getString(G.resources.getIdentifier("t_english"+picId,"string",G.packageName)));


        englishNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view.startAnimation(G.clickFastAnimation);
                // Sound names follow the same pattern, so picId "12" plays en12 here and fa12 for
                // the Persian name.
                G.playRawSound("en"+picId,false);

            }
        });
        persianNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view.startAnimation(G.clickFastAnimation);
                G.playRawSound("fa"+picId,false);

            }
        });

        picImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                G.releaseMediaPlayer();
                G.playRawSound("fa"+picId,false);
                // Set before openGifPlay starts ActivityGifPlay, which learns the picture only
                // through this static field.
                ActivityGifPlay.gifNumber=picId;
                openGifPlay();
                G.releaseMediaPlayer();

            }
        });

        // All three items carry the same keys, so the click listener tells them apart only by
        // position. Position 0 opens the puzzle, 1 the information screen and 2 the
        // painting/coloring dialog. Any extra item would fall to default and do nothing.
        ArrayList<AnimalItem> animalItemArrayList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            AnimalItem animalItem = new AnimalItem();
            animalItem.imageKey = "p_animal_tools_";
            animalItem.textKey = "t_animal_tools";

            animalItemArrayList.add(animalItem);
        }
        RecyclerView rvAnimals = findViewById(R.id.rvAnimals);
        AnimalItemAdapter adapter = new AnimalItemAdapter(this, animalItemArrayList);
        // AlphaInAnimationAdapter wraps the real adapter and ScaleInAnimationAdapter wraps that,
        // so items fade and scale in together. With setFirstOnly(false) the animation replays
        // whenever an item is bound again, not only on first display.
        ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(new AlphaInAnimationAdapter(adapter));
        scaleInAnimationAdapter.setFirstOnly(false);
        // animation timing of 1000
        scaleInAnimationAdapter.setDuration(1000);
        adapter.setOnItemClickListener(new AnimalItemAdapter.AnimalClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                TextView nameText = view.findViewById(R.id.tvAnimalName);
                nameText.startAnimation(G.clickFastAnimation);
                switch (position) {
                    case 0:


                        Intent intentPuzzle = new Intent(G.appContext, ActivityPuzzle.class);
                        intentPuzzle.putExtra("PICID", picId);
                        startActivity(intentPuzzle);

                        break;
                    case 1:
                        // ActivityInformation gets the id through its static field, not an intent
                        // extra as the puzzle does.
                        ActivityInformation.itemNumber = picId;
                        startActivity(new Intent(G.appContext, ActivityInformation.class));
                        break;
                    case 2:
                        G.releaseMediaPlayer();
                        showOptionsFor(picId);
                        break;

                    default:
                        break;
                }



            }
        });
        // Four columns for three items leaves the fourth column of the row empty.
        rvAnimals.setLayoutManager(new GridLayoutManager(this, 4));
        // remove the first item decoration, if any
        if(rvAnimals.getItemDecorationCount() > 0) {rvAnimals.removeItemDecorationAt(0);}
        rvAnimals.setAdapter(scaleInAnimationAdapter);
        adapter.loadItems();

    }
    /**
     * The load is asynchronous. Until the callback stores an ad, a call to showInterstitialAd
     * shows nothing.
     */
    public void loadInterstitialAd()
    {
        adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, G.adUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;


                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        interstitialAd = null;
                    }
                });
    }
    public void showInterstitialAd()
    {

        if (interstitialAd != null)
        {
            interstitialAd.show(  ActivityOriginalPic.this);
        }
    }

    @Override
    public void onBackPressed()
    {
        // super runs first, so the player is released and any ad shown while this activity is
        // already finishing.
        super.onBackPressed();
        G.releaseMediaPlayer();

        // Only ids in the returned list trigger an ad. picId is compared as an integer, so "12"
        // matches an entry of 12.
        picIds=RandomHelper.INSTANCE.pickRandom( 1,87,ActivityMain.versionCode);

        if (picIds.contains(Integer.parseInt(picId))){
            showInterstitialAd();
        }


    }

}
