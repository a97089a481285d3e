/* Stand-in for the game's native library (the Cocos2d-x game itself, libgame.so), which is not
 * rebuilt here. It is built empty as libgame.so and lib.so so that the Java side's
 * System.loadLibrary("game") and System.loadLibrary("") find a library to load. */
