/*
 * Downloads a JSON theme configuration on a background thread, then on the main thread reads
 * gradient colors, border colors, border width and corner radius from it. Missing or invalid
 * values are replaced with fixed defaults, and the results are logged and saved to the "AppConfig"
 * shared preferences. fetchData is the entry point. processResponse and handleError are posted to
 * the main looper, so preference writes and error logs happen on the UI thread. Any network, HTTP
 * status or parse failure ends in handleError, which only logs the message.
 */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class ResponseHandler {
    private static final String API_URL = "https://service.example/cores.json";
    /**
     * Overwritten on each fetchData call with the latest non-null context passed in.
     */
    public static Context contexto;

    /**
     * Returns at once because the request runs on a new thread, and each call starts its own
     * independent thread.
     */
    public static void fetchData(Context context) {
        if (context == null) {
            Log.e("API_ERROR", "Contexto passado é nulo. Abortando requisição.");
            return;
        }
        contexto = context;

        new Thread(() -> {
            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(API_URL);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // Connect and read each give up after 5000 ms; the timeout exception is routed to
                // handleError.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.setDoInput(true);

                int responseCode = connection.getResponseCode();
                // Any status other than 200, including other 2xx codes, is treated as a failure.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    throw new Exception("Erro na requisição: Código HTTP " + responseCode);
                }

                InputStream inputStream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream));

                StringBuilder response = new StringBuilder();
                String line;
                // readLine drops line breaks, so the body is rebuilt as one line, which the JSON
                // parser accepts.
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }

                // Parsing and saving are posted to the main looper rather than run on this worker
                // thread.
                new Handler(Looper.getMainLooper()).post(() -> processResponse(context, response.toString()));

            } catch (Exception e) {
                new Handler(Looper.getMainLooper()).post(() -> handleError("Erro ao conectar com a API: " + e.getMessage()));
            } finally {
                // Errors while closing are swallowed so they cannot replace the result or error
                // already posted.
                try {
                    if (reader != null) reader.close();
                    if (connection != null) connection.disconnect();
                } catch (Exception ignored) {}
            }
        }).start();
    }

    private static void processResponse(Context context, String jsonResponse) {
        if (context == null) {
            Log.e("API_ERROR", "Contexto é nulo dentro de processResponse. Abortando.");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonResponse);

            // optString and optInt return the given default when a key is absent, and optInt also
            // falls back when the value is not numeric.
            String startColorXml = jsonObject.optString("START_COLOR_XML", "#FF7F00");
            String endColorXml = jsonObject.optString("END_COLOR_XML", "#FF0000");
            String borderColorNormal = jsonObject.optString("BORDER_COLOR_NORMAL", "#808080");
            String borderColorFocus = jsonObject.optString("BORDER_COLOR_FOCUS", "#FFFFFF");
            int borderWidthDp = jsonObject.optInt("BORDER_WIDTH_DP", 3);
            int cornerRadiusDp = jsonObject.optInt("CORNER_RADIUS_DP", 20);

            // This second pass catches values that are present but malformed. For example, "red"
            // has no '#', so it becomes "#FF7F00", and a width of -5 becomes 3.
            startColorXml = isValidColor(startColorXml) ? startColorXml : "#FF7F00";
            endColorXml = isValidColor(endColorXml) ? endColorXml : "#FF0000";
            borderColorNormal = isValidColor(borderColorNormal) ? borderColorNormal : "#808080";
            borderColorFocus = isValidColor(borderColorFocus) ? borderColorFocus : "#FFFFFF";
            borderWidthDp = borderWidthDp > 0 ? borderWidthDp : 3;
            cornerRadiusDp = cornerRadiusDp > 0 ? cornerRadiusDp : 20;

            Log.d("API_RESPONSE", "START_COLOR_XML: " + startColorXml);
            Log.d("API_RESPONSE", "END_COLOR_XML: " + endColorXml);
            Log.d("API_RESPONSE", "BORDER_COLOR_NORMAL: " + borderColorNormal);
            Log.d("API_RESPONSE", "BORDER_COLOR_FOCUS: " + borderColorFocus);
            Log.d("API_RESPONSE", "BORDER_WIDTH_DP: " + borderWidthDp);
            Log.d("API_RESPONSE", "CORNER_RADIUS_DP: " + cornerRadiusDp);

            SharedPreferences preferences = context.getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("START_COLOR_XML", startColorXml);
            editor.putString("END_COLOR_XML", endColorXml);
            editor.putString("BORDER_COLOR_NORMAL", borderColorNormal);
            editor.putString("BORDER_COLOR_FOCUS", borderColorFocus);
            editor.putInt("BORDER_WIDTH_DP", borderWidthDp);
            editor.putInt("CORNER_RADIUS_DP", cornerRadiusDp);
            // apply updates memory now and writes to disk asynchronously, with no failure
            // reported.
            editor.apply();

            Log.d("API_RESPONSE", "✅ Configurações salvas no SharedPreferences!");

        } catch (Exception e) {
            // A body that is not a JSON object ends here, and nothing is saved.
            handleError("Erro ao processar a resposta da API: " + e.getMessage());
        }
    }

    private static void handleError(String errorMessage) {
        Log.e("API_ERROR", "❌ " + errorMessage);
    }

    /**
     * Checks shape only: a leading '#' and a total length of 7 or 9, as in "#RRGGBB" or
     * "#AARRGGBB". Hex digits are not verified, so "#ZZZZZZ" passes.
     */
    private static boolean isValidColor(String color) {
        return color != null && !color.trim().isEmpty() && color.startsWith("#") && (color.length() == 7 || color.length() == 9);
    }
}
