/*
 * Shows one animated picture chosen by the static gifNumber and plays a sound that goes with it. A
 * caller must set gifNumber before starting this activity. onCreate makes the window fullscreen,
 * portrait and kept awake, binds the header, shop and share views, sets the drawable "t_" +
 * gifNumber as the image background, and picks a raw sound name from
 * ActivityMain.instance.musicAvailable. It then requests a Tapsell banner and an AdMob banner.
 * Leaving by back press and being destroyed both call G.releaseMediaPlayer.
 */
package com.jalvotia.entertainment.kids_tools;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import ir.tapsell.sdk.bannerads.TapsellBannerType;
import ir.tapsell.sdk.bannerads.TapsellBannerView;
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener;

public class ActivityGifPlay extends AppCompatActivity {

    /**
     * Read only in onCreate. It must be a decimal integer string, since Integer.valueOf throws
     * NumberFormatException otherwise. It also builds resource names: "3" gives drawable "t_3" and
     * sound "music3" or "fa3".
     */
    public static String gifNumber;

    ImageView gifImage;
    LinearLayout tapsellLayout, admobLayout;
    TapsellBannerView tapsellBanner;
    private AdView adView;
    ImageView headerImage;
    public ImageView shareImage, shopImage;
    public LinearLayout shopLayout;
    LinearLayout originalPicLayout;
    TextView headerText;
    public TextView shopText;

    @Override
    public void onBackPressed() {
        // This runs before super.onBackPressed finishes the activity, and the fade transition is
        // applied after that finish.
        G.releaseMediaPlayer();
        super.onBackPressed();
        Animatoo.animateFade(ActivityGifPlay.this);
    }

    @Override
    protected void onDestroy() {
        // Also when the screen closes without the back key, e.g. finished by the system.
        G.releaseMediaPlayer();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_gif_play);
        tapsellLayout = findViewById(R.id.lnrTapsell);
        admobLayout = findViewById(R.id.lnrAdmob);
        headerText = findViewById(R.id.txtHeader);
        headerText = findViewById(R.id.txtHeader);
        shopText = findViewById(R.id.txtShop);
        headerImage = findViewById(R.id.imgHeader);
        shopImage = findViewById(R.id.imgShop);
        shareImage = findViewById(R.id.imgShare);
        shopLayout = findViewById(R.id.lnrShop);
        // Whether the shop row shows depends on the static ActivityMain.exitAdShown flag, read
        // once here.
        G.instance.setLayoutVisibility(shopLayout, ActivityMain.exitAdShown);

        // Every view given this listener plays G.clickFastAnimation first, and only the imgShare
        // id has a case that acts further.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(G.clickFastAnimation);
                switch (view.getId()) {
                    case R.id.imgShare:
                        G.instance.shareApp(ActivityGifPlay.this);
                        break;
                }
            }
        };
        shopImage.setOnClickListener(clickListener);
        shopText.setOnClickListener(clickListener);
        shareImage.setOnClickListener(clickListener);

        headerText.setTypeface(G.lalehZarTypeface);

        originalPicLayout = findViewById(R.id.lnrOriginalPic);
        gifImage = findViewById(R.id.imgGif);
        // getIdentifier returns 0 when no drawable of that name exists, and
        // setBackgroundResource(0) then leaves the view with no background.
        gifImage.setBackgroundResource(G.resources.getIdentifier("t_" + ActivityGifPlay.gifNumber,
                "drawable", G.packageName));
        // The table is looked up with the numeric value of gifNumber. A value of 1 selects "music"
        // + number with true, and any other value selects "fa" + number with false.
        if(ActivityMain.instance.musicAvailable.get(Integer.valueOf(ActivityGifPlay.gifNumber))==1)
            G.playRawSound("music" + ActivityGifPlay.gifNumber, true);
        else
            G.playRawSound("fa" + ActivityGifPlay.gifNumber, false);

        tapsellBanner = findViewById(R.id.banner);
        // The Tapsell banner is requested on every launch, even when AdMob later succeeds, and all
        // of its listener callbacks are empty.
        tapsellBanner.loadAd(this, "YOUR_TAPSELL_ZONE_ID", TapsellBannerType.BANNER_320x50);
        tapsellBanner.setEventListener(new TapsellBannerViewEventListener() {
            @Override
            public void onRequestFilled() {
            }

            @Override
            public void onNoAdAvailable() {
            }

            @Override
            public void onNoNetwork() {
            }

            @Override
            public void onHideBannerView() {
            }

            @Override
            public void onError(String s) {
            }

        });

        // A default AdRequest is used, and tapsellLayout is made visible only from
        // onAdFailedToLoad below.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            // Show the Tapsell banner instead when AdMob fails
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                admobLayout.setVisibility(View.GONE);
                tapsellLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClicked() {
            }

        });
    }
}
