package androidx.appcompat.app;

/** Stand-in for androidx.appcompat, which no reachable registry serves as a jar: the screens call only Activity's own members. */
public class AppCompatActivity extends android.app.Activity {
}
