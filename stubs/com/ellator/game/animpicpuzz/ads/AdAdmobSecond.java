// Stand-in for the second ad network (the second AdMob unit): behaves exactly like the AdAdmob
// stand-in (ready once loaded, showing completes at once).
package com.ellator.game.animpicpuzz.ads;

public class AdAdmobSecond extends AdAdmob {
}
