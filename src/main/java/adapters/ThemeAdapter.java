/*
 * Shows ThemeItem rows in a RecyclerView, each with a preview image, a name and a radio button.
 * onBindViewHolder fills a row from its item and attaches a click handler, which marks that item
 * selected, clears all others and redraws the whole list so the radio buttons follow.
 * getSelectedItem reads the choice back. The adapter keeps the list reference it was given and
 * changes those same objects, so whoever holds the list sees the new selection flags.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.urdukeyboard.R;

import java.util.List;

import models.ThemeItem;

/** Lists the themes; a tapped row becomes the only selected one. */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ViewHolder> {
    private final Context context;
    private final List<ThemeItem> items;

    public ThemeAdapter(Context context, List<ThemeItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns the first item flagged as selected, or null when none is, e.g. before any row is
     * tapped if no item started selected.
     */
    public ThemeItem getSelectedItem() {
        for (ThemeItem item : items) {
            if (item.isSelected()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ThemeItem item = items.get(position);
        holder.preview.setImageResource(item.getThemeImage());
        holder.name.setText(item.getThemeName());
        holder.selected.setChecked(item.isSelected());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Items are compared by reference, so only the tapped item ends up selected, even
                // if two items have equal fields.
                for (ThemeItem other : items) {
                    other.setSelected(other == item);
                }
                // Every row is rebound because the position of the previously checked row is not
                // tracked.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView preview;
        final TextView name;
        final RadioButton selected;

        ViewHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.theme_preview);
            name = itemView.findViewById(R.id.theme_name);
            selected = itemView.findViewById(R.id.theme_selected);
        }
    }
}
