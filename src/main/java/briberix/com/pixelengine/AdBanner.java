package briberix.com.pixelengine;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stands in for the ad banner: a plain solid bar with the word "Ad". No ad service is asked.
 */
public class AdBanner extends TextView {
    /**
     * Only a placeholder bar. MainActivity sizes and places it, and EnableAdds and DisableAdds
     * only change its visibility.
     */
    public AdBanner(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
    }
}
