// Stand-in for the ad service's AdCallback interface (a plain stand-in, no ad shows): told when ad
// configuration arrives.
package com.solrator.game.marbles.mui.common;

import org.json.JSONObject;

public interface AdCallback {
    void onAdConfigReceived(JSONObject json);
}
