package com.jalvotia.entertainment.kids_tools.image_painting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvotia.entertainment.kids_tools.DrawingListAdapter;
import com.jalvotia.entertainment.kids_tools.PictureItem;
import com.jalvotia.entertainment.kids_tools.R;

import java.util.ArrayList;

/**
 * The pictures to paint or colour, 1 to 87; a tap on a picture or its row asks which.
 */
public class ActivityPaintRecycler extends AppCompatActivity {
    // DrawingListAdapter builds the colouring intent from this context.
    public static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set to the newest instance; nothing shown clears it.
        context = this;
        setContentView(R.layout.activity_paint_recycler);
        ArrayList<PictureItem> items = new ArrayList<>();
        // This gives ids "1" to "87", titled with t_persian<i> and t_english<i>. A missing string
        // makes getString throw.
        for (int i = 1; i <= 87; i++)
            items.add(new PictureItem("" + i, getString(getResources().getIdentifier("t_persian" + i, "string", getPackageName())),
                    getString(getResources().getIdentifier("t_english" + i, "string", getPackageName()))));
        DrawingListAdapter adapter = new DrawingListAdapter(this, items);
        // A row tap does what a tap on its picture does.
        adapter.setOnItemClickListener(new DrawingListAdapter.DrawingClickListener() {
            @Override
            public void onItemClick(View v, int position, PictureItem item) {
                v.findViewById(R.id.img_user).performClick();
            }
        });
        RecyclerView list = findViewById(R.id.rvPictures);
        // One picture per row, in a vertical list.
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }
}
