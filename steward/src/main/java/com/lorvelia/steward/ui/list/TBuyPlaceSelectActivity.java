package com.lorvelia.steward.ui.list;

import android.content.Intent;
import android.os.Bundle;

import com.lorvelia.steward.BaseActivity;

/**
 * 选购买地点：把选好的购买类别（extras：buy_from、buy_from_id、buy_from_subid）交给编辑页填写具体地点，
 * 编辑页的结果原样带回
 */
public class TBuyPlaceSelectActivity extends BaseActivity {

    private static final int EDIT_PLACE_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(this, TEditPlaceActivity.class);
            intent.putExtra("placeName", getIntent().getStringExtra("buy_from"));
            intent.putExtra("placeId", getIntent().getStringExtra("buy_from_id"));
            intent.putExtra("placeSubId", getIntent().getStringExtra("buy_from_subid"));
            startActivityForResult(intent, EDIT_PLACE_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }
}
