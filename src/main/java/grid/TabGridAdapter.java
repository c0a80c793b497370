package grid;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallenex.R;
import com.zallenex.model.TabBean;

import java.util.List;

import base.BaseListAdapter;

/** A grid of TabBeans: each tile shows its icon, title and description on its background colour. */
public class TabGridAdapter extends BaseListAdapter<TabBean> {

    /** type: every caller passes "0"; the tiles do not depend on it. */
    public TabGridAdapter(Context context, List<TabBean> items, String type) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        TabBean tab = getItem(position);
        ((ImageView) view.findViewById(R.id.tab_icon)).setImageResource(tab.getIcon());
        ((TextView) view.findViewById(R.id.tab_title)).setText(tab.getTitle());
        TextView desc = view.findViewById(R.id.tab_desc);
        String description = tab.getDescription();
        desc.setText(description);
        desc.setVisibility(description == null || description.isEmpty() ? View.GONE : View.VISIBLE);
        view.setBackgroundColor(Color.parseColor(tab.getColor()));
        return view;
    }
}
