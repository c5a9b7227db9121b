/*
 * Drives the real listener service and launcher screen end to end. Three notifications go through
 * onNotificationPosted, and MainActivity is then brought up and laid out. The decor view is drawn
 * into a bitmap, and each list row is rendered to read its app name and last text. The
 * notifications must be posted first, because the screen loads stored data as it is created.
 */
package com.telvozo;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvozo.Activity.MainActivity;
import com.telvozo.Notification.NotificationListenerExampleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, not a test: plays the host's part under Robolectric. The system posts a few
 * notifications to the app's listener service, then the launcher opens the app at its launcher
 * screen; the screen is written to target/launcher.png and its rows are printed.
 * Run: mvn -B test -Dtest=LauncherStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {

    @Test
    public void start() throws Exception {
        NotificationListenerExampleService service = Robolectric.setupService(NotificationListenerExampleService.class);
        // Flags 0 keeps each notification non-ongoing, and the current time keeps it inside any
        // auto-delete period.
        service.onNotificationPosted(NotificationListenerExampleServiceTest.sbn("com.whatsapp", "Family: Ann", "Dinner at eight?", System.currentTimeMillis(), 0));
        service.onNotificationPosted(NotificationListenerExampleServiceTest.sbn("com.example.mail", "Invoice", "Your invoice for December is ready", System.currentTimeMillis(), 0));
        service.onNotificationPosted(NotificationListenerExampleServiceTest.sbn("com.example.calendar", "Stand-up", "Starts in 10 minutes", System.currentTimeMillis(), 0));

        // setup runs create, start and resume; visible attaches the window so the decor view gets
        // a non-zero size.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Runs the tasks still queued on the main looper, so the list is filled and laid out
        // before drawing.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // createBitmap throws when the width or height is zero, which is why the activity is made
        // visible first.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, the module root under Maven.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ListView listView = activity.findViewById(R.id.lvPackageList);
        System.out.println("Launcher screen (target/launcher.png), " + listView.getAdapter().getCount() + " apps:");
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a new row, which is read without being
            // attached to the list.
            View row = listView.getAdapter().getView(i, null, listView);
            System.out.println("  " + ((TextView) row.findViewById(R.id.tvApplicationName)).getText()
                    + ": " + ((TextView) row.findViewById(R.id.tvLastNotificationDescription)).getText());
        }
    }
}
