package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallenex.R;
import com.zallenex.model.HomeTabBean;

import java.util.List;

import base.BaseListAdapter;

/** The home screen's grids: each tile shows its tab's icon and name. */
public class HomeTabAdapter extends BaseListAdapter<HomeTabBean> {

    /** type: every caller passes ""; the tiles do not depend on it. */
    public HomeTabAdapter(Context context, List<HomeTabBean> items, String type) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        HomeTabBean tab = getItem(position);
        ((ImageView) view.findViewById(R.id.tab_icon)).setImageResource(tab.getIcon());
        ((TextView) view.findViewById(R.id.tab_title)).setText(tab.getName());
        return view;
    }
}
