/*
 * Gates interstitial ads behind one minute of accumulated play. init loads the stored play time,
 * update adds time until the minute is reached and then starts a 15 s window,
 * checkShowInterstitial returns true at most once per window, and resume shows a resume ad
 * animation after a pause of 30 s or more. pause writes the played time back to game data.
 */
package co.torvobex.bubbleshooter.new_.ad;

import co.torvobex.bubbleshooter.new_.game.BubbleGame;

public class AdHelper {
    private static final long DAY_1_NO_AD_TIME = 1 * 60000;
    private static final long PAUSED_TIME_TO_SHOW_INTERSTITIAL = 30000;
    private static final long AD_TIME = 15000;
    public static final String[] ADSDKVersion = new String[]{"17.2.1", "5.7.1", "3.1.0", "NULL", "NULL"};
    private long pauseTime, updateTime;
    private boolean showVideoPause = false;
    BubbleGame game;
    private long day1PlayedTime;
    long beginTime = 0;
    boolean isTimeStart = false;

    public AdHelper(BubbleGame game) {
        this.game = game;
    }

    public void init() {
        day1PlayedTime = game.getGameData().getNoAdTime();
    }

    public void setShowVideoPause(boolean showVideoPause) {
        this.showVideoPause = showVideoPause;
    }

    public void setBeginTimestart() {
        beginTime = System.currentTimeMillis();
        isTimeStart = true;
    }

    public void pause() {
        if (game.isLoading())
            return;
        pauseTime = System.currentTimeMillis();
        if (game.getGameData().getNoAdTime() != day1PlayedTime) {
            game.getGameData().setNoAdTime(day1PlayedTime);
        }
    }


    public void resume() {
        if (game.isLoading())
            return;
        long curTime = System.currentTimeMillis();
        if (checkPassNoAdTime()) {
            // Example: paused at 10000 and resumed at 45000 gives 35000, which is at least 30000,
            // so the animation runs if the flag is set and an interstitial is ready.
            if (curTime - pauseTime >= PAUSED_TIME_TO_SHOW_INTERSTITIAL && showVideoPause && game.getDoodleHelper().hasInterstitialAdsReady()) {
                game.showResumeAdAnimation();
            }
        }
        // The flag is set after the check, so the first resume after construction shows no ad
        // unless setShowVideoPause(true) was called first. Resetting updateTime keeps the pause
        // out of the next update delta.
        showVideoPause = true;
        updateTime = System.currentTimeMillis();
    }

    public void update() {
        if (game.isLoading()) {
            return;
        }
        if (!checkPassNoAdTime()) {
            if (updateTime == 0) {
                updateTime = System.currentTimeMillis();
            } else {
                long curTime = System.currentTimeMillis();
                long elapsed = curTime - updateTime;
                if (elapsed > 0) {
                    // Capping at 500 ms keeps a stall from counting fully: a 2000 ms gap adds 500,
                    // and a zero or negative gap adds nothing.
                    day1PlayedTime += Math.min(elapsed, 500);
                }
                updateTime = curTime;
            }
        } else {
            if (!isTimeStart)
                setBeginTimestart();
        }
    }

    public boolean checkPassNoAdTime() {
        return day1PlayedTime >= DAY_1_NO_AD_TIME;
    }

    public boolean checkShowInterstitial() {
        long curTime = System.currentTimeMillis();
        if (checkPassNoAdTime()) {
            // If beginTime is still 0, the difference is the whole clock value, so the first call
            // passes at once.
            if (curTime - beginTime > AD_TIME) {
                setBeginTimestart();
                return true;
            }
        }
        return false;
    }

    public boolean checkShowBanner() {
        boolean isShowBanner = true;
        return isShowBanner;
    }
}
