/*
 * Tests the more-apps screen against a local HTTP server. openWith serves a fixed body, points
 * CU.MoreAppURL at it, starts the activity and waits for the background load to set the adapter.
 * stopServer runs after each test, so each openWith gets a new server.
 */
package com.telvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.telvozo.Activity.MoreApplicationActivity;
import com.telvozo.AppCode.CU;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoreApplicationActivityTest {
    private HttpServer server;

    /** Serves body at /apps on 127.0.0.1, points CU.MoreAppURL at it and starts the screen. */
    private MoreApplicationActivity openWith(String body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, so non-ASCII bodies are
            // sent in full.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The URL must be set before the activity starts, since its load thread reads it right
        // away.
        CU.MoreAppURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/apps";
        MoreApplicationActivity activity = Robolectric.buildActivity(MoreApplicationActivity.class).setup().get();
        ListView listView = activity.findViewById(R.id.lvPackageList);
        // Polls up to 500 times at 10 ms, about 5 seconds in all, idling the main looper each time
        // so the posted runOnUiThread task can set the adapter.
        for (int i = 0; i < 500 && listView.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(listView.getAdapter());
        return activity;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void listsTheDownloadedAppsAndOpensTheirStorePage() throws Exception {
        String icon = "http://127.0.0.1:1/icon.png";
        MoreApplicationActivity activity = openWith("[{\"PackageName\":\"com.example.notes\",\"Name\":\"Notes\",\"Description\":\"Write things down\",\"Icon\":\"" + icon + "\"},"
                + "{\"PackageName\":\"com.example.clock\",\"Name\":\"Clock\",\"Description\":\"Tells the time\",\"Icon\":\"" + icon + "\"}]");

        // The rows follow the order of the JSON array.
        assertEquals(List.of("Notes", "Clock"), ScreensTest.rows(activity, R.id.tvApplicationName));
        assertEquals(List.of("Write things down", "Tells the time"), ScreensTest.rows(activity, R.id.tvApplicationDescription));
        ScreensTest.tapRow(activity, 1);
        assertEquals("market://details?id=com.example.clock", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void unreadableAnswerLeavesTheListEmpty() throws Exception {
        // The body is not JSON, so parsing fails; the adapter is still set, with no rows.
        MoreApplicationActivity activity = openWith("<html>not json</html>");
        ListView listView = activity.findViewById(R.id.lvPackageList);
        assertEquals(0, listView.getAdapter().getCount());
    }
}
