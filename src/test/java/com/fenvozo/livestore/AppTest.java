/*
 * Robolectric checks on the app's screens and startup path. One test builds three activity classes
 * and checks that each has a WebView and a ProgressBar under the shared ids. The other resolves
 * the launcher from the package manager and builds it. It then waits for the AppConfig preferences
 * to fill. It never calls fetchData itself, so the stored settings come only from App.onCreate's
 * fetch. The served body is set once in @BeforeClass, before any test creates the application.
 */
package com.fenvozo.livestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ResponseHandlerTest;

import com.fenvozo.livestore.activities.TabelaJogos;
import com.fenvozo.livestore.activities.Tabelainforme;
import com.fenvozo.livestore.activities.WebViewActivity;
import com.opticasouza.l2smart.R;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @BeforeClass
    public static void serve() throws Exception {
        // Sets only three keys, one of them an eight-hex-digit color; the remaining keys are
        // expected to take defaults.
        ResponseHandlerTest.serve("{\"START_COLOR_XML\":\"#112233\",\"BORDER_COLOR_FOCUS\":\"#80112233\",\"BORDER_WIDTH_DP\":5}");
    }

    @Test
    public void screensOpenWithTheirViews() {
        for (Class<? extends Activity> screen : List.of(WebViewActivity.class, TabelaJogos.class, Tabelainforme.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertTrue(activity.findViewById(R.id.webView) instanceof WebView);
            assertTrue(activity.findViewById(R.id.progressBar) instanceof ProgressBar);
        }
    }

    @Test
    public void startOpensLauncherAndStoresServedSettings() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Takes the class name from the launch intent so the test follows whatever activity the
        // manifest marks as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertTrue(Robolectric.buildActivity(launcher, launch).setup().get().findViewById(R.id.webView) instanceof WebView);

        SharedPreferences prefs = app.getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
        ResponseHandlerTest.await(() -> prefs.contains("CORNER_RADIUS_DP"));
        assertEquals("#112233", prefs.getString("START_COLOR_XML", null));
        // Eight hex digits are kept as sent, unlike the ten-digit value in ResponseHandlerTest,
        // which falls back to the default.
        assertEquals("#80112233", prefs.getString("BORDER_COLOR_FOCUS", null));
        assertEquals(5, prefs.getInt("BORDER_WIDTH_DP", 0));
        // END_COLOR_XML, BORDER_COLOR_NORMAL and CORNER_RADIUS_DP were not in the served JSON, so
        // these check their defaults.
        assertEquals("#FF0000", prefs.getString("END_COLOR_XML", null));
        assertEquals("#808080", prefs.getString("BORDER_COLOR_NORMAL", null));
        assertEquals(20, prefs.getInt("CORNER_RADIUS_DP", 0));
    }
}
