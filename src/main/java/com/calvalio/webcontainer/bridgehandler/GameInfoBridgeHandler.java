/*
 * Answers every getGameInfo call with the string fixed at construction; the request data is only
 * logged and never changes the reply.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.jsbridge.BridgeHandler;
import com.calvalio.webcontainer.jsbridge.BridgeResponse;

public class GameInfoBridgeHandler extends BridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String gameInfo;

    public GameInfoBridgeHandler(String str) {
        // Stored without any check; this exact value is what respond receives on each call.
        this.gameInfo = str;
    }

    @Override // com.calvalio.webcontainer.jsbridge.BridgeHandler
    public void handle(Context context, String str, BridgeResponse bridgeResponse) {
        if (PatchProxy.proxy(new Object[]{context, str, bridgeResponse}, this, changeQuickRedirect, false, 5997, new Class[]{Context.class, String.class, BridgeResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("GameInfoHandler", "data -> " + str);
        bridgeResponse.respond(this.gameInfo);
    }
}
