/*
 * Lists star-level rows, one for each string in the given array. Each row shows its level number,
 * the string itself, and five star images that AppUtils.setStarLevel sets from the part of the
 * string before the first "-".
 */
package com.lorvelia.steward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.wireless.to8to.R;

import java.util.Arrays;

public class StarLevelAdapter extends BaseHolderAdapter<StarLevelAdapter.StarLevelHolder, String> {

    private Context context;

    public StarLevelAdapter(Context context, String[] items) {
        // Arrays.asList wraps the array in a fixed-size list backed by it, so rows cannot be added
        // or removed, and writes to the array show up in the list.
        super(context, Arrays.asList(items));
        this.context = context;
    }

    @Override
    public StarLevelHolder initHolder(View view, String s, int i) {
        StarLevelHolder holder = new StarLevelHolder();
        holder.level = (TextView) view.findViewById(R.id.txt_level);
        holder.score = (TextView) view.findViewById(R.id.txt_score);
        holder.star1 = (ImageView) view.findViewById(R.id.img_star_1);
        holder.star2 = (ImageView) view.findViewById(R.id.img_star_2);
        holder.star3 = (ImageView) view.findViewById(R.id.img_star_3);
        holder.star4 = (ImageView) view.findViewById(R.id.img_star_4);
        holder.star5 = (ImageView) view.findViewById(R.id.img_star_5);
        return holder;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.find_company_star_list_item, null);
        return view;
    }

    @Override
    public void bindView(StarLevelHolder holder, String s, int i) {
        // Levels count from 1, so position 0 reads "1级".
        holder.level.setText((i + 1) + "级");
        holder.score.setText(s);
        // Only the text before the first "-" decides the stars: "3-4" gives "3", and a string with
        // no "-" is passed whole.
        String[] arr = s.split("-");
        String star = arr[0];
        AppUtils.setStarLevel(
                context,
                holder.star1,
                holder.star2,
                holder.star3,
                holder.star4,
                holder.star5,
                star
        );
    }

    static class StarLevelHolder {
        TextView level;
        TextView score;
        ImageView star1;
        ImageView star2;
        ImageView star3;
        ImageView star4;
        ImageView star5;
    }
}
