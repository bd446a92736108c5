/*
 * Shows one poem or story. Its image and title come from the fragment arguments, and its text
 * comes from the table chosen by the tag of the fragment in content_frame. onCreateView sets
 * favValue, entryId and table. The menu callbacks then use them for the star icon and for the
 * favorite toggle, which writes back to the same table. A fav value of 1 shows a filled star and 0
 * shows an empty one.
 */
package com.jalvotia.entertainment.kids_tools.story;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jalvotia.entertainment.kids_tools.G;
import com.jalvotia.entertainment.kids_tools.R;

import java.util.ArrayList;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class StoryPageFragment extends Fragment {
    View rootView;
    ArrayList<StoryEntry> entries;
    TextView subjectView;
    TextView sectionPartView;
    ListView listView;
    ImageView imageView;
    LinearLayout layout;
    ArrayAdapter arrayAdapter;
    int favValue;
    int entryId;
    String table;

    public StoryPageFragment() {
        new Handler();
    }


    /**
     * Reacts only to request code 52 and reads only the first entry of each array, passing the
     * granted flag and the permission name to handlePermissionResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 52: {
                boolean permissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                handlePermissionResult(permissionGranted, permissions[0]);
            }
        }
    }

    public void handlePermissionResult(boolean isGranted, String permission) {

    }

    ImageView playMusicButton;
    DiscreteSeekBar seekBar;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.story_fragment_pages_item, menu);

        // Any favValue other than 0 or 1 keeps the icon defined in the menu resource.
        if (favValue == 1) {
            menu.getItem(0).setIcon(android.R.drawable.star_big_on);
        } else if (favValue == 0) {
            menu.getItem(0).setIcon(android.R.drawable.star_big_off);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.story_fragment_pages, container, false);
        setHasOptionsMenu(true);

        // getIdentifier is called with no default type, so imgIndexInPage must include its type,
        // as the @drawable/ prefix added by StoryDatabase does.
        String imgStringName = getArguments().getString("imgIndexInPage");
        String txtSubject = getArguments().getString("txtSubjectIndexInPage");
        entryId = getArguments().getInt("IndexIdInPage");
        favValue = getArguments().getInt("favValueInPage");

        layout = rootView.findViewById(R.id.lnrSbStory);
        imageView = rootView.findViewById(R.id.imgIndexInPage);

        subjectView = rootView.findViewById(R.id.txtSubjectIndexInPage);
        sectionPartView = rootView.findViewById(R.id.txtSectionPartInPage);
        listView = rootView.findViewById(R.id.lstContent);
        imageView.setImageResource(getResources().getIdentifier(imgStringName, null, getActivity().getPackageName()));
        subjectView.setText(txtSubject);


        playMusicButton = rootView.findViewById(R.id.imgBtnPlayMusic);
        seekBar = rootView.findViewById(R.id.seekPlayer);

        final Fragment fragmentInMainStory = getActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame);

        layout.setVisibility(View.VISIBLE);

        // Checks the same tags as StoryIndexFragment, so the page reads from the same table as the
        // list it was opened from.
        if (fragmentInMainStory.getTag().equals("fragmentIndexPoem")) {
            G.storyPath = "fragmentIndexPoem";
            entries = G.storyStorage.getEntriesById(entryId, "tblKidsPoem");
            table = "tblKidsPoem";
        } else if (fragmentInMainStory.getTag().equals("fragmentIndexStory")) {
            G.storyPath = "fragmentIndexStory";
            entries = G.storyStorage.getEntriesById(entryId, "tblStory");
            table = "tblStory";
        }


        // get translation
        Resources resources = G.resources;
        // getIdentifier returns 0 when there is no string named t_english plus the first entry's
        // id, for example t_english7 for id 7. getString(0) then throws
        // Resources.NotFoundException, so every id that is shown needs that resource.
        int translationId = resources.getIdentifier("t_english" + entries.get(0).id, "string", G.packageName);
        resources.getString(translationId);

        arrayAdapter = new StoryEntryAdapter(entries);
        listView.setAdapter(arrayAdapter);
        arrayAdapter.notifyDataSetChanged();

        seekBar.setEnabled(false);
        // Copies the first entry's body into the shared state G.cachedText and G.separator.
        G.cachedText = entries.get(0).body;
        G.separator = entries.get(0).body;
        // The lnrSbStory row is hidden when the body is empty. A null body makes length() throw,
        // and the catch block also hides the row in that case.
        try {
            if ((entries.get(0).body).length() <= 0) {
                layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            layout.setVisibility(View.GONE);
        }


        return rootView;
    }


    /**
     * Toggles the favorite between 1 and 0, updating the database, then favValue, then the icon,
     * and then shows a short toast. Any other menu item also returns true, which marks it as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_fav:
                if (favValue == 1) {
                    // The favorite is written to the table the entry was read from, using entryId.
                    G.storyStorage.setFavorite(0, entryId, table);
                    favValue = 0;
                    item.setIcon(android.R.drawable.star_big_off);
                    Toast.makeText(getActivity(), "\u0627\u0632 \u0639\u0644\u0627\u0642\u0647 \u0645\u0646\u062f\u06cc \u0647\u0627 \u062d\u0630\u0641 \u0634\u062f", Toast.LENGTH_SHORT).show();
                } else if (favValue == 0) {
                    G.storyStorage.setFavorite(1, entryId, table);
                    favValue = 1;
                    item.setIcon(android.R.drawable.star_big_on);
                    Toast.makeText(getActivity(), "\u0628\u0647 \u0639\u0644\u0627\u0642\u0647 \u0645\u0646\u062f\u06cc \u0647\u0627 \u0627\u0636\u0627\u0641\u0647 \u0634\u062f", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return true;
    }
}
