/*
 * Lists membership offers (Gds) as item_viplist rows showing name, price, a struck-through price
 * of twice that amount and a promo line for the first three positions. One selected index drives
 * the highlighted background and records that item's gid. Row clicks go to a MyOnItemClickListener
 * with the position bound to the row.
 */
package zxing.activity.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.virtualapp.R;
import io.virtualapp.bean.Gds;
import io.virtualapp.widgets.MyOnItemClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class VipListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context mContext;
    private List<Gds> mList = new ArrayList<Gds>();
    private LayoutInflater mInflater;
    private MyOnItemClickListener onItemClickListener;
    private int gid;
    /**
     * Index of the highlighted row; 0 by default, so the first row starts selected.
     */
    private int selectPos = 0;
    private int getcurrentPosition() {
      return selectPos;
    }

    public VipListAdapter(Context context, List<Gds> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
        selectPos = 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VipMemberHolder holder = null;
        View view = null;
        if (view == null) {

            view = mInflater.inflate(R.layout.item_viplist, parent, false);
            holder = new VipMemberHolder(view);
            view.setTag(holder);
        } else {
            holder = (VipMemberHolder) view.getTag();
        }
        if(view!=null){
            // The adapter handles clicks for every row; onClick reads the position tag set during
            // binding.
            view.setOnClickListener(this);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof VipMemberHolder){
            Gds recyclerData = mList.get(position);
            VipMemberHolder memberHolder = (VipMemberHolder) holder;
            memberHolder.txt_monthvip2.setText(recyclerData.getPrice() + "元");
            memberHolder.txt_monthvip1.setText(recyclerData.getName());
            memberHolder.txt_youhui.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间线
            memberHolder.txt_youhui.getPaint().setAntiAlias(true);//抗锯齿
            Double.parseDouble(recyclerData.getPrice());
            // BigDecimal parses the price string exactly and throws NumberFormatException if it is
            // not a decimal number; "9.9" times 2 gives 19.8, shown as "19.8元", and "10" gives
            // "20.0元" because doubleValue is printed.
            BigDecimal b1 = new BigDecimal(recyclerData.getPrice());
            BigDecimal b2 = new BigDecimal("2");
            memberHolder.txt_youhui.setText(b1.multiply(b2).doubleValue()+"元");
            // Only positions 0 to 2 get a promo text, and only position 0 makes the recommend
            // badge visible; other rows keep what the view already shows.
            switch (position) {
                case 0:
                    memberHolder.txt_price1.setText("福利大放送，永久会员限时半价！");
                    memberHolder.image_tuijian.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    memberHolder.txt_price1.setText("福利大放送，半年会员限时半价！");
                    break;
                case 2:
                    memberHolder.txt_price1.setText("福利大放送，月度会员限时半价！");
                    break;
            }

            // gid is captured while binding the selected row, so getGid reflects a selection only
            // after that row has been bound; before any bind it returns 0.
            if(position == selectPos){
                memberHolder.rv_item_parent.setBackground(mContext.getResources().getDrawable(R.drawable.vip_l));
                gid  = recyclerData.getGid();
            }else{
                memberHolder.rv_item_parent.setBackground(mContext.getResources().getDrawable(R.drawable.vip_l_f));
            }

            // Holds the position at bind time; onClick casts it back to Integer for the listener.
            memberHolder.itemView.setTag(position);
        }
    }
    public int getGid(){
        return gid;
    }
    @Override
    public int getItemCount() {
        return (mList.size() > 0) ? mList.size() : 0;
    }
    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    /**
     * Rebinds all rows so the old highlight clears and gid is refreshed from the newly selected
     * row.
     */
    public void setSelectPos(int pos){
        selectPos = pos;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MyOnItemClickListener listener) {
      this.onItemClickListener = listener;
    }
}
