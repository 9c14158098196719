/*
 * Runs the game's Android launcher under Robolectric, with a real desktop OpenGL context standing
 * in for the GPU, and drives it step by step: frames, touches, the back key, pause and resume,
 * alarms, notifications, screenshots and saved preferences. The constructor must come first,
 * because it makes the EGL context current on the calling thread before AndroidGraphics is given
 * LWJGL's GL20. The EGL display, surface and context are static and are created only once; later
 * Device instances rebind them, and close only unbinds them. Frames advance Robolectric's clocks
 * by a fixed step, so a run is repeatable.
 */
package co.torvobex.bubbleshooter.new_;

import static org.lwjgl.egl.EGL10.*;
import static org.lwjgl.egl.EGL12.EGL_RENDERABLE_TYPE;
import static org.lwjgl.egl.EGL14.EGL_DEFAULT_DISPLAY;
import static org.lwjgl.egl.EGL14.EGL_OPENGL_API;
import static org.lwjgl.egl.EGL14.EGL_OPENGL_BIT;
import static org.lwjgl.egl.EGL14.eglBindAPI;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import co.torvobex.bubbleshooter.new_.game.BubbleGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3GL20Access;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import javax.microedition.khronos.opengles.GL10;
import org.lwjgl.PointerBuffer;
import org.lwjgl.egl.EGL;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;
import org.lwjgl.system.JNI;
import org.lwjgl.system.MemoryStack;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.util.DataSource;

/**
 * The device's part of a start, shared by the start script and the tests: AndroidLauncher built
 * by Robolectric as a launch would, the machine's software OpenGL (Mesa, through a surfaceless
 * EGL pbuffer current on this thread) as the GPU, and the GL thread's calls made by hand: one
 * surface-changed, then one draw-frame per frame at a fixed 1/60 s.
 */
public final class Device {
    /**
     * The one screen size in pixels, used by the pbuffer, glViewport, onSurfaceChanged and
     * screenshot alike, so all four change together.
     */
    public static final int W = 720, H = 1280;
    /**
     * 1000000000 / 60 is 16666666 ns in integer division; the fraction of a nanosecond is dropped.
     */
    private static final long FRAME_NANOS = 1000000000L / 60;
    private static final int EGL_PLATFORM_SURFACELESS_MESA = 0x31DD;

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    public final AndroidGraphics graphics;
    /**
     * The GL10 handed to AndroidGraphics' callbacks is a proxy. glGetString answers "Mesa"
     * whatever name it is asked for, and every other method returns null; actual drawing goes
     * through the LWJGL GL20 set in the constructor.
     */
    private final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[]{GL10.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    return method.getName().equals("glGetString") ? "Mesa" : null;
                }
            });
    /** One GL context for the whole run, so that what the AssetManager keeps stays valid. */
    private static long display, surface, context;

    /**
     * Order matters here: GL is made current, then the activity is set up, then its GL is swapped
     * for LWJGL's before the viewport and surface-changed calls use it.
     */
    public Device() {
        startGL();
        // Each media source reports a duration of 3600000 ms, one hour, to Robolectric's
        // MediaPlayer shadow, so sounds can be prepared and played without real files.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(3600000, 0);
            }
        });
        // setup() takes the activity through its launch lifecycle, as a real start would.
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        // Replaces the GL that AndroidGraphics holds with LWJGL's binding of the current desktop
        // context.
        graphics.setGL20(Lwjgl3GL20Access.create());
        Gdx.gl.glViewport(0, 0, W, H);
        // Stands in for the GL thread's single surface-changed call at the full W x H.
        graphics.onSurfaceChanged(gl10, W, H);
    }

    public BubbleGame game() {
        return activity.game;
    }

    /**
     * One frame as the GL thread runs it (runnables, input, render), 1/60 s after the last on
     * the clock AndroidGraphics reads (Robolectric's); Android's clock moves on with it.
     */
    public void frame() {
        try {
            // lastFrameTime is private, so it is set by reflection to one frame before
            // Robolectric's nanoTime; onDrawFrame then measures a delta of exactly FRAME_NANOS,
            // whatever real time has passed. If the field is renamed, this throws
            // IllegalStateException.
            Field last = AndroidGraphics.class.getDeclaredField("lastFrameTime");
            last.setAccessible(true);
            last.setLong(graphics, ShadowSystem.nanoTime() - FRAME_NANOS);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        graphics.onDrawFrame(gl10);
        // Moves Android's main looper on by 16 ms and runs the tasks that fall due, so handlers
        // and timers keep pace with the game frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            frame();
        }
    }

    /** A finger at screen pixels (origin top-left), delivered to the game's view. */
    public void touch(int action, float x, float y) {
        // Down time and event time are both the current uptime; the final 0 is the meta state.
        long t = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(t, t, action, x, y, 0);
        graphics.getView().dispatchTouchEvent(event);
        // The event goes back to Android's pool once it has been dispatched.
        event.recycle();
    }

    /**
     * The finger stays down for six frames, about 0.1 s, and the frame after the release lets the
     * game handle the up.
     */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(6);
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    /**
     * Five evenly spaced moves, three frames apart. For (360, 800) to (360, 300), y steps by 100
     * through 700, 600, 500, 400 and 300.
     */
    public void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        frame();
        for (int i = 1; i <= 5; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
            frames(3);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        frame();
    }

    public void back() {
        // A full press and release of the back key, then a frame so the game can handle it while
        // it renders.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame();
    }

    /**
     * Paused and stopped. Pausing waits for the GL thread to take the pause in a frame: a helper
     * thread draws that frame while this one waits.
     */
    public void stop() {
        // Pausing blocks this thread until a frame is drawn. The helper polls every 2 ms and draws
        // a frame whenever this thread is WAITING or TIMED_WAITING. It is a daemon so it cannot
        // keep the JVM alive, and the finally interrupts it even if pause or stop throws.
        final Thread main = Thread.currentThread();
        Thread pump = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    if (main.getState() == Thread.State.TIMED_WAITING || main.getState() == Thread.State.WAITING) {
                        graphics.onDrawFrame(gl10);
                    }
                    try {
                        Thread.sleep(2);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "gl-pause-frame");
        pump.setDaemon(true);
        pump.start();
        try {
            controller.pause().stop();
        } finally {
            pump.interrupt();
        }
    }

    public void start() {
        // After the restart, start and resume, one frame lets the game take the resume.
        controller.restart().start().resume();
        frame();
    }

    public List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        // The shadow's list is copied before sorting, so it is left unchanged; the sort puts the
        // earliest trigger time first.
        List<ShadowAlarmManager.ScheduledAlarm> alarms = new ArrayList<ShadowAlarmManager.ScheduledAlarm>(
                shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms());
        Collections.sort(alarms, new Comparator<ShadowAlarmManager.ScheduledAlarm>() {
            @Override
            public int compare(ShadowAlarmManager.ScheduledAlarm a, ShadowAlarmManager.ScheduledAlarm b) {
                return Long.compare(a.getTriggerAtMs(), b.getTriggerAtMs());
            }
        });
        return alarms;
    }

    /** The earliest scheduled alarm goes off: its broadcast reaches the app. */
    public boolean deliverAlarm() {
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms();
        if (alarms.isEmpty()) {
            return false;
        }
        ShadowAlarmManager.ScheduledAlarm next = alarms.get(0);
        ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).cancel(next.operation);
        try {
            next.operation.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    public List<Notification> notifications() {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** What the screen shows now, top row first. */
    public Pixmap screenshot(String path) {
        // glFinish waits for all drawing to end. Pack alignment 1 keeps each row at exactly W * 4
        // bytes, which the row swap below relies on.
        GL11.glFinish();
        GL11.glPixelStorei(GL11.GL_PACK_ALIGNMENT, 1);
        Pixmap pixmap = new Pixmap(W, H, Pixmap.Format.RGBA8888);
        ByteBuffer pixels = pixmap.getPixels();
        GL11.glReadPixels(0, 0, W, H, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
        // GL returns rows from the bottom up, so row y is swapped with row H - 1 - y for the first
        // half; with H = 1280, rows 0 to 639 swap with 1279 down to 640.
        int stride = W * 4;
        byte[] row = new byte[stride], other = new byte[stride];
        for (int y = 0; y < H / 2; y++) {
            pixels.position(y * stride);
            pixels.get(row);
            pixels.position((H - 1 - y) * stride);
            pixels.get(other);
            pixels.position(y * stride);
            pixels.put(other);
            pixels.position((H - 1 - y) * stride);
            pixels.put(row);
        }
        // Every fourth byte from index 3 is alpha, and it is set to 255 so the image is opaque
        // whatever alpha the framebuffer holds.
        for (int i = 3; i < pixels.capacity(); i += 4) {
            pixels.put(i, (byte) 255);
        }
        // The position is reset so later readers of the pixmap see the buffer from its start.
        pixels.position(0);
        if (path != null) {
            PixmapIO.writePNG(Gdx.files.absolute(new File(path).getAbsolutePath()), pixmap);
        }
        return pixmap;
    }

    /** Lets go of the GL context; the activity is not destroyed (onDestroy ends the process). */
    public void close() {
        // Only the binding is released; the static EGL handles stay, so the next Device can rebind
        // the same context. setCapabilities(null) clears LWJGL's GL functions for this thread.
        eglMakeCurrent(display, EGL_NO_SURFACE, EGL_NO_SURFACE, EGL_NO_CONTEXT);
        GL.setCapabilities(null);
    }

    /** A saved value as a player's progress would leave it (before launch). */
    public static void pref(String store, String key, Object value) {
        // Boolean, Integer and Long values are stored as such; any other value is cast to String,
        // so other types throw ClassCastException. commit() writes synchronously, so the value is
        // saved before the game launches.
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences(store, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    private static void startGL() {
        // A later Device reuses the one context: it rebinds it to this thread and reloads the GL
        // functions.
        if (context != 0) {
            eglMakeCurrent(display, surface, surface, context);
            GL.createCapabilities();
            return;
        }
        // eglGetPlatformDisplayEXT is looked up by name and called through JNI with the
        // surfaceless platform and the default display, with no attribute list.
        long getDisplay = EGL.getFunctionProvider().getFunctionAddress("eglGetPlatformDisplayEXT");
        display = JNI.callPPP(EGL_PLATFORM_SURFACELESS_MESA, EGL_DEFAULT_DISPLAY, 0L, getDisplay);
        try (MemoryStack stack = MemoryStack.stackPush()) {
            IntBuffer major = stack.mallocInt(1), minor = stack.mallocInt(1);
            if (display == EGL_NO_DISPLAY || !eglInitialize(display, major, minor)) {
                throw new IllegalStateException("no EGL display (Mesa's libegl-mesa0 is needed)");
            }
            // Loads the EGL functions that match the version reported by eglInitialize.
            EGL.createDisplayCapabilities(display, major.get(0), minor.get(0));
            PointerBuffer configs = stack.mallocPointer(1);
            IntBuffer count = stack.mallocInt(1);
            // Asks for a pbuffer-capable, desktop OpenGL config with 8 bits per channel, alpha
            // included; the first match is used.
            eglChooseConfig(display, stack.ints(EGL_SURFACE_TYPE, EGL_PBUFFER_BIT, EGL_RENDERABLE_TYPE, EGL_OPENGL_BIT,
                    EGL_RED_SIZE, 8, EGL_GREEN_SIZE, 8, EGL_BLUE_SIZE, 8, EGL_ALPHA_SIZE, 8, EGL_NONE), configs, count);
            if (count.get(0) == 0) {
                throw new IllegalStateException("no EGL config for a pbuffer");
            }
            // Binds desktop OpenGL rather than OpenGL ES, so the context below is created for the
            // API that LWJGL's GL classes call.
            eglBindAPI(EGL_OPENGL_API);
            context = eglCreateContext(display, configs.get(0), EGL_NO_CONTEXT, (IntBuffer) null);
            // The off-screen surface is W x H, matching the viewport and the area that screenshot
            // reads.
            surface = eglCreatePbufferSurface(display, configs.get(0), stack.ints(EGL_WIDTH, W, EGL_HEIGHT, H, EGL_NONE));
            if (!eglMakeCurrent(display, surface, surface, context)) {
                throw new IllegalStateException("EGL context not made current");
            }
        }
        // Loads GL function pointers for the context now current; any GL11 call on this thread
        // would fail without it.
        GL.createCapabilities();
    }
}
