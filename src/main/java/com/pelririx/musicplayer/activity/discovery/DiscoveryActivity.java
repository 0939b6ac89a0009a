/*
 * Shows a discovery screen with a banner ad, a three-column grid of games read from a JSON array
 * cached in shared preferences, an upgrade link and five rating stars, and offers an interstitial
 * ad on leaving. onCreate finds the views and hands this activity to separate click-listener
 * classes. updateStars later repaints the stars from the stored rating state, so it relies on the
 * star fields that onCreate fills. Back navigation from both the system button and the toolbar's
 * home arrow runs through onBackPressed.
 */
package com.pelririx.musicplayer.activity.discovery;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import app.helper.AdHelper;

import app.activity.discovery.GameAdapter;
import app.activity.discovery.GameItem;
import app.activity.discovery.HideMoreGameClickListener;
import app.activity.discovery.MoreGameClickListener;
import app.activity.discovery.Star1ClickListener;
import app.activity.discovery.Star2ClickListener;
import app.activity.discovery.Star3ClickListener;
import app.activity.discovery.Star4ClickListener;
import app.activity.discovery.Star5ClickListener;
import app.activity.discovery.UpgradeClickListener;

import app.helper.MediaUtils;
import app.helper.PrefsHelper;

import com.pelririx.musicplayer.R;
import com.pelririx.musicplayer.activity.MainActivity;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscoveryActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public LinearLayout moreGameLayout;
    public RecyclerView moreGameList;
    public GameAdapter adapter;
    public ArrayList<GameItem> gameList;
    public TextView upgradeNowText;
    public TextView moreGameText;
    public TextView hideMoreGameText;
    public ImageView star1Image, star2Image, star3Image, star4Image, star5Image;
    public boolean enabled = true;
    @Override
    public void onBackPressed() {
        // super handles the back navigation first. Only when MainActivity.showInterstitial()
        // returns false does the code fall back to a Unity interstitial.
        super.onBackPressed();
        if (!MainActivity.showInterstitial()) {
            // A Unity ad is shown only once the SDK is initialized and the placement named by
            // R.string.INTER_UNI has an ad ready; otherwise nothing is shown.
            if (UnityAds.isInitialized() && UnityAds.isReady(getString(R.string.INTER_UNI))) {
                UnityAds.show(this, getString(R.string.INTER_UNI));
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_activity_promo);

        MediaUtils.setStatusBarColor(this, R.color.status_bar);

        try {
            // setShowWhenLocked exists only from API 27 (O_MR1), so older devices skip it. Any
            // exception is printed and setup continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //load ads
        LinearLayout lnNative = (LinearLayout) findViewById(R.id.lnNative);
        AdHelper.loadBanner(lnNative, this, false);

        toolbar = findViewById(R.id.toolbar);
        // getSupportActionBar returns the toolbar only after it is installed here, so the three
        // calls below must stay after this line.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Discovery");

        moreGameLayout = findViewById(R.id.lnMoregame);
        moreGameText = findViewById(R.id.tvMoreGame);
        hideMoreGameText = findViewById(R.id.tvHideMoreGame);
        moreGameList = findViewById(R.id.rvListMoregame);
        moreGameList.setHasFixedSize(true);
        // Three games per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        moreGameList.setLayoutManager(mLayoutManager);
        moreGameList.setNestedScrollingEnabled(false);
        // The stored value is "false", the default, when nothing is cached. Any other value is
        // parsed as a JSON array of game objects.
        SharedPreferences prefs3 = getSharedPreferences("sdfgdsfsdf", Context.MODE_PRIVATE);
        if (!prefs3.getString("gdfgdggdg", "false").equals("false")) {
            try {
                gameList = new ArrayList<>();
                // Each element must carry name, pathImage, packageName, stateInstall and isLive. A
                // missing key or malformed JSON throws into the catch below, so the grid gets no
                // adapter and the section stays visible.
                JSONArray jsonArray = new JSONArray(getSharedPreferences("sdfgdsfsdf", Context.MODE_PRIVATE).getString("gdfgdggdg", "false"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    GameItem gameItem = new GameItem();
                    gameItem.name = jsonObject.getString("name");
                    gameItem.pathImage = jsonObject.getString("pathImage");
                    gameItem.packageName = jsonObject.getString("packageName");
                    gameItem.stateInstall = jsonObject.getString("stateInstall");
                    gameItem.isLive = jsonObject.getBoolean("isLive");
                    gameList.add(gameItem);
                }
                // An empty array such as "[]" reaches here with size 0 and hides the whole
                // more-games section instead of showing an empty grid.
                if (gameList != null && gameList.size() > 0) {
                    adapter = new GameAdapter(gameList, this, false);
                    moreGameList.setAdapter(adapter);
                } else {
                    moreGameLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            moreGameLayout.setVisibility(View.GONE);
        }


        // The hide link is made visible whether the grid was filled or hidden above.
        hideMoreGameText.setVisibility(View.VISIBLE);
        // The listeners receive this activity rather than the clicked view, as do the upgrade and
        // star listeners below.
        moreGameText.setOnClickListener(new MoreGameClickListener(this));
        hideMoreGameText.setOnClickListener(new HideMoreGameClickListener(this));

        upgradeNowText = findViewById(R.id.tvUpgradeNowMain);

        upgradeNowText.setOnClickListener(new UpgradeClickListener(this));

        // rating stars
        star1Image = findViewById(R.id.imgStarLight1Rate);
        star2Image = findViewById(R.id.imgStarLight2Rate);
        star3Image = findViewById(R.id.imgStarLight3Rate);
        star4Image = findViewById(R.id.imgStarLight4Rate);
        star5Image = findViewById(R.id.imgStarLight5Rate);

        // Each star gets its own listener class. Repainting the stars from the saved rating is
        // what updateStars does.
        star1Image.setOnClickListener(new Star1ClickListener(this));
        star2Image.setOnClickListener(new Star2ClickListener(this));
        star3Image.setOnClickListener(new Star3ClickListener(this));
        star4Image.setOnClickListener(new Star4ClickListener(this));
        star5Image.setOnClickListener(new Star5ClickListener(this));



    }
    /**
     * Lights the first N stars and dims the rest, where N is PrefsHelper.getRateState for this
     * activity. For example, a state of 3 selects stars 1 to 3 and unselects 4 and 5. A value
     * outside 0 to 5 leaves every star image unchanged. The star fields are set in onCreate, so a
     * call before that fails on null references.
     */
    public static void updateStars(DiscoveryActivity discoveryActivity){
        if (PrefsHelper.getRateState(discoveryActivity) == 0) {

            discoveryActivity.star1Image.setImageResource(R.drawable.ic_star_un_choice);
            discoveryActivity.star2Image.setImageResource(R.drawable.ic_star_un_choice);
            discoveryActivity.star3Image.setImageResource(R.drawable.ic_star_un_choice);
            discoveryActivity.star4Image.setImageResource(R.drawable.ic_star_un_choice);
            discoveryActivity.star5Image.setImageResource(R.drawable.ic_star_un_choice);

        }else if (PrefsHelper.getRateState(discoveryActivity) == 1) {

            discoveryActivity.star1Image.setImageResource(R.drawable.ic_star_selected);
            discoveryActivity.star2Image.setImageResource(R.drawable.ic_star_un_choice);
            discoveryActivity.star3Image.setImageResource(R.drawable.ic_star_un_choice);
            discoveryActivity.star4Image.setImageResource(R.drawable.ic_star_un_choice);
            discoveryActivity.star5Image.setImageResource(R.drawable.ic_star_un_choice);

        } else if (PrefsHelper.getRateState(discoveryActivity) == 2) {
            discoveryActivity.star1Image.setImageResource(R.drawable.ic_star_selected);
            discoveryActivity.star2Image.setImageResource(R.drawable.ic_star_selected);
            discoveryActivity.star3Image.setImageResource(R.drawable.ic_star_un_choice);
            discoveryActivity.star4Image.setImageResource(R.drawable.ic_star_un_choice);
            discoveryActivity.star5Image.setImageResource(R.drawable.ic_star_un_choice);


        } else if (PrefsHelper.getRateState(discoveryActivity) == 3) {
            discoveryActivity.star1Image.setImageResource(R.drawable.ic_star_selected);
            discoveryActivity.star2Image.setImageResource(R.drawable.ic_star_selected);
            discoveryActivity.star3Image.setImageResource(R.drawable.ic_star_selected);
            discoveryActivity.star4Image.setImageResource(R.drawable.ic_star_un_choice);
            discoveryActivity.star5Image.setImageResource(R.drawable.ic_star_un_choice);

        } else if (PrefsHelper.getRateState(discoveryActivity) == 4) {
            discoveryActivity.star1Image.setImageResource(R.drawable.ic_star_selected);
            discoveryActivity.star2Image.setImageResource(R.drawable.ic_star_selected);
            discoveryActivity.star3Image.setImageResource(R.drawable.ic_star_selected);
            discoveryActivity.star4Image.setImageResource(R.drawable.ic_star_selected);
            discoveryActivity.star5Image.setImageResource(R.drawable.ic_star_un_choice);

        } else if (PrefsHelper.getRateState(discoveryActivity) == 5) {
            discoveryActivity.star1Image.setImageResource(R.drawable.ic_star_selected);
            discoveryActivity.star2Image.setImageResource(R.drawable.ic_star_selected);
            discoveryActivity.star3Image.setImageResource(R.drawable.ic_star_selected);
            discoveryActivity.star4Image.setImageResource(R.drawable.ic_star_selected);
            discoveryActivity.star5Image.setImageResource(R.drawable.ic_star_selected);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow (android.R.id.home) goes through onBackPressed and so gets the
        // same ad handling as the back button. super is still called and its result returned.
        if (menuItem.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(menuItem);
    }
}
