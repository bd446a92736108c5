/*
 * Shows the text description of the item chosen by the static itemNumber. A caller must set
 * itemNumber before starting this activity. onCreate sets up a fullscreen portrait window that is
 * kept awake, then calls initViews and then applyTypefaces, in that order. It tints the root by
 * item position and loads the string "t_information" + itemNumber, splitting it into lines at each
 * dash. Ads follow the same pattern as the picture screen: Tapsell is always requested, and its
 * layout is shown only when AdMob fails to load.
 */
package com.jalvotia.entertainment.kids_tools;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import ir.tapsell.sdk.bannerads.TapsellBannerType;
import ir.tapsell.sdk.bannerads.TapsellBannerView;
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener;

public class ActivityInformation extends AppCompatActivity {

    /**
     * Parsed with Integer.parseInt for the colour choice and concatenated into a resource name, so
     * it must be a decimal integer string. For example, "6" gives (6-1)%4 = 1, which means blue,
     * and the string "t_information6".
     */
    public static String itemNumber;

    public ImageView headerImage;
    ImageView shareImage, shopImage;
    LinearLayout shopLayout, tapsellLayout, admobLayout;
    RelativeLayout rootLayout;
    TextView headerText, shopText, infoText;
    TapsellBannerView tapsellBanner;
    private AdView adView;

    /**
     * Must run after setContentView, because findViewById looks in the inflated layout. Until it
     * has run, every view field is null.
     */
    private void initViews() {
        headerText = findViewById(R.id.txtHeader);
        headerImage = findViewById(R.id.imgHeader);
        infoText = findViewById(R.id.txtInformation);
        headerText = findViewById(R.id.txtHeader);
        rootLayout = findViewById(R.id.root);
        shopText = findViewById(R.id.txtShop);
        shopImage = findViewById(R.id.imgShop);
        admobLayout = findViewById(R.id.lnrAdmob);
        tapsellLayout = findViewById(R.id.lnrTapsell);
        shareImage = findViewById(R.id.imgShare);
        shopLayout = findViewById(R.id.lnrShop);
    }

    /**
     * Depends on initViews having filled headerText and shopText, or these calls throw
     * NullPointerException.
     */
    public void applyTypefaces() {
        headerText.setTypeface(G.lalehZarTypeface);
        shopText.setTypeface(G.lalehZarTypeface);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_information);
        initViews();
        applyTypefaces();
        // Background colour cycles every four items
        switch ((Integer.parseInt(itemNumber) - 1) % 4) {
            // Items 1, 5 and 9 land here. Java's % keeps the sign, so "0" gives -1 % 4 = -1, no
            // case matches, and the root keeps the background from its layout.
            case 0:
                rootLayout.setBackgroundResource(R.drawable.shape_shadow_red);
                break;
            case 1:
                rootLayout.setBackgroundResource(R.drawable.shape_shadow_blue);
                break;
            case 2:
                rootLayout.setBackgroundResource(R.drawable.shape_shadow_green_more);
                break;
            case 3:
                rootLayout.setBackgroundResource(R.drawable.shape_shadow_orange);
                break;
        }
        G.instance.setLayoutVisibility(shopLayout, ActivityMain.exitAdShown);
        // When no string of that name exists, getIdentifier returns 0, and getString(0) throws
        // Resources.NotFoundException, which crashes onCreate.
        String information = G.resources.getString(G.resources.getIdentifier("t_information" + ActivityInformation.itemNumber,
                "string", G.packageName));
        // Each '-' becomes a line break, so "a-b-c" shows as three lines.
        infoText.setText(information.replace('-', '\n'));
        infoText.setTypeface(G.iranSansLightTypeface);
        headerText.setTypeface(G.lalehZarTypeface);
        // The arguments are the extra amount (1) and the multiplier (2), so each line takes twice
        // the font's normal spacing plus 1 pixel.
        infoText.setLineSpacing(1f, 2f);

        // Shop image and shop text get this listener too, but only imgShare has a case. The others
        // just play the animation.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(G.clickFastAnimation);
                switch (view.getId()) {
                    case R.id.imgShare:
                        G.instance.shareApp(ActivityInformation.this);
                        break;
                }
            }
        };
        shopImage.setOnClickListener(clickListener);
        shopText.setOnClickListener(clickListener);
        shareImage.setOnClickListener(clickListener);

        // Loaded on every launch into tapsellLayout, which stays hidden unless the AdMob request
        // below fails.
        tapsellBanner = findViewById(R.id.banner);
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

        // The AdMob result decides which banner row is seen, and only a load failure changes the
        // visibility of either layout.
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
