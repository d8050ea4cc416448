/*
 * String codes matched by equals, in switch statements, against the "sceneType" value from push
 * extras JSON. The receiver uses them to choose a target screen.
 */
package com.calbero.android.ftsp.utils.push;

/**
 * 场景类型常量，以字符串定义。
 */
public class SceneType {

    public static final String SCENE_TYPE_PGTZ = "1";
    public static final String SCENE_TYPE_ZJTZ = "0";
    public static final String SCENE_TYPE_QDTZQYHF = "15";
    public static final String SCENE_TYPE_QDTZTZQY = "14";
    public static final String SCENE_TYPE_QDTZZJHF = "11";
    public static final String SCENE_TYPE_HSQJ_GRSDS_QR = "4";
    public static final String SCENE_TYPE_HSQJ_QYSDS_QR = "5";
    public static final String SCENE_TYPE_SJQR = "6";
    public static final String SCENE_TYPE_ZLXG = "7";

    public static final String SCENE_TYPE_SCFP = "10";

    public static final String SCENE_TYPE_QDTZ_BD = "17";

    public static final String SCENE_TYPE_FPRZ = "18";

    public static final String SCENE_TYPE_FPRZ_QYHF = "19";

    public static final String SCENE_TYPE_DJJJQD = "20";

    public static final String SCENE_TYPE_HTCF = "22";

    public static final String SCENE_TYPE_XTXX = "21";

    public static final String SCENE_TYPE_SCRJZ = "23";

    /**
     * Besides its mapping, this code makes the receiver add tab "1" to the launch bundle.
     */
    public static final String SCENE_TYPE_CSZK = "12";

    /**
     * The only code handled in both the enterprise and the proxy mapping.
     */
    public static final String SCENE_TYPE_IMP_MESSAGE = "101";

    public static final String SCENE_TYPE_JIN_XIANG_FA_PIAO_SHIBIE = "100";
}
