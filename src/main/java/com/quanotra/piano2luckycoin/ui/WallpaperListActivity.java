/*
 * Lets the user pick a game background from four image files shown in a list. The names go to
 * BackgroundImgAdapter, and the name saved in GameConfig marks the matching row as selected. A tap
 * stores the name at the tapped position back through GameConfig. The local backgrounds list and
 * the adapter's items share the same order, which is what lets a position index the list.
 */
package com.quanotra.piano2luckycoin.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quanotra.piano2luckycoin.music.GameConfig;
import com.quanotra.piano2luckycoin.ui.adapter.BackgroundImgAdapter;
import com.quanotra.piano2luckycoin.utils.AnalyticUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import megaclip.piano.tiles.R;

public class WallpaperListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        final GameConfig gc = new GameConfig();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recylerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final List<String> backgrounds = new ArrayList<>();
        backgrounds.add("bg4.png");
        backgrounds.add("bg1.png");
        backgrounds.add("bg2.png");
        backgrounds.add("bg3.png");
        final BackgroundImgAdapter imgAdapter = new BackgroundImgAdapter(getLayoutInflater(), Picasso.with(this));
        imgAdapter.addAll(0, backgrounds);
        // If the saved name matches none of the four, no row is marked and the adapter keeps its
        // default position of -1.
        String selectedBgName = gc.getBackgroundName();
        for (int i = 0; i < backgrounds.size(); i++) {
            if (selectedBgName.equals(backgrounds.get(i))) {
                // Set before setAdapter, so the first bind already shows the selection with no
                // extra refresh.
                imgAdapter.updateSelectedPos(i);
                break;
            }
        }
        recyclerView.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(new BackgroundImgAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(String drawable, BackgroundImgAdapter.ViewHolder viewHolder, int position, float touchedX, float touchedY) {
                // The adapter moves its own highlight after this call; here only the chosen name
                // is saved.
                gc.setBackgroundName(backgrounds.get(position));
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        AnalyticUtils.start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticUtils.stop(this);
    }
}
