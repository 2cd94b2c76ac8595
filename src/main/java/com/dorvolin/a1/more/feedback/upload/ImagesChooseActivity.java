/*
 * Lets the user pick up to available_count jpeg or png images from external storage and returns
 * their paths to the caller. onCreate starts LoadImagesTask on a plain thread, which reads the
 * media store and groups images into one ImageFolder per directory plus an all-images folder. It
 * hands them to the main thread, where ChooseHandler closes the progress dialog, fills the grid
 * through loadSelectedFolder and builds the folder popup. Tapping the bottom bar opens the popup,
 * and picking a folder replaces the grid adapter, which drops the selection. The confirm button
 * sends the grid adapter's selected paths back as "selected_paths" with RESULT_OK.
 */
package com.dorvolin.a1.more.feedback.upload;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.a1.R;
import com.dorvolin.a1.base.BaseActivity;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class ImagesChooseActivity extends BaseActivity implements View.OnClickListener, ImageFolderListener {


    private GridView gridView;
    private List<String> imagePaths;
    private TextView folderNameView;
    private TextView confirmView;
    private View backButton;
    RelativeLayout bottomBar;
    /**
     * Built by showFolderPopup after the scan and null until then, so FolderClickListener does
     * nothing before that.
     */
    FolderPopupWindow folderPopup;
    /**
     * selectedPaths and selectedCount are filled only when confirm is pressed, just before finish;
     * the live selection is in gridAdapter.selected.
     */
    HashSet<String> selectedPaths = new HashSet<>();
    ImageGridAdapter gridAdapter;
    ArrayList<ImageFolder> folders = new ArrayList<>();
    /**
     * The folder shown in the grid: set by the scan to the all-images folder, or null when no
     * image was found.
     */
    ImageFolder folderAdapter;
    ProgressDialog progressDialog;
    int selectedCount = 0;//当前选中的照片的个数

    private int screenHeight;
    /**
     * Created with the activity on the main thread, so its messages are handled there.
     */
    Handler handler = new ChooseHandler(this);
    /**
     * The most images that may be selected, from the "available_count" extra; it is 0 when the
     * extra is absent, which lets no image be selected.
     */
    public int availableCount = 0;


    public ArrayList<String> listImagesInFolder(String dirPath) {
        // listFiles returns null when the path is not a readable directory; that case gives an
        // empty list rather than an exception.
        File[] files = new File(dirPath).listFiles(new ImageFileFilter(this));
        if (files == null) {
            return new ArrayList<String>();
        }
        // Sorted newest first by file modification time.
        Arrays.sort(files, new ImageFileComparator(this));
        ArrayList<String> imagePaths = new ArrayList<String>();
        for (File f : files) {
            imagePaths.add(f.getAbsolutePath());
        }
        return imagePaths;
    }

    final void loadSelectedFolder() {
        if (folderAdapter == null) {
            Toast.makeText(getApplicationContext(), "一张图片没扫描到", Toast.LENGTH_SHORT).show();
        } else {
            // The all-images folder uses the paths the scan collected. Any other folder is read
            // from disk again, so it shows the directory's current jpg and png files, including
            // any the media store did not return.
            if (folderAdapter.isAllFolder()) {
                imagePaths = folderAdapter.getImagePaths();
            } else {
                File folderFile = new File(folderAdapter.getDirPath());
                imagePaths = listImagesInFolder(folderFile.getAbsolutePath());
            }
            // A new adapter starts with no selection.
            gridAdapter = new ImageGridAdapter(getApplicationContext(), imagePaths, R.layout.item_photo_chooser, confirmView, availableCount);
            gridView.setAdapter(gridAdapter);
            folderNameView.setText(folderAdapter.getName());
        }
    }


    final void showFolderPopup() {
        // The popup is 90% of the screen height: on a 1920-pixel screen, 1728 pixels. It is built
        // once per scan, from the folders list that was filled on the main thread.
        folderPopup = new FolderPopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.9), folders, LayoutInflater.from(getApplicationContext()).inflate(R.layout.show_folders, null));
        folderPopup.setOnDismissListener(new PopupDismissListener(this));
        folderPopup.setImageFolderListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_chooser);
        if (getIntent() != null) {
            availableCount = getIntent().getIntExtra("available_count", 0);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        findViews();
        loadImagesFromStorage();
        setListeners();
    }


    private void loadImagesFromStorage() {
        // The scan runs only with external storage mounted. Otherwise there is no dialog, no
        // folder popup and no grid adapter, and confirm returns an empty list.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            progressDialog = ProgressDialog.show(this, null, "正在加载...");
            // The media store query runs off the main thread; the dialog stays up until
            // ChooseHandler dismisses it.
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
        // The new adapter has no selection, so the label is reset to zero to match.
        confirmView.setText("确定(" + "0" + ")");
        gridView.setAdapter(gridAdapter);
        folderNameView.setText(folder.getName());
        // Dismissing fires PopupDismissListener, which restores full window opacity.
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

    /** Sets the dim behind the folder list: 1 for none. */
    final void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // This is the alpha of the whole activity window, so 0.3 fades everything behind the
        // popup, which sits in its own window.
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * A folder of images: its directory, first image, name and count. The "all images" folder
     * carries its own path list instead of a directory.
     */
    public static class ImageFolder {
        private String dirPath;
        private String firstImagePath;
        private String name;
        private int count;
        private List<String> imagePaths;

        /**
         * Only the all-images folder, built by LoadImagesTask, has a path list; per-directory
         * folders leave it null.
         */
        public boolean isAllFolder() {
            return imagePaths != null;
        }

        public List<String> getImagePaths() {
            return imagePaths;
        }

        public String getDirPath() {
            return dirPath;
        }

        public String getName() {
            return name;
        }
    }

    /** The folder list, shown above the bottom bar; a tap tells the listener. */
    static class FolderPopupWindow extends PopupWindow {
        private ImageFolderListener imageFolderListener;

        FolderPopupWindow(int width, int height, final List<ImageFolder> folders, View contentView) {
            // Focusable, so the popup takes touches and the back key while it is open.
            super(contentView, width, height, true);
            // A transparent background together with setOutsideTouchable lets a tap outside close
            // the popup.
            setBackgroundDrawable(new ColorDrawable(0));
            setOutsideTouchable(true);
            ListView list = (ListView) contentView.findViewById(R.id.folder_list);
            list.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return folders.size();
                }

                @Override
                public ImageFolder getItem(int position) {
                    return folders.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = convertView != null ? convertView
                            : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false);
                    ImageFolder folder = getItem(position);
                    ((TextView) view.findViewById(R.id.folder_name)).setText(folder.name);
                    ((TextView) view.findViewById(R.id.folder_count)).setText(String.valueOf(folder.count));
                    // Each row shows the folder's newest image, cropped to 96 by 96 pixels.
                    Picasso.with(parent.getContext()).load(new File(folder.firstImagePath)).resize(96, 96).centerCrop()
                            .into((ImageView) view.findViewById(R.id.folder_image));
                    return view;
                }
            });
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (imageFolderListener != null) {
                        // The folder comes from the same list the adapter shows, so the position
                        // maps to it directly.
                        imageFolderListener.onFolderSelected(folders.get(position));
                    }
                }
            });
        }

        void setImageFolderListener(ImageFolderListener listener) {
            imageFolderListener = listener;
        }
    }

    /**
     * The images of one folder. A tap selects or unselects an image, at most availableCount of
     * them; the confirm button shows "确定(n)".
     */
    static class ImageGridAdapter extends BaseAdapter {
        private final Context context;
        private final List<String> paths;
        private final int layoutId;
        private final TextView confirmView;
        private final int availableCount;
        /**
         * Kept in tap order, which is the order ConfirmClickListener returns; a folder change
         * replaces the adapter and so clears it.
         */
        final ArrayList<String> selected = new ArrayList<String>();

        ImageGridAdapter(Context context, List<String> paths, int layoutId, TextView confirmView, int availableCount) {
            this.context = context;
            // A null path list is treated as empty.
            this.paths = paths == null ? new ArrayList<String>() : paths;
            this.layoutId = layoutId;
            this.confirmView = confirmView;
            this.availableCount = availableCount;
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public String getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
            final String path = getItem(position);
            final ImageView image = (ImageView) view.findViewById(R.id.id_item_image);
            final View check = view.findViewById(R.id.id_item_select);
            // Thumbnails are decoded at 200 by 200 and cropped, not at full size.
            Picasso.with(context).load(new File(path)).resize(200, 200).centerCrop().into(image);
            // Recycled cells take their check state from selected, not from the image they showed
            // before.
            check.setSelected(selected.contains(path));
            // A new listener on each bind captures this cell's path and check view.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap unselects a selected image, selects an image while the count is below
                    // availableCount, and otherwise changes nothing. With availableCount 2 and two
                    // images picked, a third tap leaves the label at 确定(2).
                    if (selected.contains(path)) {
                        selected.remove(path);
                    } else if (selected.size() < availableCount) {
                        selected.add(path);
                    } else {
                        return;
                    }
                    check.setSelected(selected.contains(path));
                    confirmView.setText("确定(" + selected.size() + ")");
                }
            });
            return view;
        }
    }

    /** After the scan: closes the progress dialog, shows the chosen folder and builds the folder list. */
    static class ChooseHandler extends Handler {
        private final ImagesChooseActivity activity;

        ChooseHandler(ImagesChooseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity.progressDialog != null) activity.progressDialog.dismiss();
            // loadSelectedFolder needs folderAdapter set and showFolderPopup needs folders filled;
            // the posted runnable does both before it sends this message, and the message code is
            // not read.
            activity.loadSelectedFolder();
            activity.showFolderPopup();
        }
    }

    /** jpg, jpeg and png files. */
    static class ImageFileFilter implements FilenameFilter {
        ImageFileFilter(ImagesChooseActivity activity) {
        }

        @Override
        public boolean accept(File dir, String filename) {
            // Lower-cased with a fixed locale, so IMG.JPG and photo.Png match too.
            String name = filename.toLowerCase(Locale.US);
            return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
        }
    }

    /** Newest file first. */
    static class ImageFileComparator implements Comparator<File> {
        ImageFileComparator(ImagesChooseActivity activity) {
        }

        @Override
        public int compare(File a, File b) {
            // The arguments are swapped for descending order: b at 200 and a at 100 give a
            // positive result, placing a after b.
            return Long.compare(b.lastModified(), a.lastModified());
        }
    }

    /** The folder list closed: the screen is no longer dimmed. */
    static class PopupDismissListener implements PopupWindow.OnDismissListener {
        private final ImagesChooseActivity activity;

        PopupDismissListener(ImagesChooseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss() {
            activity.setWindowAlpha(1.0f);
        }
    }

    /**
     * Scans the media store for jpeg and png images: one folder per directory, plus "所有图片"
     * first, which is shown first (none when no image was found).
     */
    static class LoadImagesTask implements Runnable {
        private final ImagesChooseActivity activity;

        LoadImagesTask(ImagesChooseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            ImageFolder all = new ImageFolder();
            all.name = "所有图片";
            all.imagePaths = new ArrayList<String>();
            ArrayList<ImageFolder> found = new ArrayList<ImageFolder>();
            HashSet<String> dirs = new HashSet<String>();
            // Only the file path column is read, for jpeg and png rows, newest first.
            Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA},
                    MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    File parent = path == null ? null : new File(path).getParentFile();
                    // Rows with no path or no parent directory are skipped entirely.
                    if (parent == null) continue;
                    all.imagePaths.add(path);
                    // dirs keeps one folder per directory; because rows come newest first, the
                    // first row seen for a directory supplies its cover image.
                    if (!dirs.add(parent.getAbsolutePath())) continue;
                    // The count comes from listing the directory on disk, so it can differ from
                    // the number of media store rows for it; an unreadable directory counts 0.
                    String[] images = parent.list(new ImageFileFilter(activity));
                    ImageFolder folder = new ImageFolder();
                    folder.dirPath = parent.getAbsolutePath();
                    folder.name = parent.getName();
                    folder.firstImagePath = path;
                    folder.count = images == null ? 0 : images.length;
                    found.add(folder);
                }
                cursor.close();
            }
            ImageFolder shown = null;
            // The all-images folder goes first and is the one shown, but only when at least one
            // image was found; otherwise folderAdapter becomes null and loadSelectedFolder shows
            // the toast.
            if (!all.imagePaths.isEmpty()) {
                all.count = all.imagePaths.size();
                all.firstImagePath = all.imagePaths.get(0);
                found.add(0, all);
                shown = all;
            }
            final ImageFolder chosen = shown;
            final ArrayList<ImageFolder> folders = found;
            // folders and folderAdapter are replaced on the main thread, where the adapters read
            // them, and only then is the handler told to continue.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.folders.clear();
                    activity.folders.addAll(folders);
                    activity.folderAdapter = chosen;
                    activity.handler.sendEmptyMessage(0x110);
                }
            });
        }
    }

    /** The bottom bar opens the folder list over a dimmed screen. */
    static class FolderClickListener implements View.OnClickListener {
        private final ImagesChooseActivity activity;

        FolderClickListener(ImagesChooseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Before the scan has finished, or when it never ran, there is no popup to show.
            if (activity.folderPopup == null) return;
            activity.folderPopup.showAsDropDown(activity.bottomBar, 0, 0);
            activity.setWindowAlpha(0.3f);
        }
    }

    /** 确定: returns the selected image paths (extra "selected_paths") to the screen that asked. */
    static class ConfirmClickListener implements View.OnClickListener {
        private final ImagesChooseActivity activity;

        ConfirmClickListener(ImagesChooseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Copied so the result does not share the adapter's list; with no adapter the result
            // is empty.
            ArrayList<String> paths = activity.gridAdapter == null ? new ArrayList<String>()
                    : new ArrayList<String>(activity.gridAdapter.selected);
            activity.selectedPaths.clear();
            activity.selectedPaths.addAll(paths);
            activity.selectedCount = paths.size();
            Intent data = new Intent();
            data.putStringArrayListExtra("selected_paths", paths);
            // RESULT_OK is sent even when nothing is selected.
            activity.setResult(RESULT_OK, data);
            activity.finish();
        }
    }
}
