// Stand-in for the host app's start of this plug-in: starts the car-data stand-in server, lets
// Robolectric create the plug-in's Application from the manifest, opens the screen for a URI (or an
// activity class with a data URI), lets its requests finish and prints the texts it shows.
package com.calbedor.stub.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.plugin.carscontrast.constant.SchemaConstant;
import com.calbedor.stub.server.CarDataServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HostLauncher {
    /** Arguments: a route such as carcompare/contrast?..., or an activity class and its data URI. */
    public static void main(String[] args) throws Exception {
        // Robolectric loads this class again in its sandbox, so the arguments travel as properties.
        System.setProperty("carscontrast.start.target", args.length > 0 ? args[0] : "");
        System.setProperty("carscontrast.start.data", args.length > 1 ? args[1] : "");
        CarDataServer server = CarDataServer.start(0);
        System.setProperty("carscontrast.server", server.baseUrl());
        Result result = new JUnitCore().run(Request.method(HostLauncher.class, "run"));
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        System.out.println("Started " + RuntimeEnvironment.getApplication().getClass().getName());
        Robolectric.setupContentProvider(HostCarProvider.class, "car");
        String target = System.getProperty("carscontrast.start.target", "");
        String data = System.getProperty("carscontrast.start.data", "");
        if (target.isEmpty()) {
            return;
        }
        String scheme = Uri.parse(SchemaConstant.URI_INVOKE_CONTRASTDETAIL).getScheme() + "://";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Class<? extends Activity> screen;
        if (target.contains("/")) {
            intent.setData(Uri.parse(scheme + target));
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        } else {
            screen = Class.forName("com.calbedor.plugin.carscontrast." + target).asSubclass(Activity.class);
            if (!data.isEmpty()) {
                intent.setData(Uri.parse(scheme + data));
            }
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        System.out.println("Screen " + screen.getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
    }

    /**
     * Runs the main looper until the background requests have delivered and nothing is left; the
     * looper's clock moves on with the waiting, so short delayed tasks run too.
     */
    public static void settle() throws InterruptedException {
        for (int quiet = 0, i = 0; quiet < 5 && i < 100; i++) {
            Thread.sleep(100);
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            quiet = idle ? quiet + 1 : 0;
        }
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
