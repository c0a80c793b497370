/*
 * Binds a list of menu entries to grid cells, each showing an icon looked up by drawable name and
 * a text label. Taps report the entry's name to the listener given at construction, which decides
 * what to open. The list is kept by reference, so the grid shows its size and contents as they are
 * at bind time.
 */
package com.lordafen.aepssdk.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordafen.aepssdk.data.MainMenu;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import com.lordafen.aepssdk.R;

public final class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
    public final Context context;
    public final OnMenuItemClickListener clickListener;
    public final List<MainMenu> menus;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(String name);
    }

    /**
     * Looks up the icon and label views once per inflated cell; the layout must contain both ids,
     * or the not-null checks throw.
     */
    public static final class MenuViewHolder extends RecyclerView.ViewHolder {
        public ImageView menuImage;
        public TextView menuName;

        public MenuViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View findViewById = itemView.findViewById(R.id.menuImage);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.menuImage)");
            this.menuImage = (ImageView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.menuName);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.menuName)");
            this.menuName = (TextView) findViewById2;
        }

        public final ImageView getMenuImage() {
            return this.menuImage;
        }

        public final TextView getMenuName() {
            return this.menuName;
        }
    }

    public MenuAdapter(Context context, List<MainMenu> menus, OnMenuItemClickListener onMenuItemClickListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(menus, "menus");
        Intrinsics.checkNotNullParameter(onMenuItemClickListener, "onMenuItemClickListener");
        this.context = context;
        this.menus = menus;
        this.clickListener = onMenuItemClickListener;
    }

    @Override
    public int getItemCount() {
        return this.menus.size();
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final MainMenu mainMenu = this.menus.get(position);
        // The icon is found by resource name among this package's drawables; getIdentifier returns
        // 0 when no drawable has that name.
        holder.getMenuImage().setImageResource(this.context.getResources().getIdentifier(mainMenu.getDrawable(), "drawable", this.context.getPackageName()));
        holder.getMenuName().setText(mainMenu.getName());
        // The listener is set again on every bind and captures the entry at this position, so a
        // recycled cell reports the entry it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                clickListener.onMenuItemClick(mainMenu.getName());
            }
        });
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated without attaching to the parent because RecyclerView adds the view itself.
        // viewType is ignored because all cells share one layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new MenuViewHolder(view);
    }
}
