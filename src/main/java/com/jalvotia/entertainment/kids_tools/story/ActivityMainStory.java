package com.jalvotia.entertainment.kids_tools.story;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jalvotia.entertainment.kids_tools.G;
import com.jalvotia.entertainment.kids_tools.R;

/**
 * Hosts the story section: its fragments take turns in content_frame, and the action bar carries
 * the page's favorite star.
 */
public class ActivityMainStory extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_story);
        // Reloaded before any fragment is added.
        G.reloadStory();
        // After a recreation, the fragment manager restores the fragment itself. Adding another
        // here would stack two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, new StoryMainFragment()).commit();
        }
    }

    /**
     * Replaces the fragment in content_frame under tag, which the fragments read back; the previous
     * one stays on the back stack.
     */
    public void showFragment(Fragment fragment, String tag) {
        // Back pops this transaction and shows the previous fragment again.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, tag).addToBackStack(tag).commit();
    }
}
