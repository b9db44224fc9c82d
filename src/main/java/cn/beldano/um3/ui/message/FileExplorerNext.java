/*
 * Browses one storage root chosen by the filetag extra (0 received folder, 1 device root, 2
 * external storage). It lists each directory's non-hidden entries as MessageAttachment rows, then
 * sorts them and binds them to a new FileNextAdapter on every change. pathStack keeps the browsed
 * directories with the shown one on top: loadRoot pushes the root, and goBack, which also handles
 * the system back key, pops the top and rescans the one beneath, finishing once the root itself is
 * popped. In the received folder a directory named voice is hidden at its root, and the title
 * gains a filter popup. The isonlycheck extra hides the send button and puts the adapter in
 * selection mode.
 */
package cn.beldano.um3.ui.message;

import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.FileNextAdapter;
import cn.beldano.um3.data.message.MessageAttachment;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.PopupMenu;
import cn.beldano.um3.ui.view.PopupMenuItem;
import cn.beldano.um3.ui.view.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

public class FileExplorerNext extends BaseActivity {

    String name;
    public String number;
    ListView listView;
    FileNextAdapter adapter;
    ArrayList<MessageAttachment> items = new ArrayList<MessageAttachment>();
    
    TitleBar titleBar;
    /**0:收件夹
     * 1：手机内存
     * 2：sd卡
     */
    int fileTag = -1;
    
    PopupMenu filterDialog;
    
    RelativeLayout titleLayout;
    
    int umid;
    public static String currentPath;
    
    /**
     * The bottom entry is the root path pushed by loadRoot, and goBack compares the top against
     * that root to decide whether to leave.
     */
    public Stack<String>  pathStack = new Stack<String>();
    boolean onlyCheck;
    /**
     * 获取文件夹中的文件目录
     * @param file
     * @return
     */
    ArrayList<MessageAttachment> scanDirectory(File file){
        ArrayList<MessageAttachment> list = new  ArrayList<MessageAttachment>();

        // Returns an empty list rather than null when the file is null, missing, not a directory,
        // or cannot be listed (listFiles gives null), so callers can sort and bind the result
        // directly.
        if(file == null || !file.exists() || !file.isDirectory())return list;
        final File[] files = file.listFiles();
        if(files == null)	return list;
        for(int i = 0; i < files.length; i++){
            final File f = files[i];
            // Names starting with a dot are skipped, so hidden files and folders never appear.
            if(f == null || f.getName().startsWith("."))continue;
           
            MessageAttachment fb = new MessageAttachment();
             
            // The selected flag marks a directory (true) versus a file (false), and toggleItem and
            // removeVoiceFolder rely on it. Here timestamp receives the length in bytes and size
            // receives the last-modified time, so any code reading these fields must use the same
            // mapping.
            if(f.isFile()){
                //非文件夹
                fb.setSelected(false);
                fb.setName(f.getName());
                fb.setTimestamp(f.length());
                fb.setText(f.getAbsolutePath());
                fb.setSize(f.lastModified());
            }else{
                fb.setSelected(true);
                fb.setName(f.getName());
                fb.setTimestamp(f.length());
                fb.setText(f.getAbsolutePath());
                fb.setSize(f.lastModified());
            }
            list.add(fb);
        }
        
        return list;
    }
    private void initTitleBar(){
        titleBar = new TitleBar(this);
        titleBar.setTitle("文件");
        // Without the isonlycheck extra, the right button becomes a send action; in check-only
        // mode it is left unwired.
        if(!onlyCheck){
            titleBar.setRightText("发送");
            titleBar.rightButton.setOnClickListener(new FileSendClickListener(this));
        }
        titleBar.leftButton.setOnClickListener(new ReloadClickListener(this));
        // Only the received-folder root gets a tappable title, which opens the filter popup built
        // in loadRoot.
        if(fileTag == 0){
            titleBar.titleText.setOnClickListener(new PopupClickListener(this));
        }
    }
    /**
     * 按入口类型加载根目录
     */
    private void loadRoot(int tag){
        // Needs initTitleBar to have run, since every case retitles the bar. The root path is
        // pushed only if the directory exists; otherwise items keeps its empty initial list and
        // the stack stays empty, so back finishes at once.
        File file = null;
        switch(tag){
        case 0:
            titleBar.setTitle("收件夹");
            String downpath = FileUtil.getDownloadPath();
            if(downpath != null){
                file = new File(downpath);
                if(file.exists()){
                    items = scanDirectory(file);
                    removeVoiceFolder();
                    pathStack.push(downpath);
                }
            }
            // The filter popup and the ▼ marker are added even when the download path is missing.
            initFilterDialog();
            Spanned filterText = Html.fromHtml("<font size=\"3\">&nbsp;▼</font>");
            titleBar.titleText.append(filterText);
            break;
        case 1:
            titleBar.setTitle("手机内存");
            file = new File("/");
            if(file.exists()){
                items = scanDirectory(file);
                pathStack.push("/");
                
            }
            break;
        case 2:
            titleBar.setTitle("SD卡");
            file = Environment.getExternalStorageDirectory();
            if(file.exists()){
                items = scanDirectory(file);
                pathStack.push(file.getAbsolutePath());
            }
            break;
        }
    }
    /**
     * 显示列表
     * @param attachments
     */
    void showItems(ArrayList<MessageAttachment> attachments){
        // Sorts the passed list in place, so when it is the items field, the field itself is
        // reordered. A new adapter is bound on each call rather than the old one being updated.
        Collections.sort(attachments,FileUtil.fileComparator);
         adapter = new FileNextAdapter(attachments, context);
         if(onlyCheck) adapter.selectionMode = true;
         listView.setAdapter(adapter);
        
    }
    
    private void initFilterDialog(){
        // This local list shadows the items field, so building the popup leaves the file rows
        // untouched; the five filter entries keep the order in which they are added.
        List<PopupMenuItem> items = new ArrayList<PopupMenuItem>();
        PopupMenuItem item0 = new PopupMenuItem("全部");
        item0.setVisible(false);
        PopupMenuItem item1 = new PopupMenuItem("文档");
        item1.setVisible(false);
        PopupMenuItem item2 = new PopupMenuItem("图片");
        item2.setVisible(false);
        PopupMenuItem item3 = new PopupMenuItem("音乐");
        item3.setVisible(false);
        PopupMenuItem item4 = new PopupMenuItem("视频");
        item4.setVisible(false);
      
        items.add(item0);
        items.add(item1);
        items.add(item2);
        items.add(item3);
        items.add(item4);
        
        FileTypeFilterListener listener = new FileTypeFilterListener(this);
        
        filterDialog = new PopupMenu(context, items);
        filterDialog.setItemListener(listener);
    }
    
    /**
     * 非文件夹项加载缩略图
     */
    final void toggleItem(int index) {
        // The index must lie within the adapter's list, or get throws.
        MessageAttachment item = adapter.items.get(index);
        if(item == null)    return;
        // Only file rows (selected false) go on, and for each of them the adapter loads a
        // thumbnail from the absolute path held in text.
        if(!item.selected){
            if(FileUtil.isImageFile(item.getName())){}
                adapter.loadThumbnail(item.getText());
        }
    }
    
    final void goBack(){
        String parentpath = null;
       // With an empty stack, parentpath stays null and the activity simply finishes.
       if(!pathStack.isEmpty()) {
           parentpath = pathStack.peek();
           
       }
       Logger.printToStdout("parentpath"+parentpath);
       if(parentpath !=null){
           File parentDir = null;
           switch(fileTag){
            case 0:
                String downpath = FileUtil.getDownloadPath();
                Logger.printToStdout( "downpath:" + downpath);
                // If the download path is null here, nothing happens and the activity stays open.
                if(downpath != null){
                    // Trace with stack [downpath, downpath/docs]: the top differs from downpath,
                    // so docs is popped and downpath is rescanned with voice hidden again. The
                    // next back finds downpath on top, pops it and finishes.
                    if(downpath.equals(parentpath)){
                         if(!pathStack.isEmpty())pathStack.pop();
                         finish();
                    }else{
                        pathStack.pop();
                            parentpath = pathStack.peek();
                            Logger.printToStdout( "parentpath0:"+parentpath);
                            parentDir = new File(parentpath);
                            items = scanDirectory(parentDir);
                            if(downpath.equals(parentpath))removeVoiceFolder();
                            showItems(items);
                        }
                }
                break;
            case 1:
               // For the device root, the root path is the literal "/" that loadRoot pushed.
               if("/".equals(parentpath)){
                   if(!pathStack.isEmpty())pathStack.pop();
                   finish();
               }else if(parentpath!=null){
                   pathStack.pop();
                   parentpath = pathStack.peek();
                   Logger.printToStdout( "parentpath1:"+parentpath);
                   parentDir = new File(parentpath);
                   items = scanDirectory(parentDir);
                   showItems(items);
               }
               break;
            case 2:
                // The external storage root is compared by absolute path, matching what loadRoot
                // pushed.
                String sdpath = Environment.getExternalStorageDirectory().getAbsolutePath();
                if(sdpath != null){
                    if(sdpath.equals(parentpath)){
                        if(!pathStack.isEmpty())pathStack.pop();
                        finish();
                   }else{
                       pathStack.pop();
                       parentpath = pathStack.peek();
                       Logger.printToStdout( "parentpath2:"+parentpath);
                       parentDir = new File(parentpath);
                       items = scanDirectory(parentDir);
                       showItems(items);
                   }
               }
            }
           
       }else{
           finish();
       }
      
    }
    /**
     * 去掉voice文件夹
     */
    final void removeVoiceFolder(){
    	// Removes only the first directory named voice (selected true), while a file named voice
    	// stays. The break also avoids skipping the element that shifts into index i after a
    	// removal.
    	for(int i =0; i<items.size(); i++){
			MessageAttachment fb = items.get(i);
			Logger.printToStdout("fb.getFile_name():"+fb.getName());
			if(fb.getName().equals("voice") && fb.isSelected()){
				items.remove(i);
				break;
			}
		}
	}
    
   
    
    @Override
    public void onBackPressed() {
          // Back walks up one directory instead of closing the screen directly.
          goBack();
    }
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        this.setContentView(R.layout.fileexplorer_next);

        // The extras must be read before initTitleBar, which checks onlyCheck and fileTag, and
        // initTitleBar must run before loadRoot, which retitles the bar.
        fileTag = getIntent().getIntExtra("filetag", -1);
        number = getIntent().getStringExtra("number");
        name = this.getIntent().getStringExtra("name");
        umid = this.getIntent().getIntExtra("umid", 0);
        onlyCheck = this.getIntent().getBooleanExtra("isonlycheck", false);
        
        initTitleBar();
        
        listView = (ListView)this.findViewById(R.id.listview);
        titleLayout = (RelativeLayout)this.findViewById(R.id.title);
        
        loadRoot(fileTag);
        // Binds whatever loadRoot produced, which is an empty list when the root was missing.
        showItems(items);
        
        listView.setOnItemClickListener(new FileItemClickListener(this));
        listView.setOnItemLongClickListener(new FileItemLongClickListener(this));
        listView.setOnScrollListener(new FileScrollListener(this));
        
        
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
        super.onResume();
    }
    
    
    
    


}
