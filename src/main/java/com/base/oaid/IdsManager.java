/*
 * Fetches an OAID through MdidSdkHelper, keeps it in memory and in shared preferences under the
 * key "oaid", and reports each outcome to an OaidCallback with a code, a message, the current OAID
 * and the elapsed nanoseconds. One instance is built lazily from the application context. init
 * should run before getIds: it loads the stored value and creates the preferencesProvider that
 * OnSupport writes through. getIds answers at once when an OAID is already held, or reports
 * failure itself for older devices and nonzero init codes. Otherwise it leaves the answer to
 * OnSupport, which the SDK calls on this listener.
 */
package com.base.oaid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.lang.ref.SoftReference;

public class IdsManager implements IIdentifierListener {

    private static final int CODE_FAILED = -1;
    private static final int CODE_SUCCESS = 0;

    private static final String MSG_SUCCESS = "success";

    private static final String MSG_INIT_ERROR_BEGIN = "init_error_begin";
    private static final String MSG_INIT_ERROR_MANUFACTURER_NOSUPPORT = "init_error_manufacturer_nosupport";
    private static final String MSG_INIT_ERROR_DEVICE_NOSUPPORT = "init_error_device_nosupport";
    private static final String MSG_INIT_ERROR_LOAD_CONFIGFILE = "init_error_load_configfile";
    private static final String MSG_INIT_ERROR_RESULT_DELAY = "init_error_result_delay";
    private static final String MSG_INIT_HELPER_CALL_ERROR = "init_helper_call_error";

    private static final String MSG_ERROR_UNKNOWN = "unknown_error";
    private static final String MSG_CODE_EXCEPTION = "code_exception";
    private static final String MSG_SUPPLIER_IS_NULL = "supplier_is_null";
    private static final String MSG_OAID_IS_NULL = "oaid_is_null";

    private static final String PF_KEY = "oaid";

    /**
     * volatile pairs with the double-checked locking in getInstance, so other threads never see a
     * half-built instance.
     */
    private static volatile IdsManager manager;

    /**
     * The referent may be cleared under memory pressure. If so, init passes null on, and any
     * resulting Throwable is swallowed.
     */
    private SoftReference<Context> context;
    private SharedPreferencesProvider preferencesProvider;

    /**
     * An empty string means no OAID is known. Every check uses TextUtils.isEmpty, so null and ""
     * are treated alike.
     */
    private String oaid = "";
    /**
     * startTime and callback are shared between getIds and OnSupport. A second getIds before the
     * listener fires replaces both, so the listener answers only the latest callback.
     */
    private long startTime;
    private OaidCallback callback;

    private IdsManager(Context context) {
        this.context = new SoftReference<>(context);
    }

    /**
     * Only the first caller's context matters. Its application context is stored, and later
     * arguments are ignored.
     */
    public static IdsManager getInstance(Context context){
        if(manager == null){
            synchronized (IdsManager.class){
                if(manager == null){
                    manager = new IdsManager(context.getApplicationContext());
                }
            }
        }
        return manager;
    }


    /**
     * Any failure here is swallowed and leaves oaid empty. getIds then goes to the SDK.
     */
    public void init(){
        try{
            preferencesProvider = new SharedPreferencesProvider(context.get());
            oaid = preferencesProvider.getString(PF_KEY,"");
        }catch (Throwable throwable){

        }
    }

    public String getOAID(){
        return oaid;
    }

    public void getIds(Context context, OaidCallback callback){
        startTime = System.nanoTime();
        this.callback = callback;
        // A held OAID answers immediately with code 0, and the elapsed time is near zero.
        if(!TextUtils.isEmpty(oaid)){
            callback.onResult(CODE_SUCCESS,MSG_SUCCESS,oaid,System.nanoTime()-startTime);
            return;
        }
        // The SDK is only tried on API 28 (P) and above. Older devices get device_nosupport.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            try{
                int code = MdidSdkHelper.InitSdk(context,true,this);
                String msg = null;
                // Code 0 leaves msg null, so nothing is reported here and OnSupport answers later.
                // Each listed code maps to its message, and any other code maps to unknown_error.
                // For example, 1008612 is reported as CODE_FAILED (-1) with
                // init_error_device_nosupport.
                switch(code){
                    // success: the listener gives the answer
                    case 0: break;
                    case 1008610: msg = MSG_INIT_ERROR_BEGIN; break;
                    case 1008611: msg = MSG_INIT_ERROR_MANUFACTURER_NOSUPPORT; break;
                    case 1008612: msg = MSG_INIT_ERROR_DEVICE_NOSUPPORT; break;
                    case 1008613: msg = MSG_INIT_ERROR_LOAD_CONFIGFILE; break;
                    case 1008614: msg = MSG_INIT_ERROR_RESULT_DELAY; break;
                    case 1008615: msg = MSG_INIT_HELPER_CALL_ERROR; break;
                    default: msg = MSG_ERROR_UNKNOWN; break;
                }
                if(!TextUtils.isEmpty(msg) && callback != null)
                    callback.onResult(CODE_FAILED,msg,oaid,System.nanoTime()-startTime);
            }catch(Throwable throwable){
                callback.onResult(CODE_FAILED,MSG_CODE_EXCEPTION,oaid,System.nanoTime()-startTime);
            }
        }else{
            callback.onResult(CODE_FAILED,MSG_INIT_ERROR_DEVICE_NOSUPPORT,oaid,System.nanoTime()-startTime);
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        try{
            // The checks run in order: a null supplier first, then lack of support, then an empty
            // OAID. Only the first failing check is reported.
            if(idSupplier == null){
                callback.onResult(CODE_FAILED,MSG_SUPPLIER_IS_NULL,oaid,System.nanoTime()-startTime);
            }else if(!isSupport){
                callback.onResult(CODE_FAILED,MSG_INIT_ERROR_DEVICE_NOSUPPORT,oaid,System.nanoTime()-startTime);
            }else{
                String result = idSupplier.getOAID();
                if(TextUtils.isEmpty(result)){
                    callback.onResult(CODE_FAILED,MSG_OAID_IS_NULL,oaid,System.nanoTime()-startTime);
                }else{
                    // Only a nonempty result is kept and persisted. A later getIds then answers
                    // from memory, and a later init loads it.
                    oaid = result;
                    preferencesProvider.putString(PF_KEY,oaid);
                    callback.onResult(CODE_SUCCESS,MSG_SUCCESS,oaid,System.nanoTime()-startTime);
                }
            }
        }catch (Throwable throwable){
            callback.onResult(CODE_FAILED,MSG_CODE_EXCEPTION,oaid,System.nanoTime()-startTime);
        }

    }
}
