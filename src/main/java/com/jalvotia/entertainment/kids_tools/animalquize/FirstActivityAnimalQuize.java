/*
 * Runs the menu and stage grid of an animal quiz. It loads 87 picture keys and names in two
 * languages, shuffles them into a three-column grid of 87 stages, and keeps each stage's status
 * and score as "/"-joined strings in the "mydata" preferences. onCreate builds the views, ad
 * banners and grid tap handling; onResume then opens the preferences, starts the looping music and
 * reloads saved progress, and the dialogs and the continue path depend on that. A new game runs
 * the name dialog, then pickUniqueRandoms, then startNewGame, while continuing parses the saved
 * strings in rebuildItems.
 */
package com.jalvotia.entertainment.kids_tools.animalquize;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.jalvotia.entertainment.kids_tools.G;
import com.jalvotia.entertainment.kids_tools.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import ir.tapsell.sdk.bannerads.TapsellBannerType;
import ir.tapsell.sdk.bannerads.TapsellBannerView;
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener;

import java.util.ArrayList;
import java.util.Random;

public class FirstActivityAnimalQuize extends AppCompatActivity {

    /**
     * Parallel lookups filled by initViews, where index i belongs to animal i+1: index 4 holds
     * "p_5", the strings t_persian5 and t_english5, and raw fa5. Being static, they keep whatever
     * earlier instances of this activity added.
     */
    public static ArrayList<String> pictureKeys = new ArrayList<String>();
    public static ArrayList<String> persianNames = new ArrayList<String>();
    public static ArrayList<String> englishNames = new ArrayList<String>();
    public static ArrayList<Integer> soundResIds = new ArrayList<Integer>();

    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
/**
 * Shuffled animal indices; grid position p shows animal randomNumbers.get(p).
 */
ArrayList<Integer> randomNumbers = new ArrayList<Integer>();
    int totalScore;
    /**
     * Either "newgame" or "continue". It decides whether a grid tap reads statusCodes or the
     * parsed statusStrings, and it stays null until a game starts.
     */
    String gameMode;
    /**
     * Once true, onResume rebuilds the grid from the saved strings each time the activity comes
     * back to the front.
     */
    boolean gameStarted;
LinearLayout buttonsLayout;
LinearLayout mainLayout;
RelativeLayout nameLayout;
Button newGameButton;
Button continueButton;
Button languageButton;
Button levelButton;
TextView scoreText;
TextView playerNameText;

int lastRandom;
    /**
     * rebuildItems replaces these arrays with the results of split, so their length then follows
     * the saved strings rather than 87.
     */
    String[] randomIds = new String[87];
    String[] statusStrings = new String[87];
    String[] scoreStrings = new String[87];

    /**
     * Per-position stage state for a new game: -1 is locked and 2 is playable, and the tap handler
     * treats 0 and 1 as already played.
     */
    int[] statusCodes = new int[87];
    int[] stageScores = new int[87];

    /**
     * Backing list of the grid adapter. It is cleared and refilled in place, so the adapter sees
     * the change after notifyDataSetChanged.
     */
    ArrayList<GameItem> animalItems = new ArrayList<GameItem>();

    GameListAdapter animalAdapter;
    String playerName;
    /**
     * Mirror the preference keys str_stage_score_easy, str_animals_name and str_numbers_random,
     * with each value followed by "/".
     */
    String stageScoreString="";
    String statusString="";
    String randomIdString="";
    /**
     * 0 selects Persian names for the grid; any other value selects English.
     */
    int language;

    /**
     * Music volume from 0 to 1, shared by the slider dialog, the volume keys and musicPlayer.
     */
    float volume;
    MediaPlayer musicPlayer;
    RecyclerView recyclerView;


    /**
     * AdMob container and Tapsell container; the AdMob listener hides the first and shows the
     * second when a load fails.
     */
    LinearLayout tapsellLayout;
    LinearLayout admobLayout;


    /**
     * Draws distinct numbers from 0 to maxin-1 by rejection: a draw is kept only if it is not
     * already in the list. So count must not exceed maxin, or the loop never ends. With both at
     * 87, as in showNameDialog, the result is a random ordering of 0 to 86, and draws get rejected
     * more often as the list fills.
     */
    private void pickUniqueRandoms(int maxin,int count) {
        Random random = new Random();
        randomNumbers.clear();
        // The first draw is added without a check because the list is empty.
        lastRandom = random.nextInt(maxin);
        randomNumbers.add(lastRandom);
        while (randomNumbers.size() < count) {
            lastRandom = random.nextInt(maxin);
            boolean isSame = false;
            for (int i = 0; i < randomNumbers.size(); i++) {
                // randomNumbers.get(i) is unboxed against the int, so values are compared, not
                // Integer identities.
                if (randomNumbers.get(i) == lastRandom)
                    isSame = true;
            }
            if (isSame == false)
                randomNumbers.add(lastRandom);
        }
    }

    /**
     * Asks for the player name before a new game, prefilled with the saved name. Exit only closes
     * the dialog; Start begins the game.
     */
    private void showNameDialog() {
        final Dialog nameDialog;
        nameDialog = new Dialog(this);
        nameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        nameDialog.setContentView(R.layout.playername_dialog);
        // A transparent window background leaves only the layout's own background drawn.
        nameDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button startButton = nameDialog.findViewById(R.id.btn_start);
        TextView title = nameDialog.findViewById(R.id.txtText);
        final EditText nameEditText = nameDialog.findViewById(R.id.edt_player);
        Button exitButton = nameDialog.findViewById(R.id.btnExit);
        startButton.setTypeface(G.iranSansBoldTypeface);
        exitButton.setTypeface(G.iranSansBoldTypeface);
        title.setTypeface(G.iranSansBoldTypeface);
        nameEditText.setTypeface(G.iranSansBoldTypeface);
        nameDialog.show();
        // prefs is assigned in onResume, which has run before any menu click can open this dialog.
        playerName = prefs.getString("player_name", "");
        nameEditText.setText(playerName);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameDialog.dismiss();
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(G.clickFastAnimation);
                playerName = nameEditText.getText().toString();
                // Names of at least two characters are accepted: "Al" starts the game, while "A"
                // or an empty field shows a toast asking for a name.
                if (playerName.length() > 1) {
                    playerNameText.setText(playerName);
                    // This edit stays pending on the shared editor until the apply calls in
                    // startNewGame write it together with the game data.
                    prefsEditor.putString("player_name", playerName);
                    nameDialog.dismiss();
                  // Must run before startNewGame, which reads the first 87 entries of
                  // randomNumbers.
                  pickUniqueRandoms(87,87);
                    startNewGame();
                    // Set before the grid becomes visible, so the tap handler reads statusCodes
                    // for this game.
                    gameMode = "newgame";
                    gameStarted = true;
                    // Switches from menu to grid: the menu buttons and both ad containers are
                    // hidden, and the grid and name bar are shown.
                    buttonsLayout.setVisibility(View.GONE);

                    tapsellLayout.setVisibility(View.GONE);
                    admobLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    nameLayout.setVisibility(View.VISIBLE);
                    mainLayout.setBackgroundResource(R.drawable.bg_scratch);

                } else
                    Toast.makeText(FirstActivityAnimalQuize.this, "یک نام وارد کنید", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Finds the menu views, attaches a three-column grid adapter over animalItems and fills the
     * static lookups. Each string resource t_persianN and t_englishN for N from 1 to 87 must
     * exist: getIdentifier returns 0 for an unknown name, and getString then throws.
     */
    private void initViews() {
        AndroidNetworking.initialize(this);
        recyclerView = findViewById(R.id.rcl_1);
        buttonsLayout = findViewById(R.id.lin_btns);
        scoreText = findViewById(R.id.txt_user_score);
        playerNameText = findViewById(R.id.txt_player_name);
        mainLayout = findViewById(R.id.lin_main);
        nameLayout = findViewById(R.id.rlt_name);
        newGameButton= findViewById(R.id.btn_newgame);
        continueButton= findViewById(R.id.btn_continue);
        languageButton= findViewById(R.id.btn_language);
        levelButton= findViewById(R.id.btn_level);
        scoreText.setTypeface(G.iranSansBoldTypeface);
        playerNameText.setTypeface(G.iranSansBoldTypeface);
        newGameButton.setTypeface(G.iranSansBoldTypeface);
        continueButton.setTypeface(G.iranSansBoldTypeface);
        levelButton.setTypeface(G.iranSansBoldTypeface);
        languageButton.setTypeface(G.iranSansBoldTypeface);

       // The adapter gets the animalItems list itself, so later clear and add calls on that list
       // change what the grid shows.
       animalAdapter = new GameListAdapter(FirstActivityAnimalQuize.this, animalItems);
        recyclerView.setLayoutManager(new GridLayoutManager(FirstActivityAnimalQuize.this, 3));
        recyclerView.setAdapter(animalAdapter);
        // The name bar stays hidden until a game starts.
        nameLayout.setVisibility(View.GONE);

        // The first loop adds p_1 to p_87. The second loop appends p_1 to p_87 again after them.
        // Shuffled indices stay below 87, so lookups read only indices 0 to 86, which line up with
        // the name lists.
        int counter = 0;
        for (int i = 0; i < 87; i++) {
            counter++;
            pictureKeys.add("p_" + counter);
        }
        for (int i = 0; i < 87; i++) {
            persianNames.add(G.resources.getString(G.resources.getIdentifier(
                    "t_persian" + (i + 1), "string", G.packageName)));
            englishNames.add(G.resources.getString(G.resources.getIdentifier(
                    "t_english" + (i + 1), "string", G.packageName)));
            pictureKeys.add("p_" + (i + 1));
        }
        // Added in order, so index i holds raw fa(i+1), matching the name index.
        soundResIds.add(R.raw.fa1);
        soundResIds.add(R.raw.fa2);
        soundResIds.add(R.raw.fa3);
        soundResIds.add(R.raw.fa4);
        soundResIds.add(R.raw.fa5);
        soundResIds.add(R.raw.fa6);
        soundResIds.add(R.raw.fa7);
        soundResIds.add(R.raw.fa8);
        soundResIds.add(R.raw.fa9);
        soundResIds.add(R.raw.fa10);
        soundResIds.add(R.raw.fa11);
        soundResIds.add(R.raw.fa12);
        soundResIds.add(R.raw.fa13);
        soundResIds.add(R.raw.fa14);
        soundResIds.add(R.raw.fa15);
        soundResIds.add(R.raw.fa16);
        soundResIds.add(R.raw.fa17);
        soundResIds.add(R.raw.fa18);
        soundResIds.add(R.raw.fa19);
        soundResIds.add(R.raw.fa20);
        soundResIds.add(R.raw.fa21);
        soundResIds.add(R.raw.fa22);
        soundResIds.add(R.raw.fa23);
        soundResIds.add(R.raw.fa24);
        soundResIds.add(R.raw.fa25);
        soundResIds.add(R.raw.fa26);
        soundResIds.add(R.raw.fa27);
        soundResIds.add(R.raw.fa28);
        soundResIds.add(R.raw.fa29);
        soundResIds.add(R.raw.fa30);
        soundResIds.add(R.raw.fa31);
        soundResIds.add(R.raw.fa32);
        soundResIds.add(R.raw.fa33);
        soundResIds.add(R.raw.fa34);
        soundResIds.add(R.raw.fa35);
        soundResIds.add(R.raw.fa36);
        soundResIds.add(R.raw.fa37);
        soundResIds.add(R.raw.fa38);
        soundResIds.add(R.raw.fa39);
        soundResIds.add(R.raw.fa40);
        soundResIds.add(R.raw.fa41);
        soundResIds.add(R.raw.fa42);
        soundResIds.add(R.raw.fa43);
        soundResIds.add(R.raw.fa44);
        soundResIds.add(R.raw.fa45);
        soundResIds.add(R.raw.fa46);
        soundResIds.add(R.raw.fa47);
        soundResIds.add(R.raw.fa48);
        soundResIds.add(R.raw.fa49);
        soundResIds.add(R.raw.fa50);
        soundResIds.add(R.raw.fa51);
        soundResIds.add(R.raw.fa52);
        soundResIds.add(R.raw.fa53);
        soundResIds.add(R.raw.fa54);
        soundResIds.add(R.raw.fa55);
        soundResIds.add(R.raw.fa56);
        soundResIds.add(R.raw.fa57);
        soundResIds.add(R.raw.fa58);
        soundResIds.add(R.raw.fa59);
        soundResIds.add(R.raw.fa60);
        soundResIds.add(R.raw.fa61);
        soundResIds.add(R.raw.fa62);
        soundResIds.add(R.raw.fa63);
        soundResIds.add(R.raw.fa64);
        soundResIds.add(R.raw.fa65);
        soundResIds.add(R.raw.fa66);
        soundResIds.add(R.raw.fa67);
        soundResIds.add(R.raw.fa68);
        soundResIds.add(R.raw.fa69);
        soundResIds.add(R.raw.fa70);
        soundResIds.add(R.raw.fa71);
        soundResIds.add(R.raw.fa72);
        soundResIds.add(R.raw.fa73);
        soundResIds.add(R.raw.fa74);
        soundResIds.add(R.raw.fa75);
        soundResIds.add(R.raw.fa76);
        soundResIds.add(R.raw.fa77);
        soundResIds.add(R.raw.fa78);
        soundResIds.add(R.raw.fa79);
        soundResIds.add(R.raw.fa80);
        soundResIds.add(R.raw.fa81);
        soundResIds.add(R.raw.fa82);
        soundResIds.add(R.raw.fa83);
        soundResIds.add(R.raw.fa84);
        soundResIds.add(R.raw.fa85);
        soundResIds.add(R.raw.fa86);
        soundResIds.add(R.raw.fa87);


    }

    /**
     * One dialog serves both settings: "level" shows the easy and hard choices, and any other
     * value shows the Persian and English choices. A choice is saved at once with apply and the
     * dialog closes.
     */
    private void showOptionDialog(String setting) {

        final Dialog settingDialog;

        settingDialog = new Dialog(this);
        settingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        settingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        settingDialog.setContentView(R.layout.setting_dialog);
        TextView easy = settingDialog.findViewById(R.id.txt_easy);
        TextView hard = settingDialog.findViewById(R.id.txt_hard);
        TextView persian = settingDialog.findViewById(R.id.txt_persian);
        TextView english = settingDialog.findViewById(R.id.txt_english);
        TextView title = settingDialog.findViewById(R.id.txt_title);
        easy.setTypeface(G.iranSansBoldTypeface);
        hard.setTypeface(G.iranSansBoldTypeface);
        persian.setTypeface(G.iranSansBoldTypeface);
        english.setTypeface(G.iranSansBoldTypeface);
        title.setTypeface(G.iranSansBoldTypeface);

        prefs.getInt("level_game", 0);
        language = prefs.getInt("language", 0);
        if (setting.equals("level")) {
            persian.setVisibility(View.GONE);
            english.setVisibility(View.GONE);
            title.setText("سطح بازی را انتخاب کنید");
        } else {
            easy.setVisibility(View.GONE);
            hard.setVisibility(View.GONE);
            title.setText("زبان بازی را انتخاب کنید");
        }
        // Shared by all four options and dispatched on the view id. Level is stored as 0 for easy
        // and 1 for hard, and language as 0 for Persian and 1 for English. language is also
        // updated in memory, so the next startNewGame or rebuildItems uses it without reloading.
        View.OnClickListener onclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(G.clickFastAnimation);
                switch (view.getId()) {

                    case R.id.txt_easy:
                        prefsEditor.putInt("level_game", 0).apply();
                        break;
                    case R.id.txt_hard:
                        prefsEditor.putInt("level_game", 1).apply();
                        break;
                    case R.id.txt_persian:
                        prefsEditor.putInt("language", 0).apply();
                        language = 0;
                        break;
                    case R.id.txt_english:
                        prefsEditor.putInt("language", 1).apply();
                        language = 1;
                        break;

                }
                settingDialog.dismiss();
            }
        };

        easy.setOnClickListener(onclickListener);
        hard.setOnClickListener(onclickListener);
        persian.setOnClickListener(onclickListener);
        english.setOnClickListener(onclickListener);
        settingDialog.show();

    }

    /**
     * Slider for the music volume in tenths. A saved 0.7 shows progress 7; moving to 3 sets 0.3,
     * and 0 sets 0.0 and swaps to the mute icon. Each change goes to musicPlayer and is saved at
     * once.
     */
    private void showVolumeDialog() {

        final Dialog volumeDialog;

        volumeDialog = new Dialog(this);
        volumeDialog.setCancelable(true);
        Window window = volumeDialog.getWindow();
        volumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        volumeDialog.setContentView(R.layout.sound_volume_dialog);
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color1)));

        SeekBar seekBar = volumeDialog.findViewById(R.id.seek_sound);
        final ImageView imgSound = volumeDialog.findViewById(R.id.img_mute);

        volume = prefs.getFloat("volume", 1.0f);
        // The cast truncates, so a stored 0.75 shows as progress 7.
        seekBar.setProgress((int) (volume * 10));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 0) {
                    imgSound.setBackgroundResource(R.drawable.icon_sound_mute);
                    volume = 0.0f;
                } else {
                    imgSound.setBackgroundResource(R.drawable.icon_sound_on);
                    volume = progress / 10.0f;
                }

                // Needs the musicPlayer created in onResume, which onPause releases.
                musicPlayer.setVolume(volume, volume);
                prefsEditor.putFloat("volume", volume).apply();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        volumeDialog.show();
    }
    /**
     * Resumes the saved game by rebuilding the grid from the saved strings and switching to grid
     * view. onResume enables the continue button only when a shuffle string is saved, because
     * Integer.parseInt on an empty string throws.
     */
    public void continueGame() {
            rebuildItems();
            gameMode = "continue";
        gameStarted = true;
        buttonsLayout.setVisibility(View.GONE);
        tapsellLayout.setVisibility(View.GONE);
        admobLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        nameLayout.setVisibility(View.VISIBLE);
        mainLayout.setBackgroundResource(R.drawable.bg_scratch);


        }



    /**
     * Parses the three saved strings into grid items. Entry i of the shuffle string gives the
     * animal index, and entry i of the status and score strings give that cell's state. "12/3/"
     * with "2/-1/" and "0/0/" gives cell 0 as animal 12, playable, and cell 1 as animal 3, locked.
     * split drops trailing empty strings, so the final "/" adds no entry. The status and score
     * strings need at least as many entries as the shuffle string.
     */
    public void rebuildItems() {
        randomIds = randomIdString.split("/");
        // Kept in the field because the tap handler reads statusStrings in continue mode.
        statusStrings = statusString.split("/");
        scoreStrings = stageScoreString.split("/");
        animalItems.clear();
        for (int i = 0; i < randomIds.length; i++) {
            if (language == 0)
                animalItems.add(new GameItem(pictureKeys.get(Integer.parseInt(randomIds[i])),
                        persianNames.get(Integer.parseInt(randomIds[i])),
                        Integer.parseInt(statusStrings[i]),
                        Integer.parseInt(scoreStrings[i]), ""));
            else
                animalItems.add(new GameItem(pictureKeys.get(Integer.parseInt(randomIds[i])),
                        englishNames.get(Integer.parseInt(randomIds[i])),
                        Integer.parseInt(statusStrings[i]),
                        Integer.parseInt(scoreStrings[i]), ""));
        }
        animalAdapter.notifyDataSetChanged();


    }

    /**
     * Resets to a fresh game over the current randomNumbers: score 0, every position locked except
     * the first, and all stage scores zero. It then builds the grid items and saves the three
     * strings. Each array is filled first and then joined with a "/" after every entry, so the
     * status string begins "2/-1/-1/" and has 87 entries.
     */
    public void startNewGame() {
        totalScore = 0;
        prefsEditor.putInt("player_score_total_easy", totalScore);
        scoreText.setText(totalScore + "");
        statusString = "";
        for (int i = 0; i < statusCodes.length; i++) {
            statusCodes[i] = -1;
        }
        // only the first stage starts unlocked
        statusCodes[0] = 2;
        for (Integer s : statusCodes)
            statusString += s + "/";
        stageScoreString = "";
        for (int i = 0; i < stageScores.length; i++) {
            stageScores[i] = 0;
        }
        for (Integer s : stageScores)
            stageScoreString += s + "/";
        animalItems.clear();
        randomIdString = "";
        // The fixed count of 87 requires randomNumbers to hold at least 87 entries.
        for (int i = 0; i < 87; i++) {
            randomIdString += randomNumbers.get(i) + "/";
            if (language == 0)
                animalItems.add(new GameItem(pictureKeys.get(randomNumbers.get(i)),
                        persianNames.get(randomNumbers.get(i)), statusCodes[i],0, ""));
            else
                animalItems.add(new GameItem(pictureKeys.get(randomNumbers.get(i)),
                        englishNames.get(randomNumbers.get(i)), statusCodes[i],0, ""));
        }

        // apply writes all pending edits on this editor, including the score and player name put
        // earlier without apply.
        prefsEditor.putString("str_numbers_random", randomIdString).apply();
        prefsEditor.putString("str_animals_name", statusString).apply();
        prefsEditor.putString("str_stage_score_easy", stageScoreString).apply();
        animalAdapter.notifyDataSetChanged();


    }

    /**
     * Handles the menu buttons and sound icon by the clicked view's id. Any other id gets only the
     * click animation.
     */
    public void btn_click(View view) {
        view.startAnimation(G.clickFastAnimation);
        switch (view.getId()) {

            case R.id.btn_newgame:
                showNameDialog();
                break;
            case R.id.btn_continue:
                continueGame();
                break;
            case R.id.btn_language:
                showOptionDialog("lang");
                break;
            case R.id.btn_level:
                showOptionDialog("level");
                break;
            case R.id.img_sound:
                showVolumeDialog();
                break;
        }
    }

    /**
     * While the grid is showing, back returns to the menu instead of leaving. It hides the grid
     * and name bar, shows the buttons, reloads both banners, restores the menu background, and
     * disables Continue when no shuffle string is saved. Otherwise it falls through to the default
     * behaviour.
     */
    @Override
    public void onBackPressed() {
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
            nameLayout.setVisibility(View.GONE);
            buttonsLayout.setVisibility(View.VISIBLE);


            // Reloads the Tapsell banner with a listener whose callbacks do nothing.
            tapsellBannerView = findViewById(R.id.banner);
            tapsellBannerView.loadAd(this, "YOUR_TAPSELL_ZONE_ID", TapsellBannerType.BANNER_320x50);
            tapsellBannerView.setEventListener(new TapsellBannerViewEventListener() {
                @Override
                public void onRequestFilled() {



                }

                @Override
                public void onNoAdAvailable() {



                }

                @Override
                public void onError(String s) {

                }

                @Override
                public void onNoNetwork() {

                }

                @Override
                public void onHideBannerView() {



                }
            });

            adView = findViewById(R.id.adView);
            // The AdMob container is shown again before loading; if the load fails, the listener
            // shows the Tapsell container instead.
            admobLayout.setVisibility(View.VISIBLE);
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                admobLayout.setVisibility(View.GONE);
                    tapsellLayout.setVisibility(View.VISIBLE);
                }
            });




            mainLayout.setBackgroundResource(R.drawable.shape_animal_profile_pic);
            // Re-read from preferences so the Continue check below uses the saved value, not the
            // in-memory string.
            randomIdString = prefs.getString("str_numbers_random", "");
            if (randomIdString.equals(""))
findViewById(R.id.btn_continue).setEnabled(false);

        } else
            super.onBackPressed();
    }
/**
 * Banner views found in onCreate and found again when returning to the menu.
 */
TapsellBannerView tapsellBannerView;
private AdView adView;
    /**
     * Sets up a full-screen, portrait, keep-screen-on window, then the content, views, banners and
     * grid taps. requestWindowFeature must come before setContentView, and initViews after it,
     * because initViews relies on findViewById.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_scratch_first);


        initViews();



        // Looked up after initViews; the ad listeners, showNameDialog and continueGame toggle
        // them.
        tapsellLayout = findViewById(R.id.lnrTapsell);
        admobLayout = findViewById(R.id.lnrAdmob);




        tapsellBannerView = findViewById(R.id.banner);
        tapsellBannerView.loadAd(this, "YOUR_TAPSELL_ZONE_ID", TapsellBannerType.BANNER_320x50);
        tapsellBannerView.setEventListener(new TapsellBannerViewEventListener() {
            @Override
            public void onRequestFilled() {



            }

            @Override
            public void onNoAdAvailable() {



            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onHideBannerView() {



            }
        });
        // The AdMob banner loads first; on failure its listener hides it and shows the Tapsell
        // container.
        adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
admobLayout.setVisibility(View.GONE);
                tapsellLayout.setVisibility(View.VISIBLE);
            }
        });

        // position is the grid position, not the animal index. New-game mode checks statusCodes
        // and continue mode checks the parsed statusStrings. Status 2 opens
        // SecendActivityAnimalQuize with the position as "pos"; 0 or 1 shows an already-played
        // toast; anything else shows a locked toast.
        recyclerView.addOnItemTouchListener(new RecyclerTapListener(FirstActivityAnimalQuize.this, new RecyclerTapListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (gameMode.equals("newgame")) {
                    if (statusCodes[position] == 2) {
                        Intent intent = new Intent(FirstActivityAnimalQuize.this, SecendActivityAnimalQuize.class);
                        intent.putExtra("pos", position);
                        startActivity(intent);
                    } else if (statusCodes[position] == 0 || statusCodes[position] == 1)

                        Toast.makeText(FirstActivityAnimalQuize.this, "اینو قبلا بازی کردی عزیزم!", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(FirstActivityAnimalQuize.this, "قفله عزیزم. مراحل قبلی رو باید اول حل کنی", Toast.LENGTH_SHORT).show();
                } else {
                    // Compared as text because statusStrings holds parsed tokens; "-1" falls
                    // through to the locked message.
                    if (statusStrings[position].equals("2")) {
                        Intent intent = new Intent(FirstActivityAnimalQuize.this, SecendActivityAnimalQuize.class);
                        intent.putExtra("pos", position);
                        startActivity(intent);
                    } else if (statusStrings[position].equals("0") || statusStrings[position].equals("1"))

                        Toast.makeText(FirstActivityAnimalQuize.this, "اینو قبلا بازی کردی عزیزم!", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(FirstActivityAnimalQuize.this, "قفله عزیزم. مراحل قبلی رو باید اول حل کنی", Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    /**
     * Handles the back and volume keys itself and returns true for them, so the system does not
     * act on them further. Back leaves the grid or finishes the activity; the volume keys change
     * only the music volume.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Same menu transition as onBackPressed, except that only the AdMob banner is
                // reloaded.
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    recyclerView.setVisibility(View.GONE);
                    nameLayout.setVisibility(View.GONE);
                    buttonsLayout.setVisibility(View.VISIBLE);
                    // The AdMob banner shows again and is reloaded; if that fails, its listener
                    // shows the Tapsell container instead.
                    admobLayout.setVisibility(View.VISIBLE);
                    adView.loadAd(new AdRequest.Builder().build());
                    mainLayout.setBackgroundResource(R.drawable.shape_animal_profile_pic);
                    randomIdString = prefs.getString("str_numbers_random", "");
                    if (randomIdString.equals(""))
                        findViewById(R.id.btn_continue).setEnabled(false);

                } else
                    finish();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Each volume key press steps the volume by 0.1 within 0 to 1, saves it, and then
                // opens the volume dialog so the slider reflects the new value.
                if (volume >= 0 && volume <= 1) {
                    // The step is done in double and capped: 0.95 becomes min(1, 1.05) = 1.
                    volume = (float) Math.min(1, volume + 0.1);
                    prefsEditor.putFloat("volume", volume).apply();
                    musicPlayer.setVolume(volume, volume);

                }
                showVolumeDialog();
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (volume >= 0) {
                    // Floored at zero: 0.05 becomes max(0, -0.05) = 0.
                    volume = (float) Math.max(0, volume - 0.1);
                    prefsEditor.putFloat("volume", volume).apply();
                    musicPlayer.setVolume(volume, volume);
                }
                showVolumeDialog();
                return true;
        }
        // Other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Releases the player on every pause. onResume creates a new one, so musicPlayer is usable
     * only between onResume and onPause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        musicPlayer.release();
    }

    /**
     * Runs after onCreate and after each return from a stage. It opens preferences with a fresh
     * editor and reloads the saved score, strings, volume and language. It then starts a new
     * looping player at the saved volume and refreshes the name and score texts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        prefs = this.getSharedPreferences("mydata", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        totalScore = prefs.getInt("player_score_total_easy", 0);
        randomIdString = prefs.getString("str_numbers_random", "");
        statusString = prefs.getString("str_animals_name", "");
        stageScoreString = prefs.getString("str_stage_score_easy", "");
        volume = prefs.getFloat("volume", 1.0f);
        language = prefs.getInt("language", 0);
        musicPlayer = MediaPlayer.create(FirstActivityAnimalQuize.this, R.raw.loop);
        musicPlayer.setLooping(true);
        musicPlayer.setVolume(volume, volume);
        musicPlayer.start();
        playerName = prefs.getString("player_name", "");
        playerNameText.setText(playerName);
        scoreText.setText(totalScore + "");

        // The continue button and its container appear only when a saved shuffle string exists.
        if (randomIdString.equals("")) {
            findViewById(R.id.btn_continue).setEnabled(false);
            findViewById(R.id.lin_btn_continue).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_continue).setEnabled(true);
            findViewById(R.id.lin_btn_continue).setVisibility(View.VISIBLE);

        }

        // After returning from a stage, the grid is rebuilt from the saved strings and the mode
        // becomes "continue", so taps check the reloaded statuses.
        if (gameStarted) {
            rebuildItems();
            gameMode = "continue";
        }


    }

}
