/*
 * Lets the user choose how pictures, sounds, names and dialogs behave and keeps the choices in the
 * ANIMALSETTINGS11 preferences file. onCreate binds the radio groups and check boxes, calls
 * loadSettings to set them from stored values, and only then attaches listeners, so restoring the
 * widgets writes nothing back. Each listener calls saveSettings, which re-reads the widgets,
 * writes their keys in one commit and copies the values into MusicAdapter's static fields, so that
 * adapter sees changes without reading preferences. The screen also offers a share action and a
 * developer-page link.
 */
package com.jalvotia.entertainment.kids_tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;

public class ActivitySettings extends Activity
{

    public SharedPreferences prefs;
    /**
     * Only showAd has an initializer. showOriginalPicture starts false until saveSettings sets it.
     */
    public boolean  showOriginalPicture,showAd=true;
    public boolean showDialog=false;
    public boolean  showPersianName=true;
    public boolean  showEnglishName=true;
    /**
     * Stored under SOUNDFORPLAY1: 0 means animal sound, 1 Persian, 2 English.
     */
    public int soundType=0;
    public RadioButton showDialogRadio,animationPictureRadio;
    public RadioButton animalSoundRadio,originalPictureRadio;
    public RadioButton  englishRadio,persianRadio,gifRadio;
    public RadioGroup dialogGroup,soundGroup,pictureGroup;
    public CheckBox persianNameCheck,englishNameCheck,hiddenAdCheck;
    public TextView headerText,otherProductText;
    public TextView shopText;
    public ImageView headerImage;
    public ImageView shopImage,shareImage;
    public LinearLayout shopLayout;
    /**
     * Copies stored values into the widgets, with these defaults when a key is absent: animation
     * picture, animal sound, both names shown, the SHOWADAD1 box checked and the gif option. The
     * widget fields must already be bound, or the setChecked calls fail.
     */
    public void loadSettings()
    {
        // The same file name is used in saveSettings; both must match for settings to survive a
        // restart.
        prefs = this.getSharedPreferences("ANIMALSETTINGS11", Context.MODE_PRIVATE);
        if (prefs.getBoolean("DOSHOWORIGINALPICTURE1",false))
        {
            originalPictureRadio.setChecked(true);
            animationPictureRadio.setChecked(false);

        }
        else
        {
            animationPictureRadio.setChecked(true);
            originalPictureRadio.setChecked(false);

        }
        // A stored value outside 0 to 2 hits default and leaves the three sound radios as the
        // layout declared them.
        switch (prefs.getInt("SOUNDFORPLAY1",0))
        {
            case 0:
                animalSoundRadio.setChecked(true);
                persianRadio.setChecked(false);
                englishRadio.setChecked(false);
                break;

            case 1:
                persianRadio.setChecked(true);
                englishRadio.setChecked(false);
                animalSoundRadio.setChecked(false);
                break;

            case 2:
                englishRadio.setChecked(true);
                persianRadio.setChecked(false);
                animalSoundRadio.setChecked(false);
                break;
            default:
                break;
        }
        persianNameCheck.setChecked(prefs.getBoolean("SHOWPERSIANNAME1",true));
        englishNameCheck.setChecked(prefs.getBoolean("SHOWENGLISHNAME1",true));
        hiddenAdCheck.setChecked(prefs.getBoolean("SHOWADAD1",true));

        if (prefs.getBoolean("DOSHOWDIALOG1",false))
        {
            showDialogRadio.setChecked(true);
            gifRadio.setChecked(false);

        }
        else
        {
            gifRadio.setChecked(true);
            showDialogRadio.setChecked(false);

        }

    }

    /**
     * Every stored value is derived from the current widget states, not from the fields the
     * listeners set, so what is saved matches what the screen shows. commit writes to disk on the
     * calling thread before returning.
     */
    public void saveSettings()
    {




        prefs = getSharedPreferences(
                "ANIMALSETTINGS11",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =prefs.edit();
        if (persianNameCheck.isChecked())
        {
            showPersianName=true;
        }
        else
            showPersianName=false;
        if (englishNameCheck.isChecked())
        {
            showEnglishName=true;
        }
        else
            showEnglishName=false;

        editor.putBoolean("SHOWPERSIANNAME1",showPersianName);
        editor.putBoolean("SHOWENGLISHNAME1",showEnglishName);
        // The check box state goes straight to SHOWADAD1; the showAd field is not read here.
        editor.putBoolean("SHOWADAD1",hiddenAdCheck.isChecked());

        // The three tests run in turn, so the last checked radio wins. If none is checked,
        // soundType keeps its previous value.
        if (animalSoundRadio.isChecked())
            soundType=0;
        if (persianRadio.isChecked())
            soundType=1;
        if (englishRadio.isChecked())
            soundType=2;
        if (animationPictureRadio.isChecked())
            showOriginalPicture=false;
        else
            showOriginalPicture=true;

        // showDialog is computed twice, and the gifRadio test runs last, so its state alone
        // decides the stored value: gif checked gives false, unchecked gives true.
        if (showDialogRadio.isChecked())
            showDialog=true;
        else
            showDialog=false;

        if (gifRadio.isChecked())
            showDialog=false;
        else
            showDialog=true;

        editor.putInt("SOUNDFORPLAY1",soundType);
        editor.putBoolean("DOSHOWORIGINALPICTURE1",showOriginalPicture);
        editor.putBoolean("DOSHOWDIALOG1",showDialog);


        // MusicAdapter's static fields are updated in memory here, before the commit runs.
        MusicAdapter.showOriginalPicture=showOriginalPicture;
        MusicAdapter.soundType=soundType;
        MusicAdapter.showPersianName=showPersianName;
        MusicAdapter.showEnglishName=showEnglishName;
        MusicAdapter.showDialog=showDialog;


        editor.commit();

    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Called after super.onBackPressed so the slide-right animation applies to this activity's
        // closing transition.
        Animatoo.animateSlideRight(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_settings);
        otherProductText=findViewById(R.id.txtOtherProduct);
        headerText = findViewById(R.id.txtHeader);
        shopText = findViewById(R.id.txtShop);
        headerImage=findViewById(R.id.imgHeader);

        pictureGroup=findViewById(R.id.rgDisplayPicture);
        soundGroup=findViewById(R.id.rgPlaySound);
        dialogGroup=findViewById(R.id.rgShowDialog);


        animalSoundRadio=findViewById(R.id.rbAnimalSound);
        englishRadio=findViewById(R.id.rbEnglish);
        persianRadio=findViewById(R.id.rbPersian);
        showDialogRadio=findViewById(R.id.rbShowDialog);
        gifRadio=findViewById(R.id.rbGif);
        originalPictureRadio=findViewById(R.id.rbOriginalPicture);
        animationPictureRadio=findViewById(R.id.rbAnimationPicture);


        persianNameCheck=findViewById(R.id.chkPersianName);
        englishNameCheck=findViewById(R.id.chkEnglishName);
        hiddenAdCheck=findViewById(R.id.chkHiddenAdad);
        // Runs before any listener is attached below, so its setChecked calls cannot trigger
        // saveSettings.
        loadSettings();
        if (G.marketVariant==5)
            otherProductText.setVisibility(View.GONE);
        else
            otherProductText.setVisibility(View.VISIBLE);
        animationPictureRadio.setTypeface(G.iranSansBoldTypeface);
        animalSoundRadio.setTypeface(G.iranSansBoldTypeface);
        englishRadio.setTypeface(G.iranSansBoldTypeface);
        persianRadio.setTypeface(G.iranSansBoldTypeface);
        originalPictureRadio.setTypeface(G.iranSansBoldTypeface);
        showDialogRadio.setTypeface(G.iranSansBoldTypeface);
        gifRadio.setTypeface(G.iranSansBoldTypeface);
        persianNameCheck.setTypeface(G.iranSansBoldTypeface);
        englishNameCheck.setTypeface(G.iranSansBoldTypeface);
        hiddenAdCheck.setTypeface(G.iranSansBoldTypeface);

        otherProductText.setTypeface(G.iranSansBoldTypeface);

        headerText.setTypeface(G.lalehZarTypeface);
        shopText.setTypeface(G.lalehZarTypeface);
        headerText = findViewById(R.id.txtHeader);
        shopText = findViewById(R.id.txtShop);
        headerImage=findViewById(R.id.imgHeader);
        shopImage = findViewById(R.id.imgShop);
        shareImage = findViewById(R.id.imgShare);
        shopLayout=findViewById(R.id.lnrShop);
        G.instance.setLayoutVisibility(shopLayout,ActivityMain.exitAdShown);
        // Attached to the shop image, shop text and share image, but only imgShare has a case.
        // Taps on the other two views just play the click animation.
        View.OnClickListener shareClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                v.startAnimation(G.clickFastAnimation);
                switch (v.getId())
                {

                    case R.id.imgShare:
                        G.instance.shareApp(ActivitySettings.this);
                        break;
                    default:
                        break;

                }


            }
        };
        shopImage.setOnClickListener(shareClickListener);
        shopText.setOnClickListener(shareClickListener);
        shareImage.setOnClickListener(shareClickListener);
        otherProductText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                G.instance.openDeveloperPage();
            }
        });


        soundGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                    // Reads the group's current checked id instead of the checkedId argument.
                    // saveSettings then recomputes soundType from the radios anyway, replacing the
                    // value set in this switch.
                    switch (soundGroup.getCheckedRadioButtonId())
                    {
                        case R.id.rbAnimalSound:
                            soundType=0;
                            break;

                        case R.id.rbEnglish:
                            soundType=2;
                            break;

                        case R.id.rbPersian:
                            soundType=1;
                            break;

                        default:
                            break;
                    }
                saveSettings();


            }});

        pictureGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // As with the sound group, saveSettings derives showOriginalPicture again from
                // animationPictureRadio, so this switch only sets the field until then.
                switch (pictureGroup.getCheckedRadioButtonId())
                {
                    case R.id.rbAnimationPicture:
                        showOriginalPicture=false;
                        break;

                    case R.id.rbOriginalPicture:
                        showOriginalPicture=true;
                        break;

                    default:
                        break;
                }
                saveSettings();
            }});

        dialogGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // saveSettings decides showDialog again from gifRadio, overriding the value set in
                // this switch.
                switch (dialogGroup.getCheckedRadioButtonId())
                {
                    case R.id.rbGif:
                        showDialog=false;
                        break;

                    case R.id.rbShowDialog:
                        showDialog=true;
                        break;

                    default:
                        break;
                }
                saveSettings();
            }});

        // Each check box change is saved at once. saveSettings re-reads the box, so the field gets
        // the same value again.
        englishNameCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                showEnglishName = isChecked;
                saveSettings();
            }
            });
        persianNameCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                showPersianName = isChecked;
                saveSettings();
            }
        });
        // showAd is updated only in memory; the stored SHOWADAD1 value comes from the box itself
        // inside saveSettings.
        hiddenAdCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                showAd = isChecked;
                saveSettings();
            }
        });
    }
}
