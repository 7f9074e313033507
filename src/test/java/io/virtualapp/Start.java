/*
 * Launches IndexMainActivity with native graphics and lets the main looper run for about a second
 * and a half so network callbacks can land. It then prints the text of every TextView on screen in
 * the window and in the latest dialog if it is still showing, and saves a PNG of the window. The
 * class does not extend AppTest, so no mock server is set up and requests go to whatever base URL
 * HttpUtils holds.
 */
package io.virtualapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.virtualapp.home.IndexMainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start under Robolectric, its host here: launches the launcher screen against the
 * server that base_url names, prints the texts it shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(IndexMainActivity.class).setup().get();
        // 30 rounds of 50 ms sleep give background work 1.5 s. Each round ends with an idle, so
        // results posted to the main thread are applied.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        print(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so only a showing one is printed.
        if (dialog != null && dialog.isShowing()) {
            print(dialog.getWindow().getDecorView());
        }
        // The size is the decor view's laid-out size. createBitmap throws if either dimension is
        // 0.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // getGlobalVisibleRect returns false for views that are hidden or off screen, so only
        // texts a user could see are printed.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("screen: " + ((TextView) view).getText());
        }
        // The walk is depth-first, parent before children. For a non-group view the condition
        // fails at once and the loop runs zero times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
