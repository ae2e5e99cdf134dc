/*
 * Runs the app by hand inside Robolectric rather than checking it. It picks the screen
 * configuration, may start a StubServer and save an account, then builds the opening Intent with
 * its extras. It keeps the main looper moving for a set time while following each activity that
 * gets started. At the end it prints the last activity's visible texts and draws its window into a
 * PNG, with every input read from system properties at the start of start().
 */
package start;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.StubServer;

/**
 * The start (README), not a test: opens the launcher activity of the mobile or TV build, or the
 * activity that start.activity names, in Robolectric, with the stand-in servers of stubs/ running;
 * follows the activities it starts; prints the texts the screen shows and saves a PNG screenshot.
 * System properties, all optional:
 * start.build (mobile or tv), start.activity (a class name), start.extras ("key=value;..." as
 * String extras, or "int:key=1" and "bool:key=true"), start.xtream ("server,username,password", or
 * "stub" for the stand-in's account, saved as the Xtream account before the activity opens),
 * start.stubs (false: no stand-ins, the app's own hosts), start.seconds (how long the screen runs,
 * 5), start.png (the screenshot's path).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        String build = System.getProperty("start.build", "mobile");
        if (build.equals("tv")) {
            // Qualifiers are set before the application and any activity are taken, so resources
            // resolve as a landscape television screen.
            RuntimeEnvironment.setQualifiers("w960dp-h540dp-land-television-mdpi");
        }
        Context app = RuntimeEnvironment.getApplication();
        StubServer stubs = null;
        // Only the exact value false skips the server; any other value, or none, starts it.
        if (!System.getProperty("start.stubs", "true").equals("false")) {
            stubs = StubServer.start(0);
            stubs.useForApp();
            System.out.println("[start] stand-ins at " + stubs.url());
        }
        String xtream = System.getProperty("start.xtream", "");
        // The word stub becomes the server's URL with its fixed credentials only when a server
        // runs.
        if (xtream.equals("stub") && stubs != null) {
            xtream = stubs.url() + "," + StubServer.USERNAME + "," + StubServer.PASSWORD;
        }
        if (!xtream.isEmpty()) {
            // The limit of three keeps commas inside the password, so a,b,c,d gives server a, user
            // b and password c,d. A value with fewer than two commas leaves the array too short,
            // and the next line throws.
            String[] account = xtream.split(",", 3);
            // commit writes synchronously, so the account is stored before the activity reads it.
            app.getSharedPreferences("kouddy_xtream_creds", 0).edit().putString("server", account[0])
                    .putString("username", account[1]).putString("password", account[2]).commit();
        }
        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty() ? launcher(app, build) : new Intent().setClassName(app, name);
        assertNotNull("the manifest names no launcher activity: give -Dstart.activity=CLASS", intent);
        // Each entry splits at its first =. int:n=3 gives an int, and bool:on=yes gives false,
        // since only true parses as true. k=a=b gives the String a=b, and an entry with no = makes
        // substring throw.
        for (String extra : System.getProperty("start.extras", "").split(";")) {
            if (extra.isEmpty()) continue;
            String key = extra.substring(0, extra.indexOf('='));
            String value = extra.substring(extra.indexOf('=') + 1);
            if (key.startsWith("int:")) intent.putExtra(key.substring(4), Integer.parseInt(value));
            else if (key.startsWith("bool:")) intent.putExtra(key.substring(5), Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }

        Activity activity = open(intent);
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 5);
        while (System.currentTimeMillis() < end) {
            // The app's clock moves with real time, so its delayed tasks run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // Only one started activity is taken per round. Intents without a component are passed
            // over, and the previous activity is left open.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("[start] " + activity.getClass().getName() + " opens " + next.getComponent().getClassName());
                activity = open(next);
            }
            Thread.sleep(50);
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("[start] " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : "") + " shows:");
        printTexts(root);
        // The size is at least one pixel each way, because a Bitmap can't be created with a zero
        // width or height, which a decor view that was never laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String path = System.getProperty("start.png", "");
        // The path is relative to the working directory, and the folder must exist or
        // FileOutputStream throws.
        File png = new File(path.isEmpty() ? "target/start-" + build + ".png" : path);
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screenshot: " + png.getAbsolutePath());
        if (stubs != null) stubs.stop();
    }

    /** The build's launcher: the LEANBACK_LAUNCHER activity for tv, the LAUNCHER one for mobile. */
    private static Intent launcher(Context app, String build) {
        Intent main = new Intent(Intent.ACTION_MAIN).setPackage(app.getPackageName())
                .addCategory(build.equals("tv") ? Intent.CATEGORY_LEANBACK_LAUNCHER : Intent.CATEGORY_LAUNCHER);
        // Returns on the first match, in the order the package manager lists them, and null when
        // there is none.
        for (android.content.pm.ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
            return new Intent(main).setClassName(app, info.activityInfo.name);
        }
        return null;
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The named class must load and extend Activity, or this throws. setup() then takes the
        // activity through create, start, resume and visible.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped with all its children. Visible ones are walked
        // depth first, and their non-blank texts are printed in order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
