/*
 * Receives a loaded image together with the URL it came from.
 */
package cn.beldano.um3.toolKits;

import android.graphics.drawable.Drawable;

public interface ImageCallback
{
  public abstract void onImageLoaded(Drawable drawable, String imageUrl);
}
