package cn.beldano.umlx.ui.todo;

import android.widget.RadioGroup;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;

class LevelCheckedListener implements RadioGroup.OnCheckedChangeListener{
    final TodoEditForm form;
    
    LevelCheckedListener(TodoEditForm form){
    	this.form = form;
    }
    
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Logger.printToStdout("rg_level setOnCheckedChangeListener checkedId:" + checkedId);
		
		// Level A, B and C map to 1, 2 and 3, and none maps to 0; an id outside these four leaves
		// importance as it was.
		switch (checkedId) {
		case R.id.rb_level_a:
			form.importance = 1;
			break;
		case R.id.rb_level_b:
			form.importance = 2;
			break;
		case R.id.rb_level_c:
			form.importance = 3;
			break;
		case R.id.rb_level_none:
			form.importance = 0;
			break;
		}
		Logger.printToStdout("rg_level setOnCheckedChangeListener selectedImportanId:" + form.importance);
	}
    
}
