// Stand-in for the appgo ad SDK's test activity (the SDK can't be had here).
package com.appgo.lib;

public class FeatureTestActivity extends android.app.Activity
{
}
