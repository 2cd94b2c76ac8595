package com.dorvolin.a1.more.feedback.upload;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class ImagesChooseActivity extends BaseActivity implements View.OnClickListener, ImageFolderListener {


    private GridView gridView;
    private List<String> imagePaths;
    private TextView folderNameView;
    private TextView confirmView;
    private View backButton;
    RelativeLayout bottomBar;
    FolderPopupWindow folderPopup;
    HashSet<String> selectedPaths = new HashSet<>();
    ImageGridAdapter gridAdapter;
    ArrayList<ImageFolder> folders = new ArrayList<>();
    ImageFolder folderAdapter;
    ProgressDialog progressDialog;
    int selectedCount = 0;//当前选中的照片的个数

    private int screenHeight;
    Handler handler = new ChooseHandler(this);
    public int availableCount = 0;


    public ArrayList<String> listImagesInFolder(String dirPath) {
        File[] files = new File(dirPath).listFiles(new ImageFileFilter(this));
        // The paths are returned as absolute paths, in the order set by ImageFileComparator.
        Arrays.sort(files, new ImageFileComparator(this));
        ArrayList<String> imagePaths = new ArrayList<String>();
        for (File f : files) {
            imagePaths.add(f.getAbsolutePath());
        }
        return imagePaths;
    }

    final void loadSelectedFolder() {
        // A null folder means none has been chosen, and the user is told that no image was found.
        if (folderAdapter == null) {
            Toast.makeText(getApplicationContext(), "一张图片没扫描到", 0).show();
        } else {
            // The "all" folder already carries its path list. Other folders are listed from disk
            // again on each selection.
            if (folderAdapter.isAllFolder()) {
                imagePaths = folderAdapter.getImagePaths();
            } else {
                File folderFile = new File(folderAdapter.getDirPath());
                imagePaths = listImagesInFolder(folderFile.getAbsolutePath());
            }
            gridAdapter = new ImageGridAdapter(getApplicationContext(), imagePaths, R.layout.item_photo_chooser, confirmView, availableCount);
            gridView.setAdapter(gridAdapter);
            folderNameView.setText(folderAdapter.getName());
        }
    }


    final void showFolderPopup() {
        // The popup is 90% of the screen height, e.g. 1920 px gives 1728 px. It is rebuilt on
        // every call, with its listeners attached again.
        folderPopup = new FolderPopupWindow((int) LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.9), folders, LayoutInflater.from(getApplicationContext()).inflate(R.layout.show_folders, null));
        folderPopup.setOnDismissListener(new PopupDismissListener(this));
        folderPopup.setImageFolderListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_chooser);
        if (getIntent() != null) {
            // availableCount stays 0 when the extra is missing. It is handed unchanged to every
            // grid adapter.
            availableCount = getIntent().getIntExtra("available_count", 0);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        // Views must be found first, because both the loading and the listeners use them.
        findViews();
        loadImagesFromStorage();
        setListeners();
    }


    private void loadImagesFromStorage() {
        // The scan runs only on mounted external storage. The progress dialog is shown before the
        // background thread starts.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            progressDialog = ProgressDialog.show(this, null, "正在加载...");
            new Thread(new LoadImagesTask(this)).start();
        } else {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
        }
    }


    private void findViews() {
        gridView = (GridView) findViewById(R.id.gridview);
        folderNameView = (TextView) findViewById(R.id.floder_name);
        confirmView = (TextView) findViewById(R.id.send_btn);
        bottomBar = (RelativeLayout) findViewById(R.id.rl_floder_bar);
        backButton = findViewById(R.id.title_back);
        backButton.setOnClickListener(this);
    }

    private void setListeners() {
        bottomBar.setOnClickListener(new FolderClickListener(this));
        confirmView.setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    public void onFolderSelected(ImageFolder folder) {
        if (folder.isAllFolder()) {
            imagePaths = folder.getImagePaths();
        } else {
            File folderFile = new File(folder.getDirPath());
            imagePaths = listImagesInFolder(folderFile.getAbsolutePath());
        }
        gridAdapter = new ImageGridAdapter(getApplicationContext(), imagePaths, R.layout.item_photo_chooser, confirmView, availableCount);
        // A fresh adapter is built, so the count on the confirm button is reset to 0 to match.
        confirmView.setText("确定(" + "0" + ")");
        gridView.setAdapter(gridAdapter);
        folderNameView.setText(folder.getName());
        // The popup is closed only after the grid and the folder name have switched.
        folderPopup.dismiss();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }


}
