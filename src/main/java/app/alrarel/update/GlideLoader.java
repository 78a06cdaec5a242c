/*
 * Loads a drawable resource into an ImageView through Glide, center-cropped, caching both source
 * data and the transformed result on disk.
 */
package app.alrarel.update;

import android.widget.ImageView;

public class GlideLoader {
    public static void loadInto(int drawableResId, ImageView imageView) {
        com.bumptech.glide.Glide.with(imageView.getContext())
                .load(drawableResId)
                .centerCrop()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
