package app.alrarel.update;

import android.widget.ImageView;

/**
 * Loads a drawable resource id into the given view through Glide.
 */
public class GlideLoader {
    public static void loadInto(int drawableResId, ImageView imageView) {
        c.b.a.c_2.e(imageView.getContext())
                .a(drawableResId)
                .b()
                .a(com.bumptech.glide.load.n.j.a)
                .a(imageView);
    }
}
