/*
 * Requests "home" under MainActivity's progress dialog. It stores the FAQ url and name for the
 * login screen, then appends the returned banners to the activity's list before handing that list
 * to bannerAdapter.
 */
package on9888.app.on9888;

import android.content.Context;

import com.google.gson.JsonObject;

import java.util.Arrays;

import on9888.app.on9888.models.BannerModel;
import on9888.app.on9888.tasks.ServerTask;

/** Loads the login screen's banners and its FAQ link. */
class HomeDataTask extends ServerTask {
    private final MainActivity activity;

    HomeDataTask(MainActivity activity, Context context) {
        super(context, activity.progressDialog, "home");
        this.activity = activity;
    }

    @Override
    protected void onSuccess(JsonObject result) {
        activity.faqUrl = result.get("faqUrl").getAsString();
        activity.faqName = result.get("faqName").getAsString();
        // addAll appends, so a second run adds the banners again. This step relies on
        // activity.gson already existing.
        activity.banners.addAll(Arrays.asList(
                activity.gson.fromJson(result.get("banners"), BannerModel[].class)));
        activity.bannerAdapter.setBanners(activity.banners);
    }
}
