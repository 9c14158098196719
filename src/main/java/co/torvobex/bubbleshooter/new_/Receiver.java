/*
 * Schedules and posts local reminder notifications. add() sets six wake-up alarms, each a
 * broadcast back to this receiver carrying an "id" extra. onReceive turns that id into a message
 * and hands it to notifyInfo, which builds a channel notification on Android O and later or a
 * compat notification earlier, optionally with a custom layout. cancelAll dismisses shown
 * notifications and cancels the alarms by rebuilding matching broadcast intents through
 * makePendingIntent, so add and makePendingIntent must build their intents alike.
 */
package co.torvobex.bubbleshooter.new_;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.util.TypedValue;
import android.widget.RemoteViews;

import com.badlogic.gdx.math.MathUtils;

import java.util.Calendar;
import java.util.Date;

public class Receiver extends BroadcastReceiver {

    public static final String ColorStr = "#53c95b";
    public static final String channelID = "shootbubble_Channel_01";
    public static final String channelName = "shootbubbleChannelName";
    public static String[] text = {
            "Tap here to shoot some bubbles!",
            "Come back and shoot more bubbles!",
            "Time to get some rest and clear the bubbles!",
            "Bubble shoot are here waiting for you!"
    };
    /**
     * Day offsets for the six alarms, indexed by alarm id; daysB is daysA shifted one day later
     * and is used once today's 19:00 slot has passed.
     */
    static int[] daysA = {0, 1, 2, 3, 6, 13};
    static int[] daysB = {1, 2, 3, 4, 7, 14};

    /**
     * Returns local midnight of the current day in epoch millis, using the default calendar and
     * time zone.
     */
    public static long todayZero() {
        Calendar c = Calendar.getInstance();
        Date date = new Date();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY,0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime().getTime();
    }


    /**
     * Compares the local 0–23 hour, so 18:59 counts as before 19 and 19:00 does not.
     */
    public static boolean isBefore19Hour() {
        Calendar c = Calendar.getInstance();
        Date date = new Date();
        c.setTime(date);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        return hour < 19;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            SharedPreferences myPreferences = context.getSharedPreferences("androidPreference", Context.MODE_PRIVATE);
            boolean imageNotification = myPreferences.getBoolean("imageNotification", false);
            // A missing extra yields id 0, the first message.
            int id = intent.getIntExtra("id", 0);
            // libgdx MathUtils.random(3) returns 0 to 3 inclusive, so any of the four messages can
            // be picked.
            String text_default = text[MathUtils.random(3)];
            // Ids outside 0..3 get the random text; add schedules ids 4 and 5, so those alarms
            // show a random message.
            notifyInfo(imageNotification, context, id >= 0 && id < text.length ? text[id] : text_default, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyInfo(boolean imageNotification, Context context, String allMsg, int notiId) {
        String appName = context.getResources().getString(R.string.app_name);
        Intent intent = new Intent(context, AndroidLauncher.class);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent that opens AndroidLauncher.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // The app icon drawable is rendered to a bitmap because the large icon must be a Bitmap.
        Bitmap largeBitmap = getBitmapFromDrawable(applicationInfo.loadIcon(context.getPackageManager()));
        NotificationManager systemManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel is required on O and later before notifying; it is created on every call
            // under the same fixed ID.
            NotificationChannel channel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            systemManager.createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(context, channelID);
            builder.setSmallIcon(R.drawable.ic_recive)
                    .setLargeIcon(largeBitmap)
                    .setContentIntent(pIntent)
                    .setContentTitle(appName)
                    .setContentText(allMsg)
                    .setColor(Color.parseColor(ColorStr));
            if (imageNotification) builder.setCustomContentView(getNotificationView(context, appName, allMsg));
            // notiId doubles as the notification id, so a later alarm with the same id replaces
            // the earlier notification.
            systemManager.notify(notiId, builder.build());
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.ic_launcher)
                    .setContentIntent(pIntent)
                    .setContentTitle(appName)
                    .setContentText(allMsg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setColor(Color.parseColor(ColorStr))
                        .setLargeIcon(largeBitmap);
            }
            if (imageNotification) {
                builder.setCustomContentView(getNotificationView(context, appName, allMsg));
            }
            systemManager.notify(notiId, builder.build());
        }
    }

    private RemoteViews getNotificationView(Context context, String title, String allMsg) {
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
        view.setTextViewText(R.id.tv_title, title);
        view.setTextViewText(R.id.tv_content, allMsg);
        // Only on API 21 exactly is the content text shrunk to 12dip.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            view.setTextViewTextSize(R.id.tv_content, TypedValue.COMPLEX_UNIT_DIP, 12);
        }
        return view;
    }


    public static void add(Context context) {
        long todayMidnight = Receiver.todayZero();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        boolean isBefore19Hour = isBefore19Hour();
        PendingIntent pi;
        int maxId = 6;
        for (int i = 0; i < maxId; i++) {
            long triggerTime;
            if (isBefore19Hour) {
                // Example: before 19:00 with i = 0, trigger = midnight + 19h + random 0..3,600,000
                // ms, i.e. today between 19:00 and 20:00; i = 5 gives 19 + 13*24 = 331 hours after
                // midnight. The hour product stays in int range (at most 355*3600) before the long
                // multiply by 1000L.
                triggerTime = todayMidnight + (19 + daysA[i] * 24) * 60 * 60 * 1000L + MathUtils.random(1 * 60 * 60 * 1000);
            } else {
                triggerTime = todayMidnight + (19 + daysB[i] * 24) * 60 * 60 * 1000L + MathUtils.random(1 * 60 * 60 * 1000);
            }
            // The action set here must match makePendingIntent's, since alarm cancellation matches
            // on component and action plus request code, not extras.
            Intent intent = new Intent(context, Receiver.class).setAction(AndroidLauncher.class.getName());
            if (Build.VERSION.SDK_INT >= 12) {
                // Lets the broadcast reach the app even when it is in the stopped state.
                intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            }
            int notiId = i;
            intent.putExtra("id", notiId);
            // Using the id as request code keeps the six PendingIntents distinct; calling add
            // again updates their extras and set() replaces each earlier alarm.
            pi = PendingIntent.getBroadcast(context, notiId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            am.set(AlarmManager.RTC_WAKEUP, triggerTime, pi);
            Log.i("Notification", "send notify id=" + notiId + "  Notification Time : " + new Date(triggerTime));
        }
    }

    /**
     * Posts two notifications immediately with the custom layout, bypassing alarms.
     */
    public static void test(Context context) {
        Receiver r = new Receiver();
        r.notifyInfo(true, context, text[0], 1);
        r.notifyInfo(true, context, text[2], 2);
    }

    public static void cancelAll(Context context) {
        try {
            NotificationManager systemManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            systemManager.cancelAll();
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Iterates ids 0 through 6 inclusive, covering ids 0 to 5 scheduled by add.
            for (int i = 0; i <= 6; i++) {
                am.cancel(makePendingIntent(context, i, PendingIntent.FLAG_CANCEL_CURRENT));
                Log.i("Notification", "cancel notify id=" + i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the same broadcast intent as add (component, action, id extra) with the id as request
     * code, so the result refers to that alarm's PendingIntent.
     */
    public static PendingIntent makePendingIntent(Context ctx, int notiId, int flags) {
        Intent intent = new Intent(ctx, Receiver.class).setAction(AndroidLauncher.class.getName()).putExtra("id", notiId);
        return PendingIntent.getBroadcast(ctx, notiId, intent, flags);
    }

    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        // Sizes the bitmap to the drawable's intrinsic size; a non-positive width or height makes
        // createBitmap throw, which onReceive's catch would absorb.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        drawable.setBounds(0, 0, c.getWidth(), c.getHeight());
        drawable.draw(c);
        return bitmap;
    }


}
