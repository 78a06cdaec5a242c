/*
 * Adapter for the picker list: one item_app_spinner row per UserProfile, with a radio button whose
 * checked state mirrors the item's verified flag. Tapping a row's button moves the single
 * selection. It unchecks the last tracked button, clears the old item's flag, sets the new one and
 * reports the position to the listener. Only one button and one position are tracked, and
 * selectedPosition is static, so it is shared across adapters and reset by each constructor.
 */
package app.alrarel.update;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.alrarel.databinding.ServerItemBindingBase;
import app.alrarel.model.UserProfile;

import com.quick.vpn.R;

import java.util.List;

public class SpinnerAdapter extends RecyclerView.Adapter<SpinnerAdapter.SpinnerViewHolder> {

    private List<UserProfile> items;
    /**
     * Starts at 0 even when no item is verified; it only matters once selectedButton is set.
     */
    private static int selectedPosition = 0;
    private RadioButton selectedButton;
    private OnItemSelectedListener listener;

    public SpinnerAdapter(List<UserProfile> items, OnItemSelectedListener listener) {
        selectedPosition = 0;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    public class SpinnerViewHolder extends RecyclerView.ViewHolder {
        public ServerItemBindingBase binding;

        public SpinnerViewHolder(View itemView) {
            super(itemView);
            // Works because onCreateViewHolder inflates the view through DataBindingUtil, which
            // attaches the binding.
            this.binding = DataBindingUtil.getBinding(itemView);
        }
    }

    @Override
    public void onBindViewHolder(SpinnerViewHolder holder, int position) {
        holder.binding.setItem(this.items.get(position));

        holder.binding.radioButton.setChecked(this.items.get(position).isVerified());
        // The position is stored as a tag so the click listener can tell which row was tapped.
        holder.binding.radioButton.setTag(position);

        // Binding a verified row makes it the tracked selection, so with several verified items
        // the last one bound wins.
        if (this.items.get(position).isVerified() && holder.binding.radioButton.isChecked()) {
            selectedButton = holder.binding.radioButton;
            selectedPosition = position;
        }

        holder.binding.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton rb = (RadioButton) v;
                int clickedPos = (Integer) rb.getTag();

                if (rb.isChecked()) {
                    if (selectedButton != null) {
                        // Tapping the already selected row changes nothing and does not call the
                        // listener.
                        if (clickedPos == selectedPosition) {
                            return;
                        }

                        // A recycled view may be both the old selection and the row now tapped.
                        if (selectedButton != rb) {
                            selectedButton.setChecked(false);
                        }
                        // Example: with row 2 selected, tapping row 5 unchecks row 2's button and
                        // flips the verified flags of items 2 and 5. selectedPosition becomes 5
                        // and the listener gets 5.
                        items.get(selectedPosition).setVerified(false);
                    }

                    selectedButton = rb;
                    selectedPosition = clickedPos;
                } else {
                    // The listener below then still receives the old selectedPosition.
                    selectedButton = null;
                }

                items.get(clickedPos).setVerified(rb.isChecked());

                if (listener != null)
                    listener.onItemSelected(selectedPosition);
            }
        });
    }

    @Override
    public SpinnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ServerItemBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_app_spinner, parent, false);
        return new SpinnerViewHolder(binding.getRoot());
    }
}
