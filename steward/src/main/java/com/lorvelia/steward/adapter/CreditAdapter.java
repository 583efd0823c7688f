/*
 * Binds each credit history record to a row from credits_list_item: initHolder looks up the score,
 * rule name and date text views once per row, and bindView writes the record's values into them.
 */
package com.lorvelia.steward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvelia.api.entity.user.TCredit;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

/**
 * 专为兑换历史设计的adapter
 */
public class CreditAdapter extends BaseHolderAdapter<CreditAdapter.CreditViewHolder, TCredit> {


    public CreditAdapter(Context context, List<TCredit> font) {
        super(context, font);
    }


    @Override
    public CreditViewHolder initHolder(View view, TCredit data, int index) {
        CreditViewHolder creditViewHolder = new CreditViewHolder();
        creditViewHolder.score = (TextView) view.findViewById(R.id.txt_score);
        creditViewHolder.dateLine = (TextView) view.findViewById(R.id.txt_date_line);
        creditViewHolder.ruleName = (TextView) view.findViewById(R.id.txt_rule_name);
        return creditViewHolder;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item layout's root layout_* attributes are not
        // applied, since there is no parent to build layout params from.
        return inflater.inflate(R.layout.credits_list_item, null);
    }


    @Override
    public void bindView(CreditViewHolder creditViewHolder, TCredit tCredit, int index) {
        // The score is shown with the 积分 suffix, so a score of 50 reads 50积分.
        creditViewHolder.score.setText(tCredit.getScore()+"积分");
        creditViewHolder.ruleName.setText(tCredit.getRuleName());
        creditViewHolder.dateLine.setText(tCredit.getDateLine());
    }



    static class CreditViewHolder {
        private TextView score;
        private TextView ruleName;
        private TextView dateLine;
    }

}
