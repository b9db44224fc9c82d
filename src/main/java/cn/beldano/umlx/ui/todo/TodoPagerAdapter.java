package cn.beldano.umlx.ui.todo;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

class TodoPagerAdapter extends android.support.v4.view.x{
	final LXActivityTodoMain owner;
	TodoPagerAdapter(LXActivityTodoMain owner){
		this.owner = owner;
	}
	@Override
	public void a(View container) {
		
	}

	@Override
	public int a() {
		// Page count equals the size of owner.pageViews.
		return owner.pageViews.size();
	}

	@Override
	public Object a(View v, int position) {
		((ViewPager) v).addView((View) owner.pageViews.get(position), 0);  
		return owner.pageViews.get(position);
	}

	@Override
	public boolean a(View v, Object object) {
		// True only when the key is this exact view.
		return v == object;
	}

	@Override
	public void a(View container, int position, Object object) {
		((ViewPager) container).removeView((View) owner.pageViews.get(position));  
	}

	@Override
	public void a(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public void b(View container) {
		
	}

	@Override
	public Parcelable b() {
		return null;
	}
	
}
