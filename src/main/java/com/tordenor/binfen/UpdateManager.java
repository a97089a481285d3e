/*
 * Reads a key/value game configuration, compares it with a web copy, and downloads and hands off
 * an update package or native library while showing progress. get_serverconfig(0) must run before
 * get_serverconfig(1). Mode 0 fills the asset fields and serverconfig_http from the bundled or
 * SD-card test config. Mode 1 fetches the web config from that address when it is https, filling
 * the web versions, the download URLs and the payment and share settings. checkUpdateInfo opens a
 * notice dialog whose button opens the download dialog and starts a worker thread running mydown,
 * which posts DOWN_UPDATE and DOWN_OVER to mHandler; the handler moves the bar and then calls
 * installApk. checkvar_mode chooses between package and library throughout, and chongzhi_msg and
 * web_msg route requests by gamechongzhi on the shared dfwio handler.
 */
package com.tordenor.binfen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import dfw.ifast.FileUtils;
import dfw.ifast.dfwface;
import dfw.ifast.dfwio;
import dfw.ifast.dfwsystem;
import dfw.ifast.tstringlist;
import dfw.ifast.xdown;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.util.EncodingUtils;

	public class UpdateManager{
		
	String notifyUrl = null;	
    
    /**
     * Receives message 999999 from chongzhi_msg; it starts as null, so the caller must set it
     * before chongzhi_msg takes its empty-gamechongzhi path.
     */
    Handler handler=null;
	   
	public static final int REQUEST_CODE = 100;
	public static final int PAY_RESULT = 1000;
	
	public xdown xdown1 = new xdown();
	public dfwsystem dfwsystem1 = new dfwsystem();
	/**
	 * Resource ids the caller sets before the download dialog opens; showDownloadDialog inflates
	 * layout_progress and looks up the bar by layout_progress_id.
	 */
	public static int layout_main = 0;	
	public static int layout_progress = 0;
	public static int layout_progress_id = 0;
	/**
	 * Reset to 0 when a download starts and set to -1 when mydown hits a malformed URL or an I/O
	 * error.
	 */
	public int downerror = 0;
	/**
	 * Parameters of the last chongzhi_msg call that went to handler, stored for whoever handles
	 * message 999999.
	 */
	public int i1;
	public int i2;
	public int i3;
	public int i4;
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	/**
	 * Downloads land in the external storage root under fixed names, and an existing file is
	 * deleted before each download.
	 */
	private static final String savePath = Environment.getExternalStorageDirectory()+"/";
	private static final String saveFileName = savePath + "ifasttest123456789.apk";
	static final String saveFileName_so = savePath + "ifasttest123456789.so";
	private String updateMsg = "";
	public Dialog downloadDialog;
	private Dialog noticeDialog;
	/**
	 * Default download addresses; get_serverconfig(1) replaces both with the gameapk and gameso
	 * values.
	 */
	private String apkUrl = "http://192.168.0.6/UpdateDemo.apk";
	private String apksoUrl = "http://192.168.0.6/ligame.zip";
	private String sosave = "/data/data/ifast.com.game9/lib/ligame_down.so";
	public Context mContext;
	public ProgressBar mProgress;
	/**
	 * Filled by get_serverconfig: the _assets values come from mode 0 and the _web values from
	 * mode 1, and each version pair is shown side by side in the notice dialog title.
	 */
	public String serverconfig_assets = "";
	public String serverconfig_web ="";
	public String serverconfig_http ="";
	public String serverconfig_packname  ="";
	public String serverconfig_assets_ver  ="";
	public String serverconfig_web_ver  ="";
	public String serverconfig_assets_sover  ="";
	public String serverconfig_web_sover  ="";
	public int serverconfig_assets_ver_int = 0;
	public int serverconfig_web_ver_int = 0;
	
	/**
	 * Selects how chongzhi_msg and web_msg route a request; empty, "close", "10086" and "mm" are
	 * the values tested.
	 */
	public String gamechongzhi = "";
	/**
	 * SMS body for sharing; when it is empty, apkUrl is sent instead.
	 */
	public String gameshare = "";
	/**
	 * 0 downloads and installs the package; any other value downloads the library, saves it as a
	 * private file and uses the gamesover versions.
	 */
	public int checkvar_mode = 0;
	
	
	/**
	 * Maps 1 through 9 to a four-digit zero-padded string, e.g. 7 gives "0007"; any other value,
	 * including 0 or 10, falls back to "0001".
	 */
	public String getstring(int y)
	{    
	     if (y == 1)
	     {
	    	 return "0001";
	     }
	     if (y == 2)
	     {
	    	 return "0002";
	     }
	     if (y == 3)
	     {
	    	 return "0003";
	     }	 
	     if (y == 4)
	     {
	    	 return "0004";
	     }	 
	     if (y == 5)
	     {
	    	 return "0005";
	     }
	     if (y == 6)
	     {
	    	 return "0006";
	     }
		 if (y == 7)
		 {
	    	 return "0007";
		 }
	     if (y == 8)
	     {
	    	 return "0008";
	     }
	     if (y == 9)
	     {
	    	 return "0009";
	     }
	     
	     return "0001";
	}	
	 /**
	  * Free bytes on external storage, computed as available blocks times block size in long
	  * arithmetic; e.g. 1000 blocks of 4096 bytes give 4,096,000.
	  */
	 public long getAvailaleSize() {
		 File path = Environment.getExternalStorageDirectory();
		
		 StatFs stat = new StatFs(path.getPath());
		 long blockSize = stat.getBlockSize();
		 long availableBlocks = stat.getAvailableBlocks();
		 return availableBlocks * blockSize;
	 	}
	
	/**
	 * Mode 0 loads the bundled config and mode 1 the web one, each splitting the text into lines
	 * and reading values by key through tstringlist. It returns the text used, or an empty string
	 * when the web text is under 20 characters or the mode is neither.
	 */
	@SuppressLint("ParserError")
	public  String get_serverconfig(int mode){
	
		String fileName = "serverconfig.txt";
		String fileName_test = "serverconfig_test.txt";
		String res = "";
		FileUtils file = new FileUtils();
		if (mode == 0)
		{
			try{ 
				serverconfig_assets="";
				InputStream in = mContext.getResources().getAssets().open(fileName);
				// available() is taken as the full asset size, and a single read fills the buffer.
				int length = in.available();
				byte [] buffer = new byte[length];
				in.read(buffer);
				in.close();
				res = EncodingUtils.getString(buffer, "UTF-8");
				serverconfig_assets = res;
				serverconfig_web ="";
				// Parsed once here only to learn gamename, which locates the SD-card test config
				// before the final parse below.
				tstringlist.split(res,"\r\n");
				serverconfig_http = tstringlist.Values("webupdate");
				serverconfig_assets_ver = tstringlist.Values("gamever");
				serverconfig_assets_sover = tstringlist.Values("gamesover");
				serverconfig_packname = tstringlist.Values("gamename");
				
				gamechongzhi = tstringlist.Values("gamechongzhi");
				gameshare = tstringlist.Values("gameshare");
				
				if(!file.isFileExist(serverconfig_packname))
				{
					file.createSDDir(serverconfig_packname);
				}
				
				// a local test config on the SD card overrides the bundled one
				if(file.isFileExist(serverconfig_packname + fileName_test))
				{										
					// When the test file exists, its text replaces the bundled text and everything
					// below parses that instead.
					res = tstringlist.loadfromfile(file.SDPATH + serverconfig_packname + fileName_test,"");
				}
				
				
				this.serverconfig_assets = res;
				serverconfig_web ="";				
				tstringlist.split(res,"\r\n");				
				serverconfig_http = tstringlist.Values("webupdate");
				serverconfig_assets_ver = tstringlist.Values("gamever");
				serverconfig_assets_sover = tstringlist.Values("gamesover");
				serverconfig_packname = tstringlist.Values("gamename");						
				// The chosen text is also written under the game folder as serverconfig_down.txt.
				tstringlist.savetofile(res,dfwio.sdpath+serverconfig_packname+"/serverconfig_down.txt", null);
			}catch(Exception e){ 

				e.printStackTrace(); 
			} 
		}
		
		if (mode == 1)
		{	
			
			// the web config names the code that is downloaded: it is read over https only
			if (serverconfig_http.startsWith("https://") && serverconfig_http.indexOf(fileName) > 1)
			{
			// Downloads the web config to serverconfig_down.txt on the SD card and keeps the
			// returned text.
			res = xdown1.download_ex2(serverconfig_http,"",dfwio.sdpath+serverconfig_packname + "/" +"serverconfig_down.txt");
			serverconfig_web = res;
			
			// Text under 20 characters counts as a failed download: the result becomes empty and
			// no parsed fields change, though serverconfig_web keeps the short text.
			if (res.length() < 20)
			{
				res = "";
			}
			else
			{			
				
				if (res.length() > 20)
				{
				    // A usable web config is saved as serverconfig.txt in the game folder; text of
				    // exactly 20 characters is parsed but not saved.
				    tstringlist.savetofile(res,dfwio.sdpath+serverconfig_packname+"/" +"serverconfig.txt","");
				}
				tstringlist.split(res,"\r\n");
				serverconfig_http = tstringlist.Values("webupdate");
				serverconfig_web_ver = tstringlist.Values("gamever");
				serverconfig_web_sover = tstringlist.Values("gamesover");
				
				
				apkUrl= tstringlist.Values("gameapk");
				apksoUrl= tstringlist.Values("gameso");
				
				gamechongzhi = tstringlist.Values("gamechongzhi");
				gameshare = tstringlist.Values("gameshare");
			}
			
			}
			else
			{
				 // Without an https config address, the asset text from mode 0 is reused as the
				 // web config, so the web versions equal the asset ones and apkUrl and apksoUrl
				 // come from it.
				 res = serverconfig_assets;
				 this.serverconfig_web = res;
				 tstringlist.split(res,"\r\n");
				 serverconfig_http = tstringlist.Values("webupdate");
				 serverconfig_web_ver = tstringlist.Values("gamever");
				 serverconfig_web_sover = tstringlist.Values("gamesover");				
				 apkUrl = tstringlist.Values("gameapk");
				 apksoUrl= tstringlist.Values("gameso");
				
				 gamechongzhi = tstringlist.Values("gamechongzhi");
				
				 gameshare = tstringlist.Values("gameshare");
			}
	    }
		return res;
	}
	public  void huawei_play(String Title, String msg,final int chongzhiParam1,
			final int chongzhiParam2, final int chongzhiParam3, final int chongzhiParam4){
		
	}
	
	public  void mm_play(String Title, String msg,final int chongzhiParam1,
			final int chongzhiParam2, final int chongzhiParam3, final int chongzhiParam4){
		
	}
	
	public  void jd_play(String Title, String msg,final int chongzhiParam1,
			final int chongzhiParam2, final int chongzhiParam3, final int chongzhiParam4){
		// Passes the payment request unchanged to dfwface.jd_play.
		dfwface.jd_play(Title, msg, chongzhiParam1,
				 chongzhiParam2, chongzhiParam3,chongzhiParam4);
	}
	
	
	public  void aiyx_play(String Title, String msg,final int chongzhiParam1,
			final int chongzhiParam2, final int chongzhiParam3, final int chongzhiParam4){
	
	}

    /**
     * Runs on dfwio.mHandler's thread. chongzhiParam2 chooses the action: 1001 and 1000 act only
     * when gamechongzhi is "10086", and 10001 opens an SMS composer with the share text.
     */
    public void web_msg(String Title, String msg,final int chongzhiParam1,
    		final int chongzhiParam2, final int chongzhiParam3, final int chongzhiParam4)
    {
  	
	    	
	    		 dfwio.mHandler.post(new Runnable() {
	    			   @SuppressLint("ParserError")
					public void run()
	    			{
	    				if (gamechongzhi.equals("10086"))
	    				{
	    					if (chongzhiParam2 == 1001)
		    				{
		    					dfwface.jd_exitGame();    					    					
		    				}
	    					
	    					if (chongzhiParam2 == 1000)
		    				{
	    						dfwface.jd_viewmore();    					    					
		    				}
	    				}
	    				
	    				// 10001 shares the game by SMS
	    				if (chongzhiParam2 == 10001)
	    				{
	    					Intent intent = new Intent();   
	    			        intent.setAction(Intent.ACTION_SENDTO);   
	    			        // An smsto URI with no number leaves the recipient to the user.
	    			        intent.setData(Uri.parse("smsto:"));   
	    			        if (gameshare.equals(""))
	    			        {
	    			        	intent.putExtra("sms_body", apkUrl);   
	    			        }
	    			        else
	    			        {
	    			        	intent.putExtra("sms_body", gameshare);
	    			        }	    			          
	    			        mContext.startActivity(intent); 	    			    			        
	    			        // Each run ends in exactly one chongzhi_zore call, including 1000 and
	    			        // 1001, which also fall into the else branch below.
	    			        dfwface.chongzhi_zore();
	    				}
	    				else
	    				{
	    					if (gamechongzhi.equals(""))
	    					{
	    						dfwsystem1.showmessage(mContext,"");
	    					}
	    					    					    					
	    					if (gamechongzhi.equals(""))
	    					{
	    						dfwsystem1.showweb(mContext,"http://www.play.cn");
	    					}
	    					dfwface.chongzhi_zore();    					
	    				}	  
	    			    }
    		      });
	    		 
		
	}
    
	
    /**
     * With an empty gamechongzhi, the four parameters are stored in i1 to i4 and message 999999
     * goes to handler; otherwise the request is routed on dfwio.mHandler according to
     * gamechongzhi.
     */
    public  void chongzhi_msg(String Title, String msg,final int chongzhiParam1,
    		final int chongzhiParam2, final int chongzhiParam3, final int chongzhiParam4){
    	
		if (gamechongzhi.equals(""))
		{
			
			this.i1 = chongzhiParam1;
			this.i2 = chongzhiParam2;
			this.i3 = chongzhiParam3;
			this.i4 = chongzhiParam4;			
			Message huaweiMsg = new Message();
			huaweiMsg.what  = 999999;
			handler.sendMessage(huaweiMsg);
		}
		else
		{
			dfwio.mHandler.post(new Runnable() {
			   @SuppressLint("ParserError")
			public void run()
			{
					// Checked first, so "close" reaches no other route; a value matching none of
					// the tests does nothing.
					if (gamechongzhi.equals("close"))
					{
						dfwface.chongzhi_exit();
						dfwsystem1.showmessage(dfwio.main,"");						
					}							
					else
					{						
					if (gamechongzhi.equals("10086"))
					{
						jd_play( Title,  msg, chongzhiParam1, chongzhiParam2, chongzhiParam3,  chongzhiParam4);
						
					}
					else
					if (gamechongzhi.equals(""))
					{
						huawei_play( Title,  msg, chongzhiParam1, chongzhiParam2, chongzhiParam3,  chongzhiParam4);
						
					}
					else
					if (gamechongzhi.equals("mm"))
					{
						mm_play( Title,  msg, chongzhiParam1, chongzhiParam2, chongzhiParam3,  chongzhiParam4);
						
					}	
					else
					if (gamechongzhi.equals(""))
					{
						
						aiyx_play( Title,  msg, chongzhiParam1, chongzhiParam2, chongzhiParam3,  chongzhiParam4);
						
							
					}					
					}
				
			    }
		   });
		}
	}
    
	
    /**
     * Entry point of the update flow; it only opens the notice dialog, so get_serverconfig must
     * already have run for the title and download address to be filled.
     */
    public void checkUpdateInfo() {
    	
			showNoticeDialog();
			

	}


	/**
	 * Non-cancelable, so the user must pick a button: the negative one opens the download dialog
	 * and the positive one exits the process.
	 */
	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setCancelable(false);
		// The title shows the asset and web versions of the package in mode 0 and of the library
		// otherwise.
		if (checkvar_mode == 0)
		{
		   builder.setTitle(""+serverconfig_assets_ver+"/"+serverconfig_web_ver+")");
		}
		else
		{
		   builder.setTitle(""+serverconfig_assets_sover+"/"+serverconfig_web_sover+")");
		}
		builder.setMessage(updateMsg);
		builder.setNegativeButton("\ufffd\ufffd\ufffd\ufffd", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});
		builder.setPositiveButton("", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				System.exit(0);
			}
		});
		noticeDialog = builder.create();
		noticeDialog.show();
	}

	private void showDownloadDialog() {
		// Points dfwio.mHandler at this class's handler, so posts made through dfwio during the
		// download run on it.
		dfwio.mHandler=mHandler;
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		if (checkvar_mode == 0)
		{
		 builder.setTitle("");
		}
		else
		{
		 builder.setTitle("");	
		}
		builder.setCancelable(false);
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		// Uses the static ids set by the caller; mHandler later writes to mProgress, so this
		// lookup must find a ProgressBar.
		View v = inflater.inflate(layout_progress, null);
		mProgress = v.findViewById(layout_progress_id);
		
		builder.setView(v);
		builder.setNegativeButton("", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// interceptFlag stops mydown's loop after its current chunk; the process then
				// exits.
				interceptFlag = true;
				System.exit(0);
			}
		});
		downloadDialog = builder.create();
		downloadDialog.show();
		// Cleared before each start so a failure from an earlier attempt does not linger.
		downerror = 0;
		downloadApk();
	}

	/**
	 * Worker body: points xdown's static handler and activity at this instance, runs mydown, shows
	 * a message on failure, and clears downstart either way.
	 */
	private Runnable mdownApkRunnable = new Runnable() {
		public void run() {
			xdown.mHandler=mHandler;
			xdown.main =  dfwio.main;
			
					if (mydown() != 0)
					{
		                dfwsystem1.showmessage_t("");
		    		
						downstart = 0;
					}
					else
					{
						downstart = 0;
					}
		}
	 };
	 
	 /**
	  * Fetches apkUrl, or apksoUrl when checkvar_mode is nonzero, into the fixed file on external
	  * storage, posting DOWN_UPDATE for each chunk and DOWN_OVER at end of stream. It returns 0
	  * once the stream is written, also when interceptFlag stops it early, and -1 on a non-200
	  * status, a bad URL, an I/O error or a failed copy.
	  */
	 public int mydown() 	
	 {
		int r = -1;	
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try 
		{
			if (checkvar_mode != 0)
			{
				// Overwrites apkUrl itself, so in this mode later SMS shares in web_msg send the
				// library address.
				apkUrl=apksoUrl;
			}
			URL url = new URL(apkUrl);
			// code is only taken over https, whose certificate and host are checked
			if (!url.getProtocol().equals("https"))
			{
				throw new MalformedURLException("not https: " + apkUrl);
			}
			
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(6000);
			int responsecode = conn.getResponseCode();
			if (responsecode == 200) 
			{
				// getContentLength is -1 when the server sends no length; the progress step below
				// skips the division in that case.
				int length = conn.getContentLength();
				is = conn.getInputStream();
				File file = new File(savePath);
				if (!file.exists())
				{
					file.mkdir();
				}
		
				
				String fileName = saveFileName;
				if (checkvar_mode != 0)
				{
					fileName = saveFileName_so;
				}
				File apkFile = new File(fileName);
				if (apkFile.exists()) 
				{
					System.out.println("exits");
					apkFile.delete();
				}
				fos = new FileOutputStream(apkFile);
				int count = 0;
				byte buf[] = new byte[512 * 1000];
				// Progress starts at 1 so the first DOWN_UPDATE shows a nonzero bar.
				progress = 1;
				mHandler.sendEmptyMessage(DOWN_UPDATE);
				do {

					int numread = is.read(buf);
					// Math.max keeps the final -1 read from lowering the count.
					count += Math.max(numread, 0);
					// without a length the bar shows the timer's downstart
					if (length > 0) {
						// Percent done; e.g. 256,000 of 1,024,000 bytes gives 25, while
						// count/length in int arithmetic would give 0.
						progress = (int) (((float) count / length) * 100);
					}
					apklen = length;
					// A first chunk under 1% rounds to 0, so progress is held at 1.
					if (progress == 0) {
						progress = 1;
					}
					mHandler.sendEmptyMessage(DOWN_UPDATE);
					if (numread <= 0) {
						mHandler.sendEmptyMessage(DOWN_OVER);
						break;
					}

					fos.write(buf, 0, numread);

				} while (!interceptFlag);
				fos.close();
				is.close();
				
				// the downloaded library is copied into the app's private files
				if (checkvar_mode != 0)
				{
					// Library mode copies the downloaded file into a private app file named by
					// dfwface.getlibgame for the web library version, then records that version
					// through saveso_ver; a failed copy returns -1.
					try (InputStream inStream = new FileInputStream(apkFile);
					OutputStream fs = dfwio.main.openFileOutput(dfwface.getlibgame(serverconfig_web_sover),Context.MODE_PRIVATE))
					{
			 
					byte[] buffer = new byte[1444]; 

					int byteread = 0; 
					while ((byteread = inStream.read(buffer)) != -1) 
					{ 
					  fs.write(buffer, 0, byteread); 
					} 
			 
					inStream.close(); 
			 
					fs.close(); 
			 
					dfwface.saveso_ver(serverconfig_web_sover,"");	
					}
					catch(Exception e)
					{

						System.out.println("");
						e.printStackTrace(); 
						return r;
					}
					
				}
				
				return 0;
			}
			else 
			{
				// A non-200 status shows a message and falls through to return -1.
				dfwsystem1.showmessage_t("");
			}
		} catch (MalformedURLException e) 
		{
			e.printStackTrace();
			downerror = -1;
			dfwsystem1.showmessage_t("");
		} catch (IOException e) 
		{
			e.printStackTrace();
			downerror = -1;
			dfwsystem1.showmessage_t("");
		} finally
		{
			// Runs on every path, including the early returns, closing the streams and
			// disconnecting.
			try
			{
				if (fos != null) fos.close();
				if (is != null) is.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			if (conn != null) conn.disconnect();
		}
	return r;
	 }
	@SuppressLint("ParserError")
	private void downloadApk() {
		downstart = 1;
		downLoadThread = new Thread(mdownApkRunnable);
		
		downLoadThread.start();
		
	}

	private void installApk() {
		 if (checkvar_mode != 0)
		 {
			
		    dfwsystem1.exit_msg(dfwio.main,"",
					"");
				
		 }
		 else
		 {
		   try
			{	
			  dfwface.saveso_ver("0","");		   
			}
		   catch (Exception e)
			{
				e.printStackTrace();
			}	
		 
		  File apkfile = new File(saveFileName);
		  if (!apkfile.exists()) 
		  {
		 	return;
	      }
		  
		  
		  Intent i = new Intent(Intent.ACTION_VIEW);
		  i.setDataAndType(Uri.parse("file://" + apkfile.toString()), 
                "application/vnd.android.package-archive");
		  mContext.startActivity(i);
		  
		 }
    }

	private Thread downLoadThread;
	/**
	 * Built with no looper argument, so it binds to the thread that constructs UpdateManager,
	 * which must have a Looper; the worker's messages are handled there.
	 */
	private Handler mHandler = new Handler() {
        
		
		public void handleMessage(Message msg) 
		{
			switch (msg.what) {
			case DOWN_UPDATE:
				// Takes the larger of this download's progress and xdown's static progress.
				if (progress < xdown.progress)
				{
					progress = xdown.progress;
				}
				
				// The larger of downstart and progress is shown; e.g. downstart 40 with progress
				// 25 shows 40.
				if (downstart > progress)
				{
					mProgress.setProgress(downstart);					
					// The title shows apklen/2097152 and the percent; e.g. apklen 10,485,760 gives
					// 5, and an unknown length of -1 gives 0.
					downloadDialog.setTitle(""+Integer.toString(apklen/2097152)+""+Integer.toString(downstart)+"%)");
		    	}
				else
				{
					mProgress.setProgress(progress);
					downloadDialog.setTitle(""+Integer.toString(apklen/2097152)+""+Integer.toString(progress)+"%)");
					}
				break;
			case DOWN_OVER:
				installApk();	
				break;
			default:
				break;
			}
		};
	};
	
	
	/**
	 * Also stores the context in dfwio's static main and mContext, casting it to Activity, so the
	 * context must be an Activity.
	 */
	public UpdateManager(Context context) {
		this.mContext = context;
		dfwio.main = (Activity) context;
		dfwio.mContext = context;
		
	}
	/**
	 * Content length of the current download, -1 when unknown; mydown sets it on each chunk.
	 */
	public int apklen ;

	 /**
	  * Percent from 1 to 100, written by the worker thread and read by mHandler.
	  */
	 public int progress ;
	/**
	 * 1 while a download runs, 0 once mydown returns.
	 */
	public int downstart = 0;
	/**
	 * Set by the download dialog's negative button; mydown's loop checks it after each chunk.
	 */
	private boolean interceptFlag = false;
}
