/*
 * Stores the player's economy and per-level flags in the "gameData" preferences store: coin
 * balance, item counts by index, per-level high scores, first-start, first-win and first-lose
 * flags, free-item use per level and item, ad counters and a victory count. Keys for indexed
 * values are built by appending the level and/or item index to a fixed prefix in one shared
 * StringBuilder, which each method empties before use. The default returned for an unset key
 * differs per value.
 */
package co.torvobex.bubbleshooter.new_.dataStore;

public class GameData extends BaseDataStore {
    private static final String PREFS_NAME = "gameData";
    private static final String KEY_COINNUM = "coin"; //金币数量
    private static final String KEY_PROPNUM = "propNum"; //道具数量
    private static final String KEY_HIGHSCORE = "HighScore"; //最高分
    private static final String KEY_LEVELFIRST_START = "levelstartfirst"; //是否第一次进入关卡
    private static final String KEY_LEVELFIRST_WIN = "levelwinfirst"; //是否第一次进入关胜利卡
    private static final String KEY_LEVELFIRST_LOSE = "levellosefirst"; //是否第一次进入关失败
    private static final String KEY_LEVELFIRST_FREEPROP = "usefreeprop"; //关卡是否使用过免费道具
    private static final String KEY_NOADTIME = "noAdTime";
    private static final String KEY_ADANNU_COUNT = "keyadannucount";
    private static final String KEY_IS_FIRST_GET_ADCOUNT = "isfirstgetadcount";
    private static final String VICTORY_COUNT = "VICTORY_COUNT";
    private static final String LEVEL_RECORD_CLEAR = "LEVEL_RECORD_CLEAR";
    private StringBuilder stringBuilder = new StringBuilder();

    public GameData() {
        super(PREFS_NAME);
    }

    /**
     * A new player reads 150 coins until a balance is first saved.
     */
    public long getCoinNum() {
        return getLong(KEY_COINNUM, 150);
    }

    public void setCoinNum(long num) {
        putLong(KEY_COINNUM, num);
    }

    public void setPropNum(int propIndex, int number) {
        stringBuilder.delete(0, stringBuilder.length());
        putInt(stringBuilder.append(KEY_PROPNUM).append(propIndex).toString(), number);
    }

    /**
     * Unset counts default by index: items 0 and 4 start at 0 and every other index at 2, so index
     * 1 reads key "propNum1" and returns 2 on a fresh install.
     */
    public int getPropNum(int propIndex) {
        stringBuilder.delete(0, stringBuilder.length());
        int defaultV;
        if (propIndex == 0 || propIndex == 4)
            defaultV = 0;
        else
            defaultV = 2;
        return getInt(stringBuilder.append(KEY_PROPNUM).append(propIndex).toString(), defaultV);
    }

    public void setHighScore(int levelNum, int highScore) {
        stringBuilder.delete(0, stringBuilder.length());
        // One score is kept per level, under "HighScore" followed by the level.
        putInt(stringBuilder.append(KEY_HIGHSCORE).append(levelNum).toString(), highScore);
    }

    public int getHighScore(int levelNum) {
        stringBuilder.delete(0, stringBuilder.length());
        return getInt(stringBuilder.append(KEY_HIGHSCORE).append(levelNum).toString(), 0);
    }

    public void setlevelStartFirst(int levelNum, boolean isFirst) {
        stringBuilder.delete(0, stringBuilder.length());
        putBoolean(stringBuilder.append(KEY_LEVELFIRST_START).append(levelNum).toString(), isFirst);
    }

    /**
     * Defaults to true, so every level counts as a first start until this flag is saved as false.
     */
    public boolean getlevelStartFirst(int levelNum) {
        stringBuilder.delete(0, stringBuilder.length());
        return getBoolean(stringBuilder.append(KEY_LEVELFIRST_START).append(levelNum).toString(), true);
    }

    public void setlevelWinFirst(int levelNum, boolean isFirst) {
        stringBuilder.delete(0, stringBuilder.length());
        putBoolean(stringBuilder.append(KEY_LEVELFIRST_WIN).append(levelNum).toString(), isFirst);
    }

    /**
     * Defaults to true, like the start flag.
     */
    public boolean getlevelWinFirst(int levelNum) {
        stringBuilder.delete(0, stringBuilder.length());
        return getBoolean(stringBuilder.append(KEY_LEVELFIRST_WIN).append(levelNum).toString(), true);
    }

    public void setlevelLoseFirst(int levelNum, boolean isFirst) {
        stringBuilder.delete(0, stringBuilder.length());
        putBoolean(stringBuilder.append(KEY_LEVELFIRST_LOSE).append(levelNum).toString(), isFirst);
    }

    /**
     * Unlike the start and win flags, this one defaults to false.
     */
    public boolean getlevelLoseFirst(int levelNum) {
        stringBuilder.delete(0, stringBuilder.length());
        return getBoolean(stringBuilder.append(KEY_LEVELFIRST_LOSE).append(levelNum).toString(), false);
    }

    /**
     * Level and item index are appended with no separator, so level 3 with item 1 reads key
     * "usefreeprop31"; unset means not used.
     */
    public boolean islevelUseFreeProp(int levelNum, int propIndex) {
        stringBuilder.delete(0, stringBuilder.length());
        return getBoolean(stringBuilder.append(KEY_LEVELFIRST_FREEPROP).append(levelNum).append(propIndex).toString(), false);
    }

    public void setlevelUseFreeProp(int levelNum, int propIndex, boolean isUsed) {
        stringBuilder.delete(0, stringBuilder.length());
        putBoolean(stringBuilder.append(KEY_LEVELFIRST_FREEPROP).append(levelNum).append(propIndex).toString(), isUsed);
    }

    public void setNoAdTime(long adTime) {
        putLong(KEY_NOADTIME, adTime);
    }

    /**
     * Returns 0 when no time has been stored.
     */
    public long getNoAdTime() {
        return getLong(KEY_NOADTIME, 0);
    }

    /**
     * Reads as 3 until a count is first saved.
     */
    public int getAdAnnuCount() {
        return getInt(KEY_ADANNU_COUNT, 3);
    }

    public void setAdAnnuCount(int adCount) {
        putInt(KEY_ADANNU_COUNT, adCount);
    }

    /**
     * True until it is saved as false.
     */
    public boolean isFirstAdCount() {
        return getBoolean(KEY_IS_FIRST_GET_ADCOUNT, true);
    }

    public void setFirstAdCount(boolean isFirstAd) {
        putBoolean(KEY_IS_FIRST_GET_ADCOUNT, isFirstAd);
    }

    public int getVictoryCount() {
        return getInt(VICTORY_COUNT, 0);
    }

    public void setVictoryCount(int count) {
        putInt(VICTORY_COUNT, count);
    }

    /**
     * Per-level flag under "LEVEL_RECORD_CLEAR" plus the level number, false until set.
     */
    public boolean isLevelRecordClear(int levelNum) {
        stringBuilder.delete(0, stringBuilder.length());
        return getBoolean(
                stringBuilder.append(LEVEL_RECORD_CLEAR).append(levelNum).toString(),
                false);
    }

    public void setLevelRecordClear(int levelNum, boolean isRecord) {
        stringBuilder.delete(0, stringBuilder.length());
        putBoolean(
                stringBuilder.append(LEVEL_RECORD_CLEAR).append(levelNum).toString(),
                isRecord);
    }

}
