// Stand-in for the appgo ad SDK's application class (the SDK can't be had here).
package com.appgo.lib;

public class GameApplication extends android.app.Application
{
}
