/*
 * Runs the whole app under Robolectric against a local Backend, started first and stopped in
 * finally, so it also stops when the start screen opens nothing and the test returns early.
 * Between them the test builds SplashActivity, waits for the activity it launches, builds
 * MainActivity from that intent, waits for the channel list to stop growing, and pumps the main
 * looper so images can arrive. It then prints the toolbar, notice and rows and draws the window
 * into a PNG.
 */
package com.zentatia.tvpro.run;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.zentatia.tvpro.Backend;
import com.zentatia.tvpro.R;
import com.zentatia.tvpro.activity.MainActivity;
import com.zentatia.tvpro.activity.SplashActivity;
import com.zentatia.tvpro.adapter.BroadcastAdapter;
import com.zentatia.tvpro.data.BroadcastData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Runs the app under Robolectric as its host: starts the backend stand-in, opens the start screen,
 * lets it load and open the main screen, prints what the main screen shows and saves a screenshot
 * to target/main-screen.png, then stops the stand-in.
 * Run: mvn -B test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        Backend backend = new Backend().start();
        try {
            // PicassoProvider is what gives Picasso.get() its context, so it is set up by hand
            // before any screen loads an image.
            Robolectric.setupContentProvider(PicassoProvider.class, "com.zentatia.tvpro.com.squareup.picasso");
            // The fixed ANDROID_ID is stored before any activity exists, so start-up code that
            // reads it gets this value.
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                    Settings.Secure.ANDROID_ID, "robolectric-host");

            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // peek leaves the intent queued for getNextStartedActivity below; if the wait ends
            // with none, the test returns and finally still stops the backend.
            if (!Backend.await(() -> shadowOf(splash).peekNextStartedActivity() != null)) {
                System.out.println("The start screen opened nothing.");
                return;
            }
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The splash's intent, with any extras it set, becomes MainActivity's starting intent.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            RecyclerView list = main.findViewById(R.id.channel_list);
            BroadcastAdapter adapter = (BroadcastAdapter) list.getAdapter();
            // The trending section arrives after the list; wait until the row count settles.
            int[] rows = {-1};
            Backend.await(() -> {
                boolean settled = adapter.getItemCount() == rows[0];
                rows[0] = adapter.getItemCount();
                return settled && rows[0] > 0;
            });
            // Lets the channel images arrive.
            for (int i = 0; i < 10; i++) {
                // The sleep gives background loads real time, and idleFor moves the main looper
                // clock by 100 ms so their posted results run; ten rounds come to about a second.
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }

            System.out.println("Toolbar: " + main.getSupportActionBar().getTitle());
            System.out.println("Notice: " + ((TextView) main.findViewById(R.id.notice)).getText());
            System.out.println("Channel list:");
            for (int i = 0; i < adapter.getItemCount(); i++) {
                BroadcastData row = adapter.getItem(i);
                // Rows with id -1 print as bracketed headings; rows whose link_type is 5 also
                // print their title after the name.
                System.out.println(row.id == -1 ? "[" + row.name + "]" : "  " + row.name + (row.link_type == 5 ? " - " + row.title : ""));
            }

            View root = main.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size; GraphicsMode NATIVE on the class is
            // what makes draw put real pixels into it.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                // PNG is lossless, so the quality 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/main-screen.png");
        } finally {
            backend.stop();
        }
    }
}
