/*
 * Draws a vertical index bar of "#" and the letters A to Z, optionally preceded by a search icon
 * row, and reports the row under the finger to a listener. dispatchTouchEvent maps the touch y to
 * a row and, each time the row changes, calls onTouchingLetterChanged with its letter, or "搜" for
 * the icon row. It keeps that row in selectedIndex, which onDraw highlights, and darkens the bar
 * while touchActive is set. Release or cancel clears both and redraws.
 */
package cn.beldano.um3.toolKits;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.beldano.um3.R;

public class MySideBar extends View{

	/**
	 * 27 labels; row i shows letters[i], or letters[i-1] when the search icon takes row 0.
	 */
	public static String[] letters = new String[]{"#","A", "B", "C", "D", "E", "F", "G", "H",  
		                                          "I", "J", "K", "L", "M","N", "O", "P", "Q", "R", "S", "T", "U","V", "W", "X", "Y",   
		                                           "Z" };
    
    OnTouchingLetterChangedListener listener;  
    
    /**
     * Set on ACTION_DOWN and cleared on UP or CANCEL; onDraw draws the dark overlay while it is
     * true.
     */
    private boolean touchActive = false;
    
    /**
     * When true, row 0 is the search icon and every letter moves down one row, in both touch
     * mapping and drawing.
     */
    public boolean showSearchIcon = false;
    
    /**
     * Row last reported, -1 when nothing is touched; comparing against it makes the listener fire
     * only on a change of row.
     */
    int selectedIndex = -1;  
    Paint paint = new Paint();  
    public MySideBar(Context context) {  
        super(context);  
    }
    
	public MySideBar(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }
   
    public MySideBar(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
    } 
      
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
    	
      final int action = event.getAction();  
      final float y = event.getY();   
      final int oldChoose = selectedIndex;  
      final OnTouchingLetterChangedListener listener = this.listener;  
      // The slot comes from the share of the height. For example, height 540 and y 100 give
      // 100/540*27 = 5, which is "E" without the icon. Touch divides by the drawn row count,
      // which includes the icon row when it is shown.
      final int rows = showSearchIcon ? letters.length + 1 : letters.length;
      // Casting truncates toward zero, so a y slightly above the top (e.g. -10 of 540, giving
      // -0.5) still maps to row 0; a y at or past the bottom gives c >= rows and is ignored below.
      final int c = (int) (y / getHeight() * rows);  
      switch (action) {  
      case MotionEvent.ACTION_DOWN: 
           touchActive = true;
           // Redraws here so the overlay appears even when the row is unchanged or out of range.
           invalidate();
           // On the first Down selectedIndex is -1, so any valid row is reported; nothing is
           // reported without a listener.
           if (oldChoose != c&& listener != null) {  
              if(c > -1 && c < rows){
            	if(showSearchIcon){
            		// Because c < rows, c-1 < letters.length always holds, so rows 1 to 27 map to
            		// letters[0] to letters[26] and row 0 is the icon.
            		if(c-1 < letters.length && c-1 > -1){
            			listener.onTouchingLetterChanged(""+letters[c-1]);
            		}else if(c==0){
            			listener.onTouchingLetterChanged("搜");
            		}
            	}else{
            		listener.onTouchingLetterChanged(""+letters[c]);  
            	}
                   selectedIndex = c;  
                   invalidate();  
              } 
           }  
            
          break;  
          
      // Move repeats the Down logic without touching touchActive, so a drag reports each new row
      // once.
      case MotionEvent.ACTION_MOVE:  
           if (oldChoose != c&& listener != null) {  
              if(c > -1 && c < rows){
             	if(showSearchIcon){
            		if(c-1 < letters.length && c-1 > -1){
            			listener.onTouchingLetterChanged(""+letters[c-1]);
            		}else if(c==0){
            			listener.onTouchingLetterChanged("搜");
            		}
            	}else{
            		listener.onTouchingLetterChanged(""+letters[c]);  
            	}
                   selectedIndex = c;  
                   invalidate();  
              } 
           }  
          break;  
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:  
    	  touchActive = false;
           // Reset to -1 so the next Down reports even the same row again.
           selectedIndex = -1;  
           invalidate();  
          break;  
      default:   
                
          break;  
      }  
      
      // Consuming every event keeps later Move and Up events coming to this view.
      return true;  
    }  
      
      
    @Override  
    protected void onDraw(Canvas canvas) {  
        super.onDraw(canvas);  
        //Dark overlay while the bar is touched
        if(touchActive)
        {
        	canvas.drawColor(Color.parseColor("#40000000"));
        }
        
        
        int height = getHeight();  
        int width = getWidth();  
        // Integer division: height 540 gives 20 pixels per row without the icon; with the icon it
        // is recomputed below as 540/28 = 19.
        int singleHeight = height / letters.length; 
        
        int arraySize = letters.length; 
        if(showSearchIcon){
        	arraySize += 1;
        }
        
		Bitmap bmp = null;
		if(showSearchIcon){
			// The icon bitmap is decoded from resources on every draw while the icon is shown.
			bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.sidebar_search);
			singleHeight = height / arraySize;
		}
        
        for (int i = 0; i < arraySize; i++) {
        	
            paint.setAntiAlias(true);  
            // Paint text size is in pixels; it is set again on each pass because reset at the loop
            // end clears it.
            paint.setTextSize(13);  
            paint.setColor(Color.parseColor("#b3b3b3"));
            if (i == selectedIndex) {  
                paint.setColor(Color.parseColor("#3399ff"));  
                paint.setFakeBoldText(true);  
            }  
            
            
            if(showSearchIcon){
            	if(i>0){
            		float xPos = width/ 2- paint.measureText(letters[i-1]) / 2;  
                    // The baseline sits 5 pixels below the bottom edge of the row it is computed
                    // from; with 20-pixel rows and no icon, row 0's baseline is at y = 25.
                    float yPos = singleHeight * (i+1) + 5;  
                    canvas.drawText(letters[i-1], xPos, yPos, paint);    
            	}else{
            		float xPos = bmp.getWidth();
            		// The icon is centered horizontally and its top placed half a row plus 5
            		// pixels down.
            		canvas.drawBitmap(bmp, (width/2)-(xPos/2), 5+singleHeight/2, paint);
            	}
            }else{
            	float xPos = width/ 2- paint.measureText(letters[i]) / 2;  
                float yPos = singleHeight * (i+1) + 5;  
                canvas.drawText(letters[i], xPos, yPos, paint);  
            }
             

            // Clears the highlight color and bold, so the next row starts from the grey defaults.
            paint.reset();  
        }  
          
    }  
    
    @Override
    public boolean onTouchEvent(MotionEvent event) 
    {
		// Not reached through dispatchTouchEvent above, which handles events itself without
		// calling the superclass.
		return super.onTouchEvent(event);
	}


    /**
     * Sets interface to callback for touch event 
     * @param listener
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {  
        // Holds one listener; a new one replaces it, and null stops reports.
        this.listener = listener;  
    }  
}
