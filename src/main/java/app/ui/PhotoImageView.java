package app.ui;

import android.content.Context;
import android.widget.ImageView;

/**
 * A page of the picture pager: the picture, fitted to the page.
 */
public class PhotoImageView extends ImageView {

    public PhotoImageView(Context context) {
        super(context);
    }
}
