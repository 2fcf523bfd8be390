package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The cloud storage settings of the process. CloudStorageManager writes the game's values at init
 * (the ids init set, its bucket being the game's) and the user's at login; every request reads
 * them when it is built.
 */
public class ArchiveConfig {

    public static String gameId;
    public static String gameVersion;
    public static String channelId;
    /** gameId, gameVersion and channelId as init gave them, sent with each download. */
    public static Map<String, String> initParams;

    public static String appId;
    public static String merchantId;
    public static String serverId;
    public static String bucket;

    public static String uid;
    public static String token;
    public static Map<String, String> header;
    /** The user's credentials as request fields: access_key. */
    public static Map<String, String> accessKey;

    public static volatile List<String> apiDomains = Collections.singletonList(RequestConstants.BASE_URL);
    public static String pingUrl;

    /** An empty or null list keeps the hosts as they are. */
    public static void setApiDomains(List<String> domains) {
        if (domains != null && !domains.isEmpty()) {
            apiDomains = new ArrayList<>(domains);
        }
    }
}
