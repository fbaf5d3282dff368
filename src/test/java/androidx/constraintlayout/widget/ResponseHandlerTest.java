/*
 * Checks under Robolectric how ResponseHandler.fetchData turns a body from the local server into
 * entries in the AppConfig preferences. Malformed colors and non-positive sizes must come back as
 * defaults. A 404 or a non-JSON body must leave an API_ERROR log line and store nothing, and a
 * null context must log one line. Each test serves a body, calls fetchData, then pumps the main
 * looper until a result or an error log shows up. serve and await are public static so AppTest can
 * reuse the same server and waiting loop.
 */
package androidx.constraintlayout.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import example.service.CoresServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseHandlerTest {

    /**
     * Created once per JVM along with the server; later serve calls only rewrite or delete this
     * file, which the server reads on each request.
     */
    private static Path served;

    /** Has the stand-in server serve json as /cores.json, or answer 404 for null. */
    public static void serve(String json) throws Exception {
        if (served == null) {
            served = Files.createTempFile("cores", ".json");
            CoresServer.start(served);
        }
        // With the file gone the server answers 404, and a later non-null serve writes it back.
        if (json == null) Files.delete(served); else Files.writeString(served, json);
    }

    /** Runs the main looper until done holds, for five seconds at the most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms make the five-second limit; each idle runs any tasks posted to
        // the main looper so results handed to it can land.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("AppConfig", Context.MODE_PRIVATE);

    private void fetch(String json) throws Exception {
        serve(json);
        ResponseHandler.fetchData(context);
        // CORNER_RADIUS_DP counts as the sign that settings were stored, and any API_ERROR log as
        // the sign of failure; either ends the wait.
        await(() -> prefs.contains("CORNER_RADIUS_DP") || !ShadowLog.getLogsForTag("API_ERROR").isEmpty());
    }

    @Test
    public void invalidValuesFallBackToDefaults() throws Exception {
        // Each value is malformed in its own way: no leading #, five hex digits, ten hex digits,
        // zero width and negative radius.
        fetch("{\"START_COLOR_XML\":\"112233A\",\"END_COLOR_XML\":\"#12345\",\"BORDER_COLOR_FOCUS\":\"#1234567890\","
                + "\"BORDER_WIDTH_DP\":0,\"CORNER_RADIUS_DP\":-5}");
        assertEquals("#FF7F00", prefs.getString("START_COLOR_XML", null));
        assertEquals("#FF0000", prefs.getString("END_COLOR_XML", null));
        assertEquals("#FFFFFF", prefs.getString("BORDER_COLOR_FOCUS", null));
        assertEquals(3, prefs.getInt("BORDER_WIDTH_DP", 0));
        assertEquals(20, prefs.getInt("CORNER_RADIUS_DP", 0));
    }

    @Test
    public void notFoundAndNonJsonStoreNothingAndLog() throws Exception {
        // Pairs of served body and expected log text; a null body makes the server answer 404.
        String[][] cases = {{null, "HTTP 404"}, {"not json", "processar a resposta"}};
        for (String[] c : cases) {
            ShadowLog.clear();
            fetch(c[0]);
            assertTrue(ShadowLog.getLogsForTag("API_ERROR").get(0).msg.contains(c[1]));
            // The second case runs on the same preferences, so this also shows the first case
            // wrote nothing.
            assertTrue(prefs.getAll().isEmpty());
        }
    }

    @Test
    public void nullContextReturnsAtOnce() {
        ResponseHandler.fetchData(null);
        // No server is served here, and exactly one API_ERROR entry is expected.
        assertEquals(1, ShadowLog.getLogsForTag("API_ERROR").size());
    }
}
