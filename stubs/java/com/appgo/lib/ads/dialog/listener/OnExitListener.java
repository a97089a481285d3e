// Stand-in for the appgo ad SDK's exit-dialog listener (the SDK can't be had here).
package com.appgo.lib.ads.dialog.listener;

public interface OnExitListener
{
	void onExitEvent();
}
