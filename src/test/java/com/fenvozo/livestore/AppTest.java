package com.fenvozo.livestore;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.fenvozo.livestore.activities.TabelaJogos;
import com.fenvozo.livestore.activities.Tabelainforme;
import com.fenvozo.livestore.activities.WebViewActivity;
import com.opticasouza.l2smart.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void screensOpenWithTheirViews() {
        for (Class<? extends Activity> screen : List.of(WebViewActivity.class, TabelaJogos.class, Tabelainforme.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertTrue(activity.findViewById(R.id.webView) instanceof WebView);
            assertTrue(activity.findViewById(R.id.progressBar) instanceof ProgressBar);
        }
    }
}
