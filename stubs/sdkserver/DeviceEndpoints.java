package sdkserver;

import java.util.Arrays;

/**
 * Stand-in for the SDK server's attribute config (/sdk-hot-deploy/businessPath/client/config): which
 * device attributes (codes 1-16 of AttriMapTable) each request path carries, and which codes are
 * blocked from collection. The lists are the configuration this server hands out.
 */
public final class DeviceEndpoints {

    public static void register(SdkServer server) {
        server.route("/sdk-hot-deploy/businessPath/client/config", new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws java.io.IOException {
                for (String name : Arrays.asList("productId", "gameId", "sdkVersion", "os", "requestId")) {
                    if (call.field(name) == null || call.field(name).isEmpty()) {
                        reply.json(SdkServer.map("code", -400, "message", name + " is missing"));
                        return;
                    }
                }
                reply.json(SdkServer.map("code", 0, "data", SdkServer.map(
                        "blockedField", Arrays.asList(1, 16),
                        "paramsMap", SdkServer.map(
                                "report", Arrays.asList(3, 4, 5, 9, 10, 11, 12, 13, 15),
                                "business", Arrays.asList(4, 5, 6, 7, 8, 9, 10, 11)),
                        "dataList", Arrays.asList(
                                SdkServer.map("pathName", "/collector/api/report", "paramsKey", "report"),
                                SdkServer.map("pathName", "/api/client/activate", "paramsKey", "business"),
                                SdkServer.map("pathName", "/api/external/config/v3", "paramsKey", "business")))));
            }
        });
    }
}
