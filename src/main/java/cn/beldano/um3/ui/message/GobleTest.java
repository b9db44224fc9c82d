/*
 * Debug screen that registers itself under the key Goble_test with the application's may-know and
 * stranger-card protocols, shows a fixed list of test labels, and logs whatever those protocols
 * call back with. The registration in onCreate and the removal under the same key in onDestroy
 * must stay paired, or the protocols' listener collections keep a reference to the destroyed
 * activity.
 */
package cn.beldano.um3.ui.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.beldano.um3.data.ContactEntry;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.circle.MayKnowBean;
import cn.beldano.um3.protocol.circle.CircleMayKnowListener;
import cn.beldano.um3.protocol.circle.StrangerCardListener;
import cn.beldano.um3.toolKits.Logger;

import java.util.ArrayList;
import java.util.List;

public class GobleTest extends Activity implements CircleMayKnowListener, StrangerCardListener {
    Context context = this;
    MyApp app;
    ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(this, "onCreate");
        
        app = (MyApp) this.getApplication();
        app.mayKnowProtocol.listeners.put("Goble_test", this);
        app.strangerCardProtocol.listeners.put("Goble_test", this);
        
        listView = new ListView(this);
        setContentView(listView);
        // Row positions follow the order in which buildTestItems adds its labels, so inserting or
        // reordering labels shifts the positions that clicks report.
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_expandable_list_item_1, buildTestItems()));
        listView.setOnItemClickListener(new TestMenuItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // Removal uses the exact key registered in onCreate; a different key would leave this
        // activity registered.
        app.mayKnowProtocol.listeners.remove("Goble_test");
        app.strangerCardProtocol.listeners.remove("Goble_test");
        super.onDestroy();
    }
    
    private List<String> buildTestItems(){
        List<String> testItemList = new ArrayList<String>();
        testItemList.add("100.Protocol_GetStrangerCarte");
        testItemList.add("32.Protocol_CircleGetAllKindsUMuser");
        testItemList.add("后台上载框架测试");
        testItemList.add("多功能名片");
        testItemList.add("新的激活界面");
        testItemList.add("js调用本地代码");
        testItemList.add("textView link");
        return testItemList;
    }
    
    
    @Override
    public void onMayKnowList(List<Object> list) {
        Logger.info("onGetAllKindsUMuserResponsed");
        // The list is cast through a raw List without any checks, so an element that is not a
        // MayKnowBean throws ClassCastException when the loop reaches it.
        for(MayKnowBean bean:(List<MayKnowBean>)(List)list){
            Logger.info("umid:"+bean.getUmid()+"|cell:"+bean.getName());
        }
    }
    
    @Override
    public void onStrangerInfo(ContactEntry contact) {
        Logger.info("onStrangerCartInfoReponsed");
        // Each line prints a card field under its label; a stranger's card fills only name,
        // sex, birthday, signature and umid, so the others print empty.
        Logger.info("地址："+contact.getAddress());
        Logger.info("手机："+contact.getMobile());
        Logger.info("公司："+contact.getRemark());
        Logger.info("姓名："+contact.getName());
        Logger.info("职位："+contact.getName());
        Logger.info("性别："+contact.getGender());
        Logger.info("UMID："+contact.getUmid());
    }

    @Override
    public void onAvatarLoaded(Bitmap bmp, int umid) {
        // Only the callback itself is logged; the bitmap and umid are ignored, as is reqid in
        // onError.
        Logger.info("onStrangerCartIconReponsed");
    }

    @Override
    public void onError(int reqid) {
        Logger.info("onFail");
    }
}
