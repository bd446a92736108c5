package com.jalvotia.entertainment.kids_tools;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Launcher: the 87 animals in a grid and a button to the tools menu.
 */
public class ActivityMain extends AppCompatActivity {
    public static ActivityMain instance;
    public static int versionCode;
    // Nothing sets it, so the shop row and the puzzle button stay hidden.
    public static boolean exitAdShown;
    // Entry n is 1 when the raw sound music<n> exists, else 0.
    public ArrayList<Integer> musicAvailable = new ArrayList<>();
    private MusicAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        try {
            // If the lookup fails, versionCode keeps its previous value, 0 on a first start.
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // This gives 88 entries, 0 to 87, so index n matches music<n>. For example, entry 5 is 1
        // exactly when music5 exists.
        for (int i = 0; i <= 87; i++)
            musicAvailable.add(getResources().getIdentifier("music" + i, "raw", getPackageName()) != 0 ? 1 : 0);
        // The same file, keys and defaults as ActivitySettings.loadSettings.
        SharedPreferences prefs = getSharedPreferences("ANIMALSETTINGS11", Context.MODE_PRIVATE);
        // These are set before the adapter is built below, so the first bind already uses the
        // saved settings.
        MusicAdapter.showOriginalPicture = prefs.getBoolean("DOSHOWORIGINALPICTURE1", false);
        MusicAdapter.soundType = prefs.getInt("SOUNDFORPLAY1", 0);
        MusicAdapter.showPersianName = prefs.getBoolean("SHOWPERSIANNAME1", true);
        MusicAdapter.showEnglishName = prefs.getBoolean("SHOWENGLISHNAME1", true);
        MusicAdapter.showDialog = prefs.getBoolean("DOSHOWDIALOG1", false);

        setContentView(R.layout.activity_main);
        RecyclerView grid = findViewById(R.id.rvMusic);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        // Kept in a field for onRestart. That only runs after onCreate, so it is set by then.
        adapter = new MusicAdapter(this);
        grid.setAdapter(adapter);
        findViewById(R.id.btnTools).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityMain.this, ActivityAnimalTools.class));
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The names follow a change made in the settings meanwhile.
        adapter.notifyDataSetChanged();
    }
}
