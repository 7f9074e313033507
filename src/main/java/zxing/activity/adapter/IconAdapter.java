/*
 * Binds each Icon's image into an icon_item row and keeps one selected index; convert compares it
 * with each row's layout position to decide whether icon_bg shows.
 */
package zxing.activity.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.virtualapp.R;
import io.virtualapp.bean.Icon;

import java.util.List;

/**
 * Shows one icon per row; only the row at the position last passed to setSelectPos gets its
 * background highlight.
 */
public class IconAdapter extends BaseQuickAdapter<Icon, BaseViewHolder> {
    private List<Icon> datas  ;
    private int selectPos =0;
    public IconAdapter(Context context, @Nullable List<Icon> data) {
        super(R.layout.icon_item,data);
        datas=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Icon item) {
        helper.addOnClickListener(R.id.image_lin);
        helper.setImageResource(R.id.icon_image,item.getImageId());
        // Both branches set visibility because views are recycled; a reused row would otherwise
        // keep the highlight state of the row it showed before.
        if(selectPos == helper.getLayoutPosition()){
            helper.setVisible(R.id.icon_bg,true);
        }else{
            helper.setVisible(R.id.icon_bg,false);
        }
    }

    public void setSelectPos(int position) {
        selectPos=position;
        // Rebinds every row, so the previously highlighted row is hidden again.
        notifyDataSetChanged();
    }
}
