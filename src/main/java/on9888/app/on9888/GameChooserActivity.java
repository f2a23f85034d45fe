/*
 * Runs the game-choosing home screen. It starts GameChooserSetupTask, then sets up an
 * auto-scrolling banner pager tied to a circle page indicator, a language spinner preselected from
 * the default locale, and buttons for logout, edit, support and FAQ, each with its own listener.
 * Banner scrolling runs only while the activity is resumed: onResume starts it and onPause stops
 * it.
 */
package on9888.app.on9888;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.viewpagerindicator.CirclePageIndicator;
import com.yorking.allianceapp.R;

import java.util.ArrayList;
import java.util.Locale;

import on9888.app.on9888.adapters.BannerAdapter;
import on9888.app.on9888.adapters.LanguageAdapter;
import on9888.app.on9888.helpers.FabHelper;
import on9888.app.on9888.helpers.PrefsHelper;
import on9888.app.on9888.models.BannerModel;
import on9888.app.on9888.models.GamesModel;

public class GameChooserActivity extends android.support.v7.app.AppCompatActivity {

    private Button logoutButton, editButton, supportButton, faqButton;
    private CirclePageIndicator pageIndicator;

    LinearLayout container;

    ProgressDialog progressDialog;

    private Spinner languageSpinner;
    private LanguageAdapter languageAdapter;

    ArrayList<GamesModel> games;
    com.google.gson.Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_chooser);
        PrefsHelper.defaultLocale(this);

        new GameChooserSetupTask(GameChooserActivity.this, GameChooserActivity.this).execute();

        bannerPager = (AutoScrollViewPager)findViewById(R.id.vp_banner);

        logoutButton = (Button)findViewById(R.id.game_choose_logout);
        editButton = (Button)findViewById(R.id.game_choose_edit);
        container = (LinearLayout)findViewById(R.id.game_chooser_container);
        supportButton = (Button)findViewById(R.id.game_support);
        languageSpinner = (Spinner)findViewById(R.id.spinner_language);
        faqButton = (Button)findViewById(R.id.btn_faq);

        pageIndicator = (CirclePageIndicator)findViewById(R.id.indicator);

        languageAdapter = new LanguageAdapter(this);
        bannerAdapter = new BannerAdapter(getSupportFragmentManager());

        languageSpinner.setAdapter(languageAdapter);
        bannerPager.setAdapter(bannerAdapter);

        // The indicator follows the pager's current page, so it must be attached after the adapter
        // is set.
        pageIndicator.setViewPager(bannerPager);

        // Pages advance every 2000 ms. The duration factor 5 makes each page-change animation five
        // times slower than the pager's default scroll.
        bannerPager.setInterval(2000);
        bannerPager.setScrollDurationFactor(5);

        // English, Malay and Chinese map to positions 0, 1 and 2. Other languages keep the
        // spinner's initial selection.
        Locale locale = Locale.getDefault();
        if(locale.getLanguage().equals("en"))
        {
            languageSpinner.setSelection(0);
        }
        else if(locale.getLanguage().equals("ms"))
        {
            languageSpinner.setSelection(1);
        }
        else if(locale.getLanguage().equals("zh"))
        {
            languageSpinner.setSelection(2);
        }


        languageSpinner.setOnItemSelectedListener(new GameChooserLanguageListener(this));


        logoutButton.setOnClickListener(new LogoutClickListener(this));
        editButton.setOnClickListener(new EditClickListener(this));
        supportButton.setOnClickListener(new SupportClickListener(this));

        faqButton.setOnClickListener(new FaqClickListener(this));

        FabHelper.setup(this, R.id.fab);
    }

    /**
     * Converts dip to pixels with the current display metrics and truncates the result. For
     * example, 16 dip at density 3 gives 48 px.
     */
    private int toPixels(int dip)
    {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    boolean autoScroll = true;
    ArrayList<BannerModel> banners;
    BannerAdapter bannerAdapter;
    String faqUrl, faqName;

    /**
     * Assigned in onCreate, which runs before onResume or onPause use it.
     */
    AutoScrollViewPager bannerPager;

    @Override
    protected void onPause() {
        super.onPause();
           // Scrolling stops while the screen is not in the foreground and resumes in onResume.
           bannerPager.stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();

        bannerPager.startAutoScroll();

    }
}
