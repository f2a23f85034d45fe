/*
 * A plain holder whose path and orientation stay null and 0 until the setters run. The constructor
 * takes the activity but keeps nothing from it.
 */
package on9888.app.on9888;

/**
 * The media path and orientation that DepositActivity reads for a picked receipt.
 */
public class ImageInfo {
    private String path;
    private int orientation;

    public ImageInfo(DepositActivity activity) {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
