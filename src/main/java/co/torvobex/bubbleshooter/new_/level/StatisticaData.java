/*
 * Holds the statistics counters for a play session plus static name tables. Eight package-private
 * int counters cover collect and use counts for two prop kinds, plus ball count, ball color, ballH
 * and ballL, and init zeroes all eight. ballCount is the only counter with an increment method;
 * the others are written whole through setters, so callers work out new totals themselves.
 */
package co.torvobex.bubbleshooter.new_.level;

/**
 * <p>统计数据类</p>
 */
public class StatisticaData {
    /**
     * Six names; the first five appear in the same order as the last five entries of BallColor.
     */
    public static String[] PropName = {"Firebomb", "Rainbow", "Lightning", "Starlight", "Rocketfire", "Coin"};
    /**
     * Seven entries: five purchase names in the same order as the first five PropName entries,
     * followed by two continue names.
     */
    public static String[] UseCoinName = {"BuyFirebomb", "BuyRainbow", "BuyLighning", "BuyStarlight", "BuyRocketfire", "LessContinue", "FailContinue"};
    public static String[] ItemCollect = {"Buy", "Chest", "Daily", "VideoCoin", "ChestVideo"};
    /**
     * Eleven entries: six plain colors at indexes 0 to 5, then five prop names from index 6.
     */
    public static String[] BallColor = {"Red", "Purple", "Blue", "Green", "Yellow", "Pink", "Firebomb", "Rainbow", "Lightning", "Starlight", "Rocketfire"};

    int itemCollectCountBoom = 0;
    int itemCollectCountRocketfire = 0;
    int itemUsedCountBoom = 0;
    int itemUsedCountRocketfire = 0;
    int ballCount = 0;
    int ballColor = 0;
    int ballH = 0;
    int ballL = 0;

    public StatisticaData() {
    }

    /**
     * Resets every instance counter and leaves the static name tables as they are.
     */
    public void init() {
        itemCollectCountBoom = 0;
        itemCollectCountRocketfire = 0;
        itemUsedCountBoom = 0;
        itemUsedCountRocketfire = 0;
        ballCount = 0;
        ballColor = 0;
        ballH = 0;
        ballL = 0;
    }

    public int getBallH() {
        return ballH;
    }

    public void setBallH(int ballH) {
        this.ballH = ballH;
    }

    public int getBallL() {
        return ballL;
    }

    public void setBallL(int ballL) {
        this.ballL = ballL;
    }

    public int getBallColor() {
        return ballColor;
    }

    public void setBallColor(int ballColor) {
        this.ballColor = ballColor;
    }

    public int getItemUsedCountBoom() {
        return itemUsedCountBoom;
    }

    public void setItemUsedCountBoom(int itemUsedCountBoom) {
        this.itemUsedCountBoom = itemUsedCountBoom;
    }

    public int getBallCount() {
        return ballCount;
    }

    /**
     * Adds one per call; past Integer.MAX_VALUE the int wraps to a negative value.
     */
    public void addBallCount() {
        this.ballCount++;
    }

    public int getItemUsedCountRocketfire() {
        return itemUsedCountRocketfire;
    }

    public void setItemUsedCountRocketfire(int itemUsedCountRocketfire) {
        this.itemUsedCountRocketfire = itemUsedCountRocketfire;
    }

    public int getItemCollectCountBoom() {
        return itemCollectCountBoom;
    }

    public void setItemCollectCountBoom(int itemCollectCountBoom) {
        this.itemCollectCountBoom = itemCollectCountBoom;
    }

    public int getItemCollectCountRocketfire() {
        return itemCollectCountRocketfire;
    }

    public void setItemCollectCountRocketfire(int itemCollectCountRocketfire) {
        this.itemCollectCountRocketfire = itemCollectCountRocketfire;
    }
}
