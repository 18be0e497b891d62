/*
 * Logs the code and message of a role creation and tells the game nothing; while LogUtil.debug is
 * off, the line is dropped.
 */
package cn.draritro.commonsdk.channel;

import com.sandglass.game.interf.SGCallbackInf;

import cn.draritro.commonsdk.util.LogUtil;

class LinyouCreateRoleCallback implements SGCallbackInf {
    @Override
    public void onCallBack(int code, String message) {
        LogUtil.log("createRole " + code + ": " + message);
    }
}
