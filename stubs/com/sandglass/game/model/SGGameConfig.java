package com.sandglass.game.model;

import android.os.Bundle;

/**
 * Stand-in for Linyou's (sandglass) SDK: the game's configuration for init.
 */
public class SGGameConfig {
    public boolean debugState;
    public String location;
    public int orientation;
    public String advertiseId;
    public String productId;
    public String signKey;
    public Bundle channelParameter;

    public void setDebugState(boolean debugState) {
        this.debugState = debugState;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setorientation(int orientation) {
        this.orientation = orientation;
    }

    public void setAdvertiseId(String advertiseId) {
        this.advertiseId = advertiseId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public void setChannelParameter(Bundle channelParameter) {
        this.channelParameter = channelParameter;
    }
}
