/*
 * Builds the tools menu: seventeen tiles numbered 1 to 17, titled from the strings tool_title_1 to
 * tool_title_17, laid out in a three-column grid by ToolListAdapter. A row tap is passed on to
 * that row's img_user view, so the icon's own click handler alone decides what each tile opens.
 */
package com.jalvotia.entertainment.kids_tools;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Tools menu: tiles 1 to 7 open the app's games, 8 to 17 store pages (see ToolListAdapter).
 */
public class ActivityAnimalTools extends AppCompatActivity {
    /**
     * Set in onCreate to the most recently created instance.
     */
    public static ActivityAnimalTools instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_animal_tools);
        ArrayList<ToolItem> items = new ArrayList<>();
        // Each title is looked up by name at run time; a missing tool_title_<i> gives id 0, and
        // getString(0) throws.
        for (int i = 1; i <= 17; i++)
            items.add(new ToolItem("" + i, getString(getResources().getIdentifier("tool_title_" + i, "string", getPackageName()))));
        ToolListAdapter adapter = new ToolListAdapter(this, items);
        // A row tap does what a tap on its icon does.
        adapter.setOnItemClickListener(new ToolListAdapter.ToolClickListener() {
            @Override
            public void onItemClick(View v, int position, ToolItem item) {
                v.findViewById(R.id.img_user).performClick();
            }
        });
        RecyclerView grid = findViewById(R.id.rvTools);
        // Three columns, so the 17 tiles fill five full rows and leave two on a sixth.
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(adapter);
    }
}
