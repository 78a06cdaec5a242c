/*
 * Works as a smoke run rather than a check. It renders the first screen with native graphics,
 * saves it and prints its texts, asserting nothing, so it fails only on an exception or a timeout.
 */
package app.alrarel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.alrarel.update.SplashActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: launches the manifest's launcher activity, saves its screen as target/start.png
 * and prints the texts on it. Run: mvn -B test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A condition that is already true makes waitUntil idle the main looper once and return,
        // which runs the tasks the launch posted.
        waitUntil(() -> true);
        View screen = activity.getWindow().getDecorView();
        // The decor view must already have been laid out by setup(); a zero width or height would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        printTexts(screen);
    }

    private static void printTexts(View view) {
        // Walks depth first, in child order. Only visible TextViews are printed, and that includes
        // buttons and edit fields.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("screen text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
