/*
 * Builds the top-level list of storage entries the user can browse: a received-files folder when a
 * download path exists, the device root, and the external storage root when it is mounted. Each
 * resume discards the previous entries, rescans, and binds a fresh FileExplorerAdapter, so the
 * counts reflect changes made while the screen was away. onCreate only reads the intent extras and
 * wires up the list and the title bar.
 */
package cn.beldano.um3.ui.message;

import android.os.Bundle;
import android.os.Environment;
import android.view.WindowManager;
import android.widget.ListView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.FileExplorerAdapter;
import cn.beldano.um3.data.message.MessageAttachment;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;

import java.io.File;
import java.util.ArrayList;

public class FileExplorer extends BaseActivity {

    String name;
    public String number;
    private ListView listView;
    FileExplorerAdapter adapter;
    /**
     * Holds the MessageAttachment entries built by loadStorageItems, typed as Object for the
     * adapter and replaced on each resume.
     */
    ArrayList<Object> items = new ArrayList<Object>(); 
   
    
    TitleBar titleBar;
    int umid;
    /**
     * 列出收件夹、手机内存和SD卡入口
     */
    private void loadStorageItems(){
        String downpath = FileUtil.getDownloadPath();
        Logger.printToStdout( "downpath:" + downpath);
       
        //收件夹
        if(downpath != null){
            File savepaths = new File(downpath);
            MessageAttachment group = new MessageAttachment();
            group.setType(0);
            group.setName("收件夹");
            File[] savefiles = savepaths.listFiles();
            // The entry count goes into the progress field. A null listing, from a missing or
            // unreadable directory, counts as 0, and a directory named voice is left out: five
            // entries including voice gives 4.
            int i = savefiles == null ? 0 : savefiles.length;
            for(int j =0; savefiles != null && j<savefiles.length;j++)
            {
                File filtFile = savefiles[j];
                if(filtFile.isDirectory())
                {
                    // The break stops at the first match, so the count drops by at most one.
                    if(filtFile.getName().equals("voice")){i--;break;}
                }
            }
            group.setProgress(i);
            items.add(group);
        }
        
      //手机内存  
        File roots = new File("/");
        MessageAttachment group = new MessageAttachment();
        // Type 1 marks the device root entry, alongside 0 for the received folder and 2 for
        // external storage.
        group.setType(1);
        group.setName("手机内存");
        group.setProgress(roots.listFiles().length);
        items.add(group);
        
 //sd卡
        if( NetworkUtil.isSdCardMounted()){
            File sdroot = Environment.getExternalStorageDirectory();
            group = new MessageAttachment();
            group.setType(2);
            group.setName("SD卡");
            group.setProgress(sdroot.listFiles().length);
            items.add(group);
        }
  
    }
    private void initTitleBar(){
        titleBar = new TitleBar(this);
        titleBar.setTitle("文件");
        titleBar.leftButton.setOnClickListener(new BackClickListener2(this));
    }
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        this.setContentView(R.layout.fileexplorer);

        number = getIntent().getStringExtra("number");
        name = this.getIntent().getStringExtra("name");
        umid = this.getIntent().getIntExtra("umid", 0);
        Logger.printToStdout("FileExplorer number:" + number + " name:" + name + " umid:" + umid);
        
        listView = (ListView)this.findViewById(R.id.listview);
        
        initTitleBar();

        
        listView.setOnItemClickListener(new FileExplorerItemClickListener(this));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        
        // Each resume appends a full set of entries, so a non-empty list is replaced first;
        // reusing it would double every entry.
        if(items.size() > 0){
            items = new ArrayList<Object>();
        }
        
        loadStorageItems();
        
        // The adapter is built here rather than in onCreate because the list is only filled during
        // onResume.
        adapter = new FileExplorerAdapter(items, context);
        
        listView.setAdapter(adapter);
        super.onResume();
    }



}
