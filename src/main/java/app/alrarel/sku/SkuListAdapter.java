package app.alrarel.sku;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.quick.vpn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Display a list of SKU details
 */
public class SkuListAdapter extends RecyclerView.Adapter<SkuListAdapter.SkuViewHolder> {

    private List<SkuDetails> skus;

    private ArrayList<String> skuIds = new ArrayList<>();
    private HashMap<String, Purchase> purchasesBySku = new HashMap<>();
    private OnItemClickListener listener;

    public SkuListAdapter(List<SkuDetails> skus, OnItemClickListener listener) {
        // Keeps the caller's list, not a copy, so later changes to it appear only after a notify
        // call.
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public SkuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.sku_list_item, parent, false);
        return new SkuViewHolder(root, listener);
    }

    @Override
    public void onBindViewHolder(SkuViewHolder holder, int position) {

        // The map is empty until setPurchases runs, so every row gets the second suffix until
        // then.
        holder.titleText.setText(skus.get(position).getTitle() + (purchasesBySku.containsKey(skus.get(position).getSku()) ? "已订阅" : "未订阅"));
        holder.priceText.setText(skus.get(position).getPrice());
    }

    @Override
    public int getItemCount() {
        return skus.size();
    }

    public class SkuViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView priceText;

        public SkuViewHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            ImageView countryFlag = itemView.findViewById(R.id.country_flag);
            titleText = itemView.findViewById(R.id.title);
            priceText = itemView.findViewById(R.id.price);
            // The listener is captured here, so a null listener throws only when a row is clicked.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(SkuViewHolder.this.getAdapterPosition());
                }
            });
        }
    }

    public void setPurchases(List<Purchase> purchases) {
        purchasesBySku.clear();
        skuIds.clear();
        // A null list throws here, after both collections have already been cleared. A duplicate
        // key keeps the last entry in the map but appears twice in skuIds.
        for (Purchase purchase : purchases) {
            skuIds.add(purchase.getSku());

            // put purchases in the map for easy of use later
            purchasesBySku.put(purchase.getSku(), purchase);
            Log.v("view", purchase.toString());
        }

        notifyDataSetChanged();
    }

    /**
     * Call when user clicks in the item at position
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Returns if the SKU at position is an active subscription
     */
    public boolean isSubscribed(int position) {
        // A position outside skus throws IndexOutOfBoundsException.
        return purchasesBySku.containsKey(skus.get(position).getSku());
    }


    public ArrayList<String> getSkuIds() {
        // Returns the live list, which the next setPurchases call clears and refills.
        return skuIds;
    }
}
