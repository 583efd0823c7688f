/*
 * Feeds the home screen list with cards, each of which builds its own content view and holder and
 * binds its own data. The adapter wraps that content in a shared frame holding a title, subtitle
 * and more icon, filled from the card on every bind. When a card has more content, its title row
 * becomes clickable, and a shared listener finds the card through the row's tag and calls its
 * onTitleClick.
 */
package com.lorvelia.steward.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvelia.api.entity.home.THomeItemEntity;
import com.lorvelia.api.entity.home.TItemInfoEntity;
import com.lorvelia.api.entity.home.TSubjectItem;
import com.lorvelia.steward.ui.index.ArticleCard;
import com.lorvelia.steward.ui.index.DiaryCard;
import com.lorvelia.steward.ui.index.HomeCard;
import com.lorvelia.steward.ui.index.PicGridDelegate;
import com.lorvelia.steward.ui.index.SubjectCardDelegate;
import com.lorvelia.wireless.to8to.R;

import java.util.List;

/**
 * 首页 ListView 列表适配器
 */
public class HomeItemAdapter extends BaseAdapter {

    private int margin = 0;

    private List<HomeCard> cards;

    private Context context;


    public HomeItemAdapter(Context context, List<HomeCard> cards) {
        this.context = context;
        this.cards = cards;
        margin=context.getResources().getDimensionPixelSize(R.dimen.main_margin_12);
    }



    /**
     * Maps the entity type to a card: 1 to SubjectCardDelegate built from the first info entry, 2
     * to PicGridDelegate, 3 to DiaryCard, 4 to ArticleCard; any other type, or type 1 with an
     * empty info list, yields null.
     */
    public static HomeCard createCard(THomeItemEntity<TItemInfoEntity> entity){
        HomeCard card=null;
        switch (entity.getType()){
            case 1:
                if (entity.getInfoList().size()>0)
                    card=new SubjectCardDelegate((TSubjectItem) entity.getInfoList().get(0));
                break;
            case 2:
                card=new PicGridDelegate(entity.getInfoList());
                break;
            case 3:
                card=new DiaryCard(entity.getInfoList());
                break;
            case 4:
                card=new ArticleCard(entity.getInfoList());
                break;
        }

        return card;
    }



    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeCard card=cards.get(position);
        HomeItemViewHolder viewHolder = null;
        // Only a fresh row has the card build its content view and holder; a recycled row keeps
        // the content built by an earlier card and is rebound, which works because getItemViewType
        // keys recycling on the card type.
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.home_list_item_base_view, null);
            View rootContent = card.createView(context, position);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width and the content's height,
            // inset by main_margin_12 on both sides.
            LinearLayout.LayoutParams contentParams=new LinearLayout.LayoutParams(-1,-2);
            contentParams.leftMargin=margin;
            contentParams.rightMargin=margin;

            ((ViewGroup) convertView).addView(rootContent, contentParams);
            viewHolder = new HomeItemViewHolder();
            viewHolder.content = card.createHolder(context, rootContent, position);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.txt_title);
            viewHolder.subTitleText = (TextView) convertView.findViewById(R.id.txt_sub_title);
            viewHolder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.relative_title);
            viewHolder.moreIcon = (ImageView) convertView.findViewById(R.id.img_more);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (HomeItemViewHolder) convertView.getTag();
        }

        viewHolder.titleText.setText(card.getTitle());
        viewHolder.subTitleText.setText(card.getSubtitle());
        card.bindHolder(this, viewHolder.content, position);
        if (card.hasMore()) {
            viewHolder.titleLayout.setOnClickListener(itemClickListener);
            // The tag carries the card so the single shared listener knows which card was clicked.
            viewHolder.titleLayout.setTag(card);
            viewHolder.moreIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.titleLayout.setOnClickListener(null);
            // Setting a null listener leaves the view clickable, so clickability is turned off
            // separately.
            viewHolder.titleLayout.setClickable(false);
            viewHolder.moreIcon.setVisibility(View.GONE);
        }
        return convertView;
    }


    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /*
    * 根据 HomeCard 的type进行判断
    *
    * */
    @Override
    public int getItemViewType(int position) {
        // The card's type decides which recycled rows this position may receive.
        return cards.get(position).getType();
    }

    private static class HomeItemViewHolder {
        TextView titleText;
        TextView subTitleText;
        ImageView moreIcon;
        RelativeLayout titleLayout;
        Object content;
    }


    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HomeCard card = (HomeCard) v.getTag();
            card.onTitleClick(v);
        }
    };


}
