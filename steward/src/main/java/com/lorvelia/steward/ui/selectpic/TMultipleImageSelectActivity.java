package com.lorvelia.steward.ui.selectpic;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.steward.BaseActivity;
import com.lorvelia.steward.entity.LocalFile;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选图：列出手机里的图片，点选后“完成”以 RESULT_OK 返回 localFiles。
 * extras：selectHead 为 true 时选头像，只能选一张
 */
public class TMultipleImageSelectActivity extends BaseActivity {

    private static final int MAX_COUNT = 9;
    private final List<String> paths = new ArrayList<>();
    private final List<String> selected = new ArrayList<>();
    private boolean selectHead;
    private TextView txtDone;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);
        setTitle(R.string.select_pic_title);
        selectHead = getIntent().getBooleanExtra("selectHead", false);
        loadImages();
        GridView gridView = findView(R.id.grid_images);
        txtDone = findView(R.id.txt_select_done);
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(paths.get(position));
            }
        });
        txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        updateDone();
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            paths.add(cursor.getString(0));
        }
        cursor.close();
    }

    private void toggle(String path) {
        if (selected.remove(path)) {
            // 已选的再点一次取消
        } else if (selectHead) {
            selected.clear();
            selected.add(path);
        } else if (selected.size() < MAX_COUNT) {
            selected.add(path);
        } else {
            toast(String.format("最多选择%d张图片", MAX_COUNT));
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        txtDone.setEnabled(!selected.isEmpty());
        txtDone.setText(getString(R.string.select_pic_done, selected.size()));
    }

    private void done() {
        ArrayList<LocalFile> files = new ArrayList<>();
        for (String path : selected) {
            files.add(new LocalFile(path));
        }
        setResult(RESULT_OK, new Intent().putExtra("localFiles", files));
        finish();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(TMultipleImageSelectActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            int size = parent.getWidth() / 3;
            imageView.setLayoutParams(new GridView.LayoutParams(size, size));
            String path = paths.get(position);
            imageLoader.displayImage(imageView, path);
            imageView.setAlpha(selected.contains(path) ? 0.5f : 1f);
            return imageView;
        }
    }
}
