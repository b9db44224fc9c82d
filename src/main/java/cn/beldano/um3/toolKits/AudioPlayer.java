/*
 * Plays one audio resource at a time through a single MediaPlayer. play() first calls stop() to
 * release any earlier player, then creates, loops or not, and starts a new one.
 */
package cn.beldano.um3.toolKits;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

public class AudioPlayer {
	
	
	/**
	 * Holds -1 when no player is loaded; stop() resets it after releasing the player.
	 */
	int currentResId = -1;
	MediaPlayer player = null;
	/**
	 * 加个锁，以免同时调用stop()出现冲突
	 */
	public synchronized void stop()
	{
		Log.v("mylog", "stop: " + player); 
		try
		{
			if(player != null)
			{
				if(player.isPlaying())
				{
					player.stop();
				}
				player.release();
				player = null;
				currentResId = -1;
			}
		}
		catch(Exception e)
		{
			Log.v("audio class", "stop err: " + e.toString());
		}
	}
	
	public void play(Context c, int resId, boolean isLoop)
	{
		if(c == null)
			return;
		
		stop();
		
		currentResId = resId;
		Log.v("mylog", "start: " + resId + " , " + currentResId);
		//应该在这里加锁
		synchronized (this) {
			player = MediaPlayer.create(c, resId);
			if(player.isPlaying())
				player.pause();
			player.setLooping(isLoop);
			player.seekTo(0);
			player.start();		
		}

	}
	

}
