/*
 * Forwards an icon resource id and view to GlideLoader.loadInto.
 */
package app.alrarel.update;

import android.widget.ImageView;

public class IconLoader {
    public static void loadIcon(ImageView imageView, int iconResId) {
        GlideLoader.loadInto(iconResId, imageView);
    }
}
