package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

/**
 * Stand-in for Qihoo's game SDK: the screen that its intents name; Matrix answers them without it.
 */
public class ContainerActivity extends Activity {
}
