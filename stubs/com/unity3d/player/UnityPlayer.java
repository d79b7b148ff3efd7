package com.unity3d.player;

import android.util.Log;

/** Stand-in for Unity (not served): logs each message to the game. */
public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message) {
		// Only logs, whereas Unity calls the named method on that GameObject with the message.
		Log.i("Unity", gameObject + "." + method + " " + message);
	}
}
