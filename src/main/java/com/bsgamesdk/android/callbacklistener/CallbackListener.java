package com.bsgamesdk.android.callbacklistener;

import android.os.Bundle;

/**
 * The game's listener for a call that answers with a Bundle, or with an error.
 */
public interface CallbackListener {
    void onSuccess(Bundle bundle);

    void onFailed(BSGameSdkError error);

    void onError(BSGameSdkError error);
}
