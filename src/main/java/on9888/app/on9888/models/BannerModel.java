/*
 * A banner holding only the image URL that BannerAdapter passes to each page.
 */
package on9888.app.on9888.models;

public class BannerModel {
    private String image;

    public String getImage() {
        return image;
    }
}
