/*
 * Runs the app against the stub server and prints each screen, driven by a "steps" system
 * property. The server is started once per class, then the test launches the app, applies each
 * step to the same AppHost in order and prints the screen after each one. The last 11-digit phone
 * typed is kept so that a later "{sms}" can be replaced by the server's code for that phone. With
 * a "screenshot" property set, the final window is drawn to a PNG; the Screenshot subclass runs
 * this same flow in native graphics mode.
 */
package com.dorlevel.miyunplus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: runs the app as its host would and prints each screen.
 * mvn -q test -Dtest=Launcher -Dsteps='tap:ID;text:TEXT;type:ID=TEXT;back;scan:TEXT;push:JSON;notification;restart' (steps optional; {sms} = the SMS code of the phone typed last)
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Test
    public void run() throws IOException {
        AppHost host = new AppHost().launch();
        System.out.println(host.screen());
        String steps = System.getProperty("steps", "");
        // Empty until a type step enters exactly 11 digits, so "{sms}" before any phone asks the
        // server for the code of "".
        String phone = "";
        // An absent property gives "", which splits to one empty step that the isEmpty check
        // skips.
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("> " + step);
            if (step.equals("back")) {
                host.back();
            } else if (step.startsWith("tap:")) {
                // "tap:ID#N" taps the N-th view with that id, for example "tap:name#2" calls
                // tap("name", 2); without "#" the first match (0) is used, and a non-numeric N
                // throws NumberFormatException.
                String[] id = step.substring(4).split("#");
                host.tap(id[0], id.length > 1 ? Integer.parseInt(id[1]) : 0);
            } else if (step.startsWith("text:")) {
                host.tapText(step.substring(5));
            } else if (step.startsWith("scan:")) {
                host.scan(step.substring(5));
            } else if (step.startsWith("type:")) {
                // The limit of 2 lets the typed text itself contain "="; a step without "=" has no
                // kv[1] and throws ArrayIndexOutOfBoundsException.
                String[] kv = step.substring(5).split("=", 2);
                // For example "type:phonenumbered=13800000002" records the phone, so a later
                // "type:SMSed={sms}" types that phone's code.
                if (kv[1].matches("\\d{11}")) {
                    phone = kv[1];
                }
                // authCodeFor is called on every type step, whether or not the text contains
                // "{sms}".
                host.type(kv[0], kv[1].replace("{sms}", String.valueOf(AppHost.server().authCodeFor(phone))));
            } else if (step.startsWith("push:")) {
                host.push(step.substring(5));
            } else if (step.equals("notification")) {
                host.tapNotification();
            } else if (step.equals("restart")) {
                host.restart();
            } else {
                // An unknown step ends the run with an exception rather than being skipped.
                throw new IllegalArgumentException("unknown step " + step);
            }
            System.out.println(host.screen());
        }
        String shot = System.getProperty("screenshot");
        if (shot != null) {
            View root = host.activity().getWindow().getDecorView();
            // Bitmap.createBitmap rejects zero sizes, so an unlaid-out view with width or height 0
            // still gets a 1x1 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(shot)) {
                // PNG is lossless, so the quality argument of 100 has no effect;
                // try-with-resources closes the file even if compress throws.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + shot);
        }
    }
}
