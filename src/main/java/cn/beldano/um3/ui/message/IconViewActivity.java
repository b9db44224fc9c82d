/*
 * Shows one image full screen in a DragImageView, taken from the file named by the path extra or,
 * when path is empty, from a Bitmap passed as the data extra. The title bar starts hidden. Touches
 * reaching the activity count as taps unless a move jumps more than 100 px, and each tap schedules
 * a delayed message on the handler. If no bitmap is obtained, the activity finishes.
 */
package cn.beldano.um3.ui.message;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.BitmapUtil;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.DragImageView;
import cn.beldano.um3.ui.view.TitleBar;

/**
 * 
 * 显示大图片界面
 * 
 */
public class IconViewActivity extends BaseActivity {
    DragImageView imageView;
    Bitmap bitmap;
    String path;
    TitleBar titleBar;
    boolean titleBarShown = false;
    int screenWidth,screenHeight,offsetY;
    private ViewTreeObserver layoutObserver ;
    private float lastX,lastY;
    Handler handler = new ToggleVisibilityHandler(this);
    private void scheduleTapAction() {
        // Clearing the pending message 0 first means quick successive taps yield a single message,
        // 250 ms after the last one: taps at 0 and 100 ms deliver once, at 350 ms.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 250);
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutResource(R.layout.activity_iconview);
        titleBar = new TitleBar(this);
        titleBar.panel.setVisibility(View.GONE);
        titleBar.setTitle("查看图片");
        
        WindowManager wm = getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        path = getIntent().getStringExtra("path");
        imageView = (DragImageView)findViewByResource(R.id.pic);
        imageView.setmActivity(this);
        
        layoutObserver = imageView.getViewTreeObserver();
        layoutObserver.addOnGlobalLayoutListener(new ScreenSizeLayoutListener(this));
        
        if(StringUtils.isEmpty(path)) {
            // The extra is cast to Bitmap, so an extra of another type throws ClassCastException,
            // while an absent extra leaves bitmap null and the activity finishes.
            bitmap = (Bitmap) this.getIntent().getParcelableExtra("data");
        } else {
            Logger.debug("image path:" + path);
            
            
            if(FileUtil.isLargeFile(path)){
                BitmapFactory.Options newOpts = new BitmapFactory.Options();
                newOpts.inJustDecodeBounds = false;
                // A sample size of 2 halves each side: a 4000x3000 file decodes to 2000x1500,
                // about 12 MB at 4 bytes per ARGB_8888 pixel instead of 48 MB.
                newOpts.inSampleSize = 2;
                newOpts.inDither = false; 
                newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bitmap = BitmapFactory.decodeFile(path, newOpts);
            }else{
                bitmap = BitmapFactory.decodeFile(path);
            }
            // A file that fails to decode shows the file_normal drawable instead of closing the
            // screen.
            if(bitmap == null) bitmap = BitmapUtil.drawableToBitmap(this.getResources().getDrawable(R.drawable.file_normal));
        }
        if(bitmap != null) {
            imageView.setImageBitmap(bitmap);
            titleBar.rightButton.setOnClickListener(new EmptyClickListener(this));
            titleBar.leftButton.setOnClickListener(new BackClickListener3(this));
            imageView.setOnClickListener(new NoOpClickListener(this));
            imageView.setOnTouchListener(new NoOpTouchListener(this));

        } else {
            finish();
        }
    }

    private boolean moved;

    @Override
    protected void onDestroy() {
        imageView = null;
        layoutObserver = null;
        path = null;
        
        // Dropping the references lets the bitmap be collected; System.gc only requests a
        // collection.
        bitmap = null;
        titleBar = null;
        System.gc();
        super.onDestroy();
    }


    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float newX,newY;
        switch(event.getAction()) {
       
        case MotionEvent.ACTION_MOVE:
            newX = event.getX();
            newY = event.getY();
            Logger.info(">>>move:"+newX+","+newY);
            // The check compares consecutive samples, not distance from the down point: a move
            // from (10,10) to (150,20) gives dx 140 and counts as moved. ACTION_DOWN does not
            // reset lastX and lastY, so a gesture's first move is measured from the previous
            // gesture's last sample.
            if(Math.abs(newX-lastX)>100 || Math.abs(newY-lastY)>100){
                Logger.info(">>>move:true");
                moved = true;
            }
            lastX = newX;
            lastY = newY;
            break;
       
        case MotionEvent.ACTION_DOWN:
            Logger.info(">>>down");
            moved = false;
          
            break;
        case MotionEvent.ACTION_UP:
            Logger.info(">>>up");
            // An up with no large jump counts as a tap, and moved is then cleared for the next
            // gesture.
            if(!moved) {
                scheduleTapAction();
            }
            moved = false;
            break;
          
        default:
            break;
        }
        return super.onTouchEvent(event);
        
    }
}
