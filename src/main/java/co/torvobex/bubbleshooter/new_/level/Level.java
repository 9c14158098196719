package co.torvobex.bubbleshooter.new_.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

import co.torvobex.bubbleshooter.new_.LevelInfo;
import co.torvobex.bubbleshooter.new_.ad.DoodleHelper;

/**
 * A level as GameScreen plays it.
 * Shipped data (assets): level/<n>.bin holds the LevelInfo.Level bytes (bubbles and colours), and
 * line n of level/levels.txt holds "n shots crown1 crown2 crown3 [ready colour ...]".
 * A hot-updated level is one string: its levels.txt line, a newline, then the Base64 of its .bin
 * bytes. It is saved as level<n>.txt in the doodleHelper's file dir and read instead of the
 * shipped one from then on.
 */
public class Level {
    private static final String TABLE = "level/levels.txt";

    private final ArrayList<Bubble> bubbles = new ArrayList<Bubble>();
    private final ArrayList<LevelInfo.ColorType> allColor;
    private final int[] startMarks = new int[3];
    private final LinkedList<Integer> readyBalls = new LinkedList<Integer>();
    private int ballNum;

    private Level(String row, byte[] data) throws InvalidProtocolBufferException {
        LevelInfo.Level info = LevelInfo.Level.parseFrom(data);
        for (LevelInfo.Bubble b : info.getBubbleList()) {
            bubbles.add(new Bubble(b));
        }
        allColor = new ArrayList<LevelInfo.ColorType>(info.getAllColorTypeList());
        String[] fields = row.trim().split(" ");
        ballNum = Integer.parseInt(fields[1]);
        for (int i = 0; i < 3; i++) {
            startMarks[i] = Integer.parseInt(fields[2 + i]);
        }
        for (int i = 5; i < fields.length; i++) {
            readyBalls.add(Integer.valueOf(fields[i]));
        }
    }

    private static Level fromString(String data) throws InvalidProtocolBufferException {
        int split = data.indexOf('\n');
        return new Level(data.substring(0, split), Base64Coder.decode(data.substring(split + 1).trim()));
    }

    private static FileHandle savedFile(File dir, int customNum) {
        return new FileHandle(new File(dir, "level" + customNum + ".txt"));
    }

    public static Level loadLevel(int customNum, DoodleHelper doodleHelper) {
        try {
            // getFileDir gives null when the activity is not there.
            File dir = doodleHelper.getFileDir();
            if (dir != null) {
                FileHandle saved = savedFile(dir, customNum);
                if (saved.exists()) {
                    return fromString(saved.readString("UTF-8"));
                }
            }
            String row = Gdx.files.internal(TABLE).readString("UTF-8").split("\n")[customNum - 1];
            return new Level(row, Gdx.files.internal("level/" + customNum + ".bin").readBytes());
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalStateException("level " + customNum, e);
        }
    }

    /**
     * Saves a hot-updated level (the string form above); its number is the first field.
     */
    public static void stringSaveLevel(String data, DoodleHelper doodleHelper) {
        int customNum = Integer.parseInt(data.substring(0, data.indexOf(' ')).trim());
        savedFile(doodleHelper.getFileDir(), customNum).writeString(data, false, "UTF-8");
    }

    public int getBallNum() {
        return ballNum;
    }

    /**
     * Sets the number of shots the level gives.
     */
    public void setBallNum(int ballNum) {
        this.ballNum = ballNum;
    }

    public ArrayList<Bubble> getBubbles() {
        return bubbles;
    }

    /**
     * The plain colours of the level.
     */
    public ArrayList<LevelInfo.ColorType> getAllColor() {
        return allColor;
    }

    /**
     * Scripted ready-ball colours (ColorType numbers), popped by the game as it uses them.
     */
    public LinkedList<Integer> getReadyBalls() {
        return readyBalls;
    }

    /**
     * The score for crown 1, 2 or 3.
     */
    public int getStartMark(int crown) {
        return startMarks[crown - 1];
    }
}
