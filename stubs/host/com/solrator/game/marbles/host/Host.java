/*
 * Stand-in for the Android device that hosts the game: starts MainActivity under Robolectric, plays
 * the GL thread (frames on a thread of their own, with a GL20 that draws nothing), and hands on
 * touches and the back key as a player's finger would.
 */
package com.solrator.game.marbles.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.solrator.game.marbles.MainActivity;
import com.solrator.game.marbles.MarblesGame;
import com.solrator.game.marbles.screens.GameScreen;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

public class Host {
    static final GL10 GL10 = (GL10) Proxy.newProxyInstance(Host.class.getClassLoader(),
            new Class[] { GL10.class }, (proxy, method, args) -> null);

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final AndroidGraphics graphics;
    final ExecutorService glThread = Executors.newSingleThreadExecutor();
    String lastScreen;

    public Host() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        onGlThread(() -> {
            Gdx.gl = Gdx.gl20 = NullGL20.create();
            graphics.onSurfaceChanged(GL10, 480, 800);
        });
    }

    public MarblesGame game() {
        return (MarblesGame) Gdx.app.getApplicationListener();
    }

    public Screen screen() {
        return game().getScreen();
    }

    /** Runs frames 1/60 s apart on the device's clock for the given seconds; the UI thread's messages run between them. */
    public void seconds(float seconds) {
        for (int i = 0; i < Math.max(1, Math.round(seconds * 60)); i++) {
            onGlThread(() -> {
                graphics.onDrawFrame(GL10);
                report();
                Thread.sleep(1);
                return null;
            });
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Frames until the game shows a screen of the given class, at most the given seconds of real time. */
    public boolean waitFor(Class<?> screenClass, float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!screenClass.isInstance(screen()) && System.nanoTime() < end) {
            seconds(0.05f);
        }
        return screenClass.isInstance(screen());
    }

    void report() {
        Screen screen = game().getScreen();
        String shown = screen == null ? "none" : screen.getClass().getSimpleName();
        if (screen instanceof GameScreen) {
            try {
                Field state = GameScreen.class.getDeclaredField("state");
                state.setAccessible(true);
                shown += " (" + state.get(screen) + ")";
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        if (!shown.equals(lastScreen)) {
            lastScreen = shown;
            System.out.println("screen: " + shown);
        }
    }

    /** A touch at world coordinates (480x800, y up), pressed and released over a few frames. */
    public void tap(float x, float y) {
        swipe(x, y, x, y);
    }

    public void swipe(float x1, float y1, float x2, float y2) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, x1, y1);
        seconds(0.05f);
        for (int i = 1; i <= 5; i++) {
            touch(down, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
            seconds(0.02f);
        }
        touch(down, MotionEvent.ACTION_UP, x2, y2);
        seconds(0.1f);
    }

    void touch(long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, 800 - y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
    }

    public void back() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        seconds(0.1f);
    }

    /** The UI thread's queued work (handler messages, runOnUiThread). */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs an activity lifecycle step while frames go on, as the GL thread acknowledges a pause. */
    public void lifecycle(Runnable step) {
        Future<?> frames = glThread.submit(() -> {
            for (int i = 0; i < 50; i++) {
                graphics.onDrawFrame(GL10);
                Thread.sleep(10);
            }
            return null;
        });
        step.run();
        wait(frames);
        idle();
    }

    void onGlThread(java.util.concurrent.Callable<?> work) {
        wait(glThread.submit(work));
        idle();
    }

    void onGlThread(Runnable work) {
        onGlThread(() -> {
            work.run();
            return null;
        });
    }

    static void wait(Future<?> future) {
        try {
            future.get(120, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
