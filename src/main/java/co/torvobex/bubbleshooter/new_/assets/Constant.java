/*
 * Holds asset names shared across the game as static strings or string arrays: atlas and image
 * file names, bare texture-region names, Spine skeleton JSON paths, particle paths and layout
 * names. Most fields are final, but the three special Spine paths and SPINE_PROPBALLS are not, so
 * they can be reassigned at runtime.
 */
package co.torvobex.bubbleshooter.new_.assets;

public class Constant {
    /**
     * Each value here ends in .atlas or .png, unlike the bare names that follow.
     */
    public static final String GAMEATLAS = "game.atlas";
    public static final String GAMESPINEATLAS = "gameSpine.atlas";
    public static final String LOADINGATLAS = "loading.atlas";
    public static final String COMMONATLAS = "common.atlas";
    public static final String CUSTOMATLAS = "custom.atlas";
    public static final String LOADINGBG = "data.png";
    public static final String WHITE = "white.png";

    public static final String COMMON_SET = "set2";
    public static final String COMMON_PAUSE = "pauseannu";
    public static final String COMMON_CLOSE = "closeannu";

    public static final int CUSTOMPICSSM = 17;
    public static final String CUSTOM_CLOUD = "customcloud";
    /**
     * These hold five background names and six path images; the counts differ, so an index valid
     * for one array need not be valid for the other.
     */
    public static final String[] CUSTOMBGS = new String[]{"bj1", "bj2", "bj3", "bj4", "bj5"};
    public static final String[] CUSTOMPATHS = new String[]{"bp1.png", "bp2.png", "bp3.png", "bp4.png", "bp5.png", "bp6.png"};
    /**
     * The trailing comma after the last entry adds no element in Java, so this array holds 15
     * names, "2" through "16".
     */
    public static final String[] CUSTOMPICSBIG = new String[]{"2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16",};

    /**
     * Seven entries, indexed 0 to 6.
     */
    public static final String[] skins = new String[]{
            "red", "zi", "blue", "green", "yellow", "pink", "white"
    };
    /**
     * These values are strings even where they look like digits, so they cannot be used as numbers
     * without parsing.
     */
    public static final String BALL_P = "1", BALL_G = "2", BALL_CB = "3", BALL_DB = "4", BALL_R = "5", BALL_O = "6";
    public static final String BALL_GRAY = "8", BALL_WOOD="bq", BALL_CLOUD = "teshu5",BALL_ADD="add2",BALL_DYE="dyeball";
    public static final String BALL_Q="teshu1",BALL_H="teshu2",BALL_C="teshu3",BALL_I="teshu4",BALL_CH="teshu7";
    public static final String BALL_GHOST="ghostp",BALL_GHOST_DARK="ghostpp";
    public static final String BALL_SUB="sub2";
    public static final String SPINECROWN_NAME = "jin";
    /**
     * Spine skeleton paths, each under the spine/ folder and ending in .json.
     */
    public static final String SPINE_CROWN_GAME = "spine/p_fk.json", SPINE_DAILYBTN = "spine/daily.json", SPINE_DYERAY = "spine/shexian.json";
    public static final String SPINE_CROWN_SHOW = "spine/jiesuan_hg.json", SPINE_CROWN_WIN = "spine/jiesuan_xx.json", SPINE_SETTING = "spine/setting.json",
            SPINE_WINGIFT2 = "spine/gift2.json", SPINE_BALLDEAL = "spine/color2.json", SPINE_LOADING = "spine/loadibng.json",
            SPINE_BALLDEALSAME="spine/tsxc_1.json", SPINE_DAYBOX = "spine/chest.json", SPINE_DAYREWARD = "spine/reward.json",
            SPINE_DAYSTAR = "spine/xingxing.json",SPINE_COINSG = "spine/jinbi_sg.json",SPINE_STARSG = "spine/xx_sg.json";
    public static final String SPINE_CUSTOMBTN = "spine/guanka.json",SPINE_CUSTOMANNUNEW = "spine/anniu_new.json",
            SPINE_HAND = "spine/hand.json",SPINE_RATESTAR = "spine/rate.json",SPINE_WINPRO = "spine/duigou.json",
            SPINE_ANNU1 = "spine/anniu_1.json",SPINE_ANNU2 = "spine/anniu_2.json",SPINE_ANNU3 = "spine/anniu_3.json";
    public static final String SPINE_GIFT = "spine/box.json",SPINE_CLOUDBALL = "spine/cloud.json",SPINE_SCREEN_GUODU = "spine/guodu.json";
    public static final String SPINE_VOICEANNU = "spine/voice.json",SPINE_RAYBORDER = "spine/bubble_g.json",SPINE_ADD10HALO = "spine/guangquan.json";
    public static final String SPINE_ENCOURAGEWORDS = "spine/gulici.json",SPINE_ADD10BALLS = "spine/baoshi.json";
    public static final String RAY_POINT = "dian1";
    public static final String RAY_POINTBG = "dian";
    public static final String SPINE_SPINEBALL = "spine/cq2.json";
    public static final String SPINE_PROPBOOM = "spine/bubble_qxc.json", SPINE_PROPHALO = "spine/bubble_qq.json", SPINE_PROPCROSS = "spine/bubble_hxc.json",
            SPINE_PROPSAME = "spine/tsxc.json", SPINE_PROPCOLOR_REMOVE="spine/csxc.json", SPINE_PROPRAY = "spine/bubble_jgxc.json";

    /**
     * Unlike the constants around them, these three are not final, so any code can reassign them
     * and later readers see the new value.
     */
    public static String SPINE_SPECIAL_FOG = "spine/wu.json";
    public static String SPINE_SPECIAL_ICE_BROKEN = "spine/bq_sui.json";
    public static String SPINE_SPECIAL_ICE = "spine/bingqiu.json";


    public static final String GUIDEARROWD = "guideArrowd";
    public static final String GUIDEMASK = "guidemask";
    public static final String PROP_ADD = "propadd";
    public static final String PROP_LOCK = "proplock";
    public static final String PROP_INFINITY = "propinfinity";
    public static final String PROP_LOCKBG = "proplockbg";
    public static final String PROP_BUYSNBG = "shortbg";
    public static final String PROP_BUYLNBG = "longbg";


    /**
     * Neither the reference nor the five elements are fixed, so a write here changes what every
     * reader sees.
     */
    public static String[] SPINE_PROPBALLS = new String[]{
            "spine/ballnew/ball_1.json",
            "spine/ballnew/ball_2.json",
            "spine/ballnew/ball_3.json",
            "spine/ballnew/ball_4.json",
            "spine/ballnew/ball_5.json"
    };
    /**
     * final fixes only the reference; the four array elements can still be overwritten.
     */
    public static final String[] SPINE_PROPBALLS_SPECIAL = new String[]{
            "spine/ballnew/ball_1a.json",
            "spine/ballnew/ball_1b.json",
            "spine/ballnew/ball_5a.json",
            "spine/ballnew/ball_5b.json"
    };
    public static final String PROP_LNBG = "propcnbg", PROP_SNBG = "propdnbg";
    public static final String LOAD_PROCESSBG = "loadPBg";
    public static final String LOAD_PROCESSC = "loadPC";
    public static final String RESUMEAD_IMG = "loadadpic";
    public static final String RESUMEAD_CIRCLE = "loadadcircle";

    /**
     * Particle names have no extension, and all but PARTICLE_GIFT include the particle/ folder.
     */
    public static final String PARTICLE_MARK = "particle/jindutiao";
    public static final String PARTICLE_GIFT = "box";
    public static final String PARTICLE_WINSTAR = "particle/xblizi";
    public static final String PARTICLE_PROPDOWN = "particle/daoju";
    /**
     * Three effects, so code that picks one must stay within indexes 0 to 2.
     */
    public static final String[] PARTICLE_FIREWORKS = new String[]{"particle/yanhua1", "particle/l", "particle/z"};
    public static final String TEXTURE_MARK = "markprocess";
    public static final String TEXTURE_MARKBG = "markprocessBg";

    /**
     * Layout names, each a bare name with no path or extension.
     */
    public static final String PSDJSON_OUTOFBUBBLE = "outOfBubbleDlg";
    public static final String PSDJSON_OUTOFBUBBLEB = "outOfBubbleDlgb";
    public static final String PSDJSON_7DAILYDLG = "7dayDlg";
    public static final String PSDJSON_WIN = "winDlg";
    public static final String PSDJSON_LOSE = "loseDlg";
    public static final String PSDJSON_GAME = "gameScreen";
    public static final String PSDJSON_LABELPANEL = "LabelPanel";
    public static final String PSDJSON_CUSTOM = "customScreen";
    public static final String PSDJSON_SETTING = "settingDlg";
    public static final String PSDJSON_RATE = "rateDlg";
    public static final String PSDJSON_MOREBALLS = "moreBubblesDlg";
    public static final String PSDJSON_PROPSHOP = "PropShopDlg";
    public static final String PSDJSON_AD = "adDlg";
    public static final String PSDJSON_READYGO = "readyGoDlg";
    public static final String PSDJSON_GUIDEPROPDLG = "guidePropDlg";
}
