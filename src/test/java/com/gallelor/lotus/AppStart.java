/*
 * A Robolectric test used as a launcher. It starts the stub server, stores the server's address
 * and the optional token and category in the app's preferences, builds the requested screen from
 * an intent, lets its background work settle, and then reports on it. Control runs from start to
 * putExtras to decode -Dextras, then to show (once, or twice when the launcher hands over), then
 * to texts to list the visible text, and finally to drawing the decor view into a PNG. Native
 * graphics mode gives the saved image real rendered pixels.
 */
package com.gallelor.lotus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallelor.lotus.preferences.MoviesPreferences;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command: starts the stand-in servers and points the app at them, builds the
 * Application from the manifest, starts the launcher or the screen
 * named by -Dscreen with the extras of -Dextras, prints the texts it shows and saves a PNG of it.
 * Extras: name=value (a String), name:int=1, name:long=1, name:bool=true, name:json:CLASS={...}
 * (a Parcelable), name:list:CLASS=[...] (an ArrayList of Parcelables), separated by ';'. SERVER in
 * a value stands for the stand-in servers' address. -Dtrakt=TOKEN stands for the Trakt sign-in,
 * -Dcategory=N for the category that the home screen stores (1: TV shows).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The address is stored before any activity is built, so everything built afterwards sees
        // it.
        String server = StubServer.start();
        MoviesPreferences.getInstance().setServer(server);
        // What the missing sign-in and home screens store: the Trakt token and the category.
        if (System.getProperty("trakt") != null) MoviesPreferences.getInstance().setTrakToken(System.getProperty("trakt"));
        if (System.getProperty("category") != null) MoviesPreferences.getInstance().setTvshows(Integer.getInteger("category"));
        String screen = System.getProperty("screen", "");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName("com.gallelor.lotus",
                "com.gallelor.lotus." + (screen.isEmpty() ? "MainActivityVer2" : screen)));
        // SERVER is replaced in the raw extras string before parsing, so any value may include the
        // address.
        putExtras(intent, System.getProperty("extras", "").replace("SERVER", server));
        Activity activity = show(intent);
        // The launcher hands over to the screen it starts: show that one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // This hand-over happens only when the launcher was asked for; a named screen is reported
        // as is, even if it starts another.
        if (screen.isEmpty() && next != null) activity = show(next);
        System.out.println("== Screen: " + activity.getClass().getSimpleName());
        for (String text : texts(activity.getWindow().getDecorView())) System.out.println(text);
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size and uses 32-bit colour.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // -Dpng overrides the output path, which is made absolute so that the printed path can be
        // opened from anywhere.
        File png = new File(System.getProperty("png", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect on the image.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== PNG: " + png);
    }

    @SuppressWarnings("unchecked")
    private static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent);
        // setup() runs create, start, post-create and resume, then makes the window visible, so
        // the views are laid out before the wait begins.
        Activity activity = controller.setup().get();
        // Let background loads finish and post their results, with the app's clock running on meanwhile.
        long until = System.currentTimeMillis() + Long.getLong("wait", 3000);
        while (System.currentTimeMillis() < until) {
            // idleFor moves the main looper's clock forward 100 ms and runs whatever became due.
            // The real sleep gives background threads time to post their results. At the default
            // wait this makes about 30 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        return activity;
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Anything not VISIBLE, whether GONE or INVISIBLE, is skipped together with its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed and blank ones dropped. The order is depth-first in child order,
            // so it follows the view tree rather than the position on screen.
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static void putExtras(Intent intent, String extras) throws ClassNotFoundException {
        // Entries are split on ';', so a value cannot contain one. An empty -Dextras gives a
        // single empty entry, which the next check skips.
        for (String extra : extras.split(";")) {
            int eq = extra.indexOf('=');
            if (eq < 0) continue;
            // The key splits into at most three parts: name, type and class, so the class name
            // keeps any further colons. For example,
            // cast:json:com.gallelor.lotus.model.credit.Cast gives name cast, type json and that
            // class.
            String[] key = extra.substring(0, eq).trim().split(":", 3);
            // Only the first '=' separates key from value, so a value such as JSON may contain
            // more of them.
            String value = extra.substring(eq + 1);
            String type = key.length > 1 ? key[1] : "string";
            switch (type) {
                case "int": intent.putExtra(key[0], Integer.parseInt(value)); break;
                case "long": intent.putExtra(key[0], Long.parseLong(value)); break;
                case "bool": intent.putExtra(key[0], Boolean.parseBoolean(value)); break;
                case "json":
                    // Gson fills the named class directly from the value, and the cast requires
                    // that class to be Parcelable.
                    intent.putExtra(key[0], (android.os.Parcelable) new Gson().fromJson(value, Class.forName(key[2])));
                    break;
                case "list":
                    ArrayList<android.os.Parcelable> list = new ArrayList<>();
                    // Gson first reads the array as untyped maps and lists, so each item is
                    // written back to JSON and read again as the named class.
                    for (Object item : new Gson().fromJson(value, Object[].class)) {
                        list.add((android.os.Parcelable) new Gson().fromJson(new Gson().toJson(item), Class.forName(key[2])));
                    }
                    intent.putParcelableArrayListExtra(key[0], list);
                    break;
                // An unknown type, like no type at all, stores the raw value as a String.
                default: intent.putExtra(key[0], value);
            }
        }
    }
}
