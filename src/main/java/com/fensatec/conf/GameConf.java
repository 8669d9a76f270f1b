/*
 * Shared flags: FNMissions fills the real-name pair; isStandAloneGame is true only when StandAlone
 * is exactly "true", read once at class load.
 */
package com.fensatec.conf;

import com.fensatec.util.*;

public class GameConf {
    public static boolean needRealName = false;
    public static boolean isRealNamed = false;
    public static boolean isStandAloneGame = "true".equals(FNUtils.getGameConfig("StandAlone"));
}
