// Stand-in for Google (Play Games) sign-in (behind mainActivity.GoogleLogin): never signed in.
package com.ellator.game.animpicpuzz.stub;

import android.app.Activity;

public class GoogleSignIn {

	public static boolean signIn(Activity a) {

		return false;
	}
}
