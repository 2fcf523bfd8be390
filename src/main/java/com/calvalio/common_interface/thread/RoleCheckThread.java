/*
 * Submits the role and role_id pair through CommonPresenter.submitRoleInfo on a timer, sleeping
 * the configured interval before each try, until a submission returns true or running is cleared
 * from another thread.
 */
package com.calvalio.common_interface.thread;

import com.calvalio.base.SdkConfig;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.common_interface.interfaces.CommonPresenter;

import java.util.HashMap;
import java.util.Map;

public class RoleCheckThread extends Thread{

    public volatile boolean running = true;

    public String role;
    public String roleId;

    public RoleCheckThread(String role, String roleId){
        this.role = role;
        this.roleId = roleId;
    }

    @Override
    public void run(){
        boolean activate = false;
        while (running)
        {
            try {
                Thread.sleep( SdkConfig.getInstance().getConfigActivateInterval() );
            } catch (Throwable e) {
            }

            // activate holds the previous result, so after a successful submission the thread
            // still sleeps one more interval before exiting.
            if (activate){
                running = false;
            }

            if (!running) {
                return;
            }

            // The map is rebuilt on each pass from the current role and roleId fields, so a change
            // to them is used on the next try.
            Map<String, Object> parameterMap = new HashMap<>();
            parameterMap.put("role", CommonTools.params2Str(role));
            parameterMap.put("role_id", CommonTools.params2Str(roleId));

            activate = CommonPresenter.submitRoleInfo(parameterMap);
        }
    }

}
