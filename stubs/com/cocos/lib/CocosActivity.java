package com.cocos.lib;

import android.app.Activity;

/** Stand-in for the game engine's activity: the engine and its GL view are not rebuilt. */
public class CocosActivity extends Activity {
}
