package uk.co.torsavio.bcdriverknowledgetest;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, as the launcher would, prints how many questions were
 * loaded and saves a screenshot of the landing screen to target/landing.png. Not a test: the
 * README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // setup() creates, starts and resumes the activity and lays out its window; before that
        // the decor view measures 0 by 0 and createBitmap would throw.
        LandingPage landing = Robolectric.buildActivity(LandingPage.class).setup().get();
        System.out.println("Questions loaded: " + LandingPage.questionArray.length);

        View decor = landing.getWindow().getDecorView();
        // At the configured 360x640 dp and xhdpi (2x), this bitmap is 720 x 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target folder must already exist, because FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream("target/landing.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/landing.png");
    }
}
