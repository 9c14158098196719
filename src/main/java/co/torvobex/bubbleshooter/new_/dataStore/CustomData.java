/*
 * Keeps progress for the level mode and a seven-day run in the "custom" preferences store: the
 * current level, per-level and total star counts, the seven-day position, the last play time and
 * two completion flags. Per-level stars live under a key made of a prefix plus the level number.
 * The level and seven-day counters read back as 1 when unset, and every other value as 0 or false.
 */
package co.torvobex.bubbleshooter.new_.dataStore;

public class CustomData extends BaseDataStore{
    private static final String PREFS_NAME = "custom";
    private static final String KEY_CUSTOMNUM="customNum";//普通游戏发射到几
    private static final String KEY_CUSTOMSTARNUM="customStarNum";//普通模式的每关的分数
    private static final String KEY_CUSTOMALLSTARNUM="customAllStarNum";
    private static final String KEY_7DAYNUM = "7daynum"; // 7天玩到第几关
    private static final String KEY_LASTTIME = "lasttime";//最后玩的时间
    private static final String KEY_DAY = "daycomplete";//保存当天是否满足条件
    private static final String KEY_FIRSTCOMPLETE = "firstcomplete";//保存是否是第一次满足条件
    /**
     * Reused key buffer; each method that builds a key empties it first so an earlier key never
     * prefixes the new one.
     */
    private StringBuilder sb=new StringBuilder();
    public CustomData() {
        super(PREFS_NAME);
    }
    public int getCustomNum() {
        return getInt(KEY_CUSTOMNUM,1);
    }

    public void setCustomNum(int num) {
        putInt(KEY_CUSTOMNUM,num);
    }
    /**
     * Level 12 reads key "customStarNum12"; a level never saved returns 0 stars.
     */
    public int getCustomStarNum(int level) {
        sb.delete(0,sb.length());
        return getInt(sb.append(KEY_CUSTOMSTARNUM).append(level).toString(),0);
    }
    /**
     * Overwrites the stored stars for one level; the total under the all-star key is not changed
     * here.
     */
    public void setCustomStarNum(int level, int starNum) {
        sb.delete(0,sb.length());
        putInt(sb.append(KEY_CUSTOMSTARNUM).append(level).toString(),starNum);
    }
    public int getCustomAllStarNum() {
        return getInt(KEY_CUSTOMALLSTARNUM,0);
    }
    public void setCustomAllStarNum(int starNum) {
        putInt(KEY_CUSTOMALLSTARNUM,starNum);
    }

    /** 7天玩到第几天 */
    public int get7DayNum() {
        return getInt(KEY_7DAYNUM,1);
    }
    public void set7DayNum(int num) {
        putInt(KEY_7DAYNUM,num);
    }
    /** 最后玩的时间 */
    public long getLastTime(){
        // Returns 0 when no time has been saved yet.
        return getLong(KEY_LASTTIME,0);
    }
    public void setLastTime(long time){
        putLong(KEY_LASTTIME,time);
    }
    /** 今天是否满足要求 */
    public boolean isTodayComplete(){
        return getBoolean(KEY_DAY,false);
    }
    public void setTodayComplete(boolean complete){
        putBoolean(KEY_DAY,complete);
    }
    /** 是否是第一次满足要求 */
    public boolean isFirstComplete(){
        return getBoolean(KEY_FIRSTCOMPLETE,false);
    }
    public void setFirstComplete(boolean complete){
        putBoolean(KEY_FIRSTCOMPLETE,complete);
    }

}
