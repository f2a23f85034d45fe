/*
 * Requests "games" without a progress dialog and fills GameChooserActivity. It stores the FAQ
 * link, adds one button per game to the container, and passes the banners to bannerAdapter. A game
 * button stores that game's name as the "server" preference and opens DashboardActivity, whose
 * load task reads that preference back as its game.
 */
package on9888.app.on9888;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;

import on9888.app.on9888.helpers.PrefsHelper;
import on9888.app.on9888.models.BannerModel;
import on9888.app.on9888.models.GamesModel;
import on9888.app.on9888.tasks.ServerTask;

/**
 * Loads the games, each as a button that opens its dashboard, with the banners and the FAQ link.
 */
class GameChooserSetupTask extends ServerTask {
    private final GameChooserActivity activity;

    GameChooserSetupTask(GameChooserActivity activity, Context context) {
        super(context, null, "games");
        this.activity = activity;
    }

    @Override
    protected void onSuccess(JsonObject result) {
        // One Gson instance is kept on the activity and used for both arrays below.
        activity.gson = new Gson();
        activity.faqUrl = result.get("faqUrl").getAsString();
        activity.faqName = result.get("faqName").getAsString();
        activity.games = new ArrayList<>(Arrays.asList(
                activity.gson.fromJson(result.get("games"), GamesModel[].class)));
        // The loop variable is final, so each anonymous listener captures its own game. Three
        // games in the result add three buttons in the order received.
        for (final GamesModel game : activity.games) {
            Button button = new Button(context);
            button.setText(game.getName());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefsHelper.putString("server", game.getName());
                    activity.startActivity(new Intent(activity, DashboardActivity.class));
                }
            });
            activity.container.addView(button);
        }
        activity.banners = new ArrayList<>(Arrays.asList(
                activity.gson.fromJson(result.get("banners"), BannerModel[].class)));
        activity.bannerAdapter.setBanners(activity.banners);
    }
}
