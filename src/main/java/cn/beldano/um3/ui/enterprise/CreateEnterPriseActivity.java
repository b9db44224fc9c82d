/*
 * Entry screen for creating an enterprise directory. It sets the layout and title, hides the right
 * button, and wires the back button to BackClickListener and the create button to
 * NextStepClickListener.
 */
package cn.beldano.um3.ui.enterprise;

import android.os.Bundle;
import android.widget.Button;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;

public class CreateEnterPriseActivity extends BaseActivity {
	
    TitleBar titleBar;

    Button createButton;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setLayoutResource(R.layout.activity_create_enterprise);
		 titleBar = new TitleBar(this);
		 createButton = (Button) findViewByResource(R.id.btn_create);
		 
		

		 titleBar.setTitle("创建企业通讯录");
        // With the right button hidden, back and the create button are the only actions.
        titleBar.setRightVisible(false);
        titleBar.leftButton.setOnClickListener(new BackClickListener(this));
		 createButton.setOnClickListener(new NextStepClickListener(this));
	}
	

}
