/*
 * Holds the views of one item_viplist row, looked up once when the holder is built so
 * VipListAdapter can fill them on each bind without searching again.
 */
package zxing.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.virtualapp.R;

public class VipMemberHolder extends RecyclerView.ViewHolder {
    public  TextView txt_monthvip1;
    /**
     * Shows the struck-through price that VipListAdapter sets to twice the item price.
     */
    public  TextView txt_youhui;
    public  RelativeLayout rv_item_parent;
    public  TextView txt_monthvip2;
    public  TextView txt_price1;
    public  ImageView image_tuijian;
    public VipMemberHolder (View itemView) {
        super(itemView);
        txt_monthvip1 =itemView.findViewById(R.id.txt_monthvip1);
        txt_youhui =itemView.findViewById(R.id.txt_youhui);
        rv_item_parent =itemView.findViewById(R.id.rv_item_parent);
        txt_monthvip2 =itemView.findViewById(R.id.txt_monthvip2);
        txt_price1 =itemView.findViewById(R.id.txt_price1);
        image_tuijian =itemView.findViewById(R.id.image_tuijian);
    }


}
