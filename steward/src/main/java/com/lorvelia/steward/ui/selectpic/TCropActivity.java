package com.lorvelia.steward.ui.selectpic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lorvelia.steward.BaseActivity;
import com.lorvelia.steward.entity.LocalFile;
import com.lorvelia.wireless.to8to.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 裁剪头像：取 picPath 图片中间的正方形，缩成 300×300 存入缓存目录，
 * 以结果码 RESULT_CROPPED 返回 localFiles（一个文件）
 */
public class TCropActivity extends BaseActivity implements View.OnClickListener {

    public static final int RESULT_CROPPED = 2;
    private static final int SIZE = 300;
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        setTitle(R.string.crop_title);
        source = BitmapFactory.decodeFile(getIntent().getStringExtra("picPath"));
        ImageView imageView = findView(R.id.img_crop);
        imageView.setImageBitmap(source);
        findView(R.id.btn_crop_ok).setOnClickListener(this);
        findView(R.id.btn_crop_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_crop_ok && source != null) {
            try {
                File file = crop(source, new File(getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg"));
                ArrayList<LocalFile> files = new ArrayList<>();
                files.add(new LocalFile(file.getAbsolutePath()));
                setResult(RESULT_CROPPED, new Intent().putExtra("localFiles", files));
            } catch (IOException e) {
                toast("图片保存失败");
            }
        }
        finish();
    }

    static File crop(Bitmap source, File target) throws IOException {
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        Bitmap scaled = Bitmap.createScaledBitmap(square, SIZE, SIZE, true);
        OutputStream out = new FileOutputStream(target);
        try {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return target;
    }
}
