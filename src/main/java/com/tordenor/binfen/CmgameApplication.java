/*
 * Application subclass whose startup only loads a native library.
 */
package com.tordenor.binfen;

import android.app.Application;

public class CmgameApplication extends Application{ 
   public void test(){
	   
   }
    @Override
    public void onCreate(){
       
    	System.loadLibrary("");
    }  
}
