/* Stand-in for the Cocos2d-x engine's GL surface: a plain view that keeps the back-key switch. */
package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {

	public boolean key_back = false;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}
}
