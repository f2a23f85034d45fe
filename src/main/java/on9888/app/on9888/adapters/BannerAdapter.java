/*
 * Feeds the banner pager. Each page is a new BannerFragment whose arguments hold the banner's
 * image URL, and the fragment downloads and decodes that image off the main thread. setBanners
 * replaces the whole list and tells the pager to rebuild its pages.
 */
package on9888.app.on9888.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import on9888.app.on9888.models.BannerModel;

/** One page per banner, each showing the banner's image. */
public class BannerAdapter extends FragmentStatePagerAdapter {
    /**
     * Starts empty, so getCount is 0 and no page is built until setBanners is called.
     */
    private List<BannerModel> banners = new ArrayList<>();

    public BannerAdapter(FragmentManager manager) {
        super(manager);
    }

    public void setBanners(List<BannerModel> banners) {
        this.banners = banners;
        // Without this notification the pager would keep its old page count and pages.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // Only the URL string is passed, inside the argument Bundle, so the state-saving pager can
        // rebuild the fragment later from its arguments alone.
        args.putString("image", banners.get(position).getImage());
        Fragment page = new BannerFragment();
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    /** Fetches the image at its "image" argument into an ImageView. */
    public static class BannerFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            final ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The download runs in the background, and onPostExecute sets the result back on the
            // main thread. A failed download gives null, which leaves the image view blank.
            new AsyncTask<String, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(String... urls) {
                    try {
                        InputStream in = new URL(urls[0]).openStream();
                        try {
                            return BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                    } catch (IOException e) {
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    imageView.setImageBitmap(bitmap);
                }
            }.execute(getArguments().getString("image"));
            return imageView;
        }
    }
}
