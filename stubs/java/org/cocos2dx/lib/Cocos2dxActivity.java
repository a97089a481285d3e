/* Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib), which is not rebuilt here:
 * no rendering, its surface is a plain view set as content. */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

	protected Cocos2dxGLSurfaceView mGLSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Unlike Cocos2d-x, no renderer is attached to the view before it is shown.
		setContentView(mGLSurfaceView);
	}
}
